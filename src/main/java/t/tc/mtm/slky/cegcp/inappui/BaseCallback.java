package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

/**
 * A NetworkCallback whose every outcome, success or failure, reaches onResult.
 */
public abstract class BaseCallback<T> extends NetworkCallback<T> {

    @Override
    public void onResponse(Result<T> result) {
        onResult(result);
    }

    public abstract void onResult(Result<T> result);
}
