/*
 * Gson TypeAdapter source keyed by class, which also reports whether a given class is supported.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.google.gson.TypeAdapter;

public interface ClassAdapterProvider {

  public TypeAdapter getAdapter(Class<?> clazz);

  public boolean isSupported(Class<?> clazz);
}
