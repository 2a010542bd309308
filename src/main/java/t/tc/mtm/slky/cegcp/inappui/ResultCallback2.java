package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.model.Result;

/**
 * Receives the Result of one backend call, success and failure alike.
 */
public interface ResultCallback2<T> {
    void onResult(Result<T> result);
}
