/*
 * Holds a wait time in milliseconds and can read it from a JSON object. parse walks the top-level
 * fields, skips every field other than nextRequestWaitMillis, and returns as soon as that field is
 * read. The reader is closed on every path.
 */
package app.shared;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public abstract class NextRequestDelay {

  public abstract long getWaitMillis();

  public static NextRequestDelay fromWaitMillis(long waitMillis) {
    return new AutoValue_NextRequestDelay(waitMillis);
  }

  public static NextRequestDelay parse(Reader reader) throws IOException {
    JsonReader jsonReader = new JsonReader(reader);
    try {
      jsonReader.beginObject();
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        if (name.equals("nextRequestWaitMillis")) {
          // The value is accepted either as a JSON string or as a number. A non-numeric string
          // makes Long.parseLong throw NumberFormatException.
          if (jsonReader.peek() == JsonToken.STRING) {
            return fromWaitMillis(Long.parseLong(jsonReader.nextString()));
          } else {
            return fromWaitMillis(jsonReader.nextLong());
          }
        } else {
          jsonReader.skipValue();
        }
      }
      throw new IOException("Response is missing nextRequestWaitMillis field.");
    } finally {
      jsonReader.close();
    }
  }
}
