/*
 * Builds the HTTP/2 header list for a gRPC request. createRequestHeaders checks its arguments,
 * removes the GrpcUtil.j, GrpcUtil.k and GrpcUtil.l keys from the caller's Metadata, and adds
 * seven fixed headers. It then hands the list to addMetadataHeaders, which appends the remaining
 * metadata as key/value fields. The static HeaderField constants are built once and reused in
 * every list.
 */
package t.tc.mtm.slky.cegcp.inappui;

import io.grpc.Metadata;
import io.grpc.internal.GrpcUtil;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class Http2Headers {
  public static final HeaderField HTTPS_SCHEME_HEADER;
  public static final HeaderField HTTP_SCHEME_HEADER;
  public static final HeaderField METHOD_POST_HEADER;
  public static final HeaderField METHOD_GET_HEADER;
  public static final HeaderField CONTENT_TYPE_HEADER;
  public static final HeaderField TE_HEADER;

  static {
    HTTPS_SCHEME_HEADER = new HeaderField(HeaderField.PSEUDO_SCHEME, "https");
    HTTP_SCHEME_HEADER = new HeaderField(HeaderField.PSEUDO_SCHEME, "http");
    METHOD_POST_HEADER = new HeaderField(HeaderField.PSEUDO_METHOD, "POST");
    METHOD_GET_HEADER = new HeaderField(HeaderField.PSEUDO_METHOD, "GET");
    CONTENT_TYPE_HEADER = new HeaderField(GrpcUtil.j.d(), "application/grpc");
    TE_HEADER = new HeaderField("te", "trailers");
  }

  /**
   * Appends to the passed list and returns that same list rather than a copy, so the caller's list
   * is changed.
   */
  public static List<HeaderField> addMetadataHeaders(List<HeaderField> headers, Metadata metadata) {
    byte[][] serialized = HeaderSerializer.serialize(metadata);
    // The serialized form alternates key and value, so index i is a key and i + 1 is its value. An
    // empty key is skipped along with keys starting with ':'.
    for (int i = 0; i < serialized.length; i += 2) {
      ByteString key = ByteString.of(serialized[i]);
      if (key.size() == 0 || key.getByte(0) == ':') {
        // Skip HTTP/2 pseudo headers.
        continue;
      }
      ByteString value = ByteString.of(serialized[i + 1]);
      headers.add(new HeaderField(key, value));
    }

    return headers;
  }

  /**
   * Only metadata, defaultPath and authority are null-checked here. userAgent and the two flags go
   * into the list as given.
   */
  public static List<HeaderField> createRequestHeaders(Metadata metadata, String defaultPath,
      String authority, String userAgent, boolean isGetRequest, boolean usePlaintext) {
    Checks.checkNotNull(metadata, "headers");
    Checks.checkNotNull(defaultPath, "defaultPath");
    Checks.checkNotNull(authority, "authority");
    // This mutates the caller's Metadata and runs before headerCount, so the capacity below counts
    // only the entries that remain.
    stripReservedHeaders(metadata);

    // The 7 covers the fixed entries added next: scheme, method, authority, path, user agent,
    // content type and te.
    List<HeaderField> headers = new ArrayList<>(io.grpc.InternalMetadata.headerCount(metadata) + 7);

    // The pseudo headers (scheme, method, authority, path) are added before any regular field
    // because HTTP/2 requires them to come first.
    if (usePlaintext) {
      headers.add(HTTP_SCHEME_HEADER);
    } else {
      headers.add(HTTPS_SCHEME_HEADER);
    }

    if (isGetRequest) {
      headers.add(METHOD_GET_HEADER);
    } else {
      headers.add(METHOD_POST_HEADER);
    }

    headers.add(new HeaderField(HeaderField.PSEUDO_AUTHORITY, authority));
    headers.add(new HeaderField(HeaderField.PSEUDO_PATH, defaultPath));
    headers.add(new HeaderField(GrpcUtil.l.d(), userAgent));

    headers.add(CONTENT_TYPE_HEADER);
    headers.add(TE_HEADER);

    return addMetadataHeaders(headers, metadata);
  }

  /**
   * Removes every value under these three keys, and is public so it can be called on its own.
   */
  public static void stripReservedHeaders(Metadata headers) {
    headers.discardAll(GrpcUtil.j);
    headers.discardAll(GrpcUtil.k);
    headers.discardAll(GrpcUtil.l);
  }
}
