/*
 * Writes an identity tag for an object into a caller's StringBuilder.
 */
package app.shared;

public class ObjectDescriber {

    // Appends the object's short class name and identity hash, e.g. "Foo{1a2b3c"
    public static void appendObjectTag(Object obj, StringBuilder tag) {
        if (obj == null) {
            tag.append("null");
        } else {
            Class<?> cls = obj.getClass();
            String className = cls.getSimpleName();
            // Anonymous classes have an empty simple name, so the runtime name is used instead,
            // trimmed after the last index of character 46 when that index is above 0.
            if (className == null || className.length() <= 0) {
                className = cls.getName();
                int end = className.lastIndexOf(46);
                if (end > 0) {
                    className = className.substring(end + 1);
                }
            }
            tag.append(className);
            tag.append('{');
            tag.append(Integer.toHexString(System.identityHashCode(obj)));
        }
    }
}
