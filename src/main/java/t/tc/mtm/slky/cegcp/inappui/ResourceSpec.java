/*
 * Holder pairing a URL with its name, MIME type and the ResourceHandler for it. All four fields
 * are final and set once in the constructor.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.net.URL;

public final class ResourceSpec {
  public final URL url;
  public final String name;
  public final String mimeType;
  public final ResourceHandler handler;
  public ResourceSpec(URL url, String name, String mimeType, ResourceHandler handler) {
    this.url = url;
    this.name = name;
    this.mimeType = mimeType;
    this.handler = handler;
  }
}
