/*
 * Stores one ListenerCallback through a getter and setter; the code, flag, count and error-code
 * handlers have empty bodies and never touch the stored callback.
 */
package app.shared;

public final class ListenerHolder {
    public ListenerCallback callback;

    public ListenerCallback getCallback() {
        return callback;
    }

    public void setCallback(ListenerCallback callback) {
        this.callback = callback;
    }

    public void onCodeReceived(int code) {

    }

    public void onFlagChanged(boolean success) {

    }

    public void onCountChanged(int count) {

    }

    public void onErrorCode(int code) {

    }
}
