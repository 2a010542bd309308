/*
 * Reads an Android system property by calling android.os.SystemProperties.get(String, String)
 * through reflection, and returns def when the class or method can't be reached, the call throws,
 * or the result is not a String.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertyReader {
    public static String getSystemProperty(String key, String def) {
        String returnValue = null;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
            // get is a static method, so the receiver passed to invoke is ignored.
            Object object = getMethod.invoke(systemPropertiesClass, key, def);
            if (object instanceof String) {
                returnValue = (String) object;
            }
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | ClassCastException | ClassNotFoundException e) {
            new StringBuilder().append("An exception occurred while reading string system properties: ").append(key);
        }
        // A null result, from a caught exception or a non-String value, falls back to def.
        return (returnValue == null) ? def : returnValue;
    }
}
