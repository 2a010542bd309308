/*
 * Passes each new intent to IntentRouter.handleIntent for the router given at construction, unless
 * IntentRouter.isClosed reports that router closed, in which case the intent is dropped.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.content.Intent;

public final class IntentForwarder extends IntentReceiverBase {
    public final IntentRouter host;

    public IntentForwarder(IntentRouter router) {
        super();
        this.host = router;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        if (IntentRouter.isClosed(host)) return;
        IntentRouter.handleIntent(host, intent);
    }
}
