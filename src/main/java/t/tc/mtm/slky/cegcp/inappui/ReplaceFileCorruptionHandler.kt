package t.tc.mtm.slky.cegcp.inappui

import androidx.datastore.core.CorruptionException
import java.io.IOException

/**
 * A [CorruptionHandler] whose fallback data is produced by [produceNewData]
 * from the [CorruptionException] it receives.
 */
public class ReplaceFileCorruptionHandler<T>(
    private val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {
  @Throws(IOException::class)
  override suspend fun handleCorruption(ex: CorruptionException): T {
    // Whatever produceNewData returns becomes the replacement data. Anything it throws propagates
    // to the caller.
    return produceNewData(ex)
  }
}
