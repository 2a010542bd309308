/*
 * Abstract contract that turns an input into an Intent to launch and parses the returned result
 * code and Intent into an output. It can also supply a SynchronousResult instead, which is null by
 * default.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import android.content.Intent

public abstract class ActivityResultContract<I, O> {
    public abstract fun createIntent(context: Context, input: I): Intent

    public open fun getSynchronousResult(context: Context, input: I): ActivityResultContract.SynchronousResult<O>? = null

    public abstract fun parseResult(resultCode: Int, intent: Intent?): O

    public class SynchronousResult<T>(public val value: T)
}
