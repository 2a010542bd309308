/*
 * Runnable that hands its holder to the subclass's handle under the holder's lock; setTarget must
 * come first.
 */
package t.tc.mtm.slky.cegcp.inappui;

public abstract class ResultTask<T> implements Runnable {
    public ResultHolder<T> target;

    public abstract void handle(ResultHolder<T> target);

    public void setTarget(ResultHolder<T> target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Tasks sharing one holder run handle one at a time.
        synchronized (this.target) {
            handle(this.target);
        }
    }
}
