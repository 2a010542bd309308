/*
 * Passes a Play Services task failure to TaskResultHandler.report together with the stored
 * TaskHandler callback.
 */
package app.shared;

import com.google.android.gms.tasks.OnFailureListener;

public final class TaskFailureListener implements OnFailureListener {
    public final TaskHandler.TaskCallback callback;

    public TaskFailureListener(TaskHandler.TaskCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the interface type, so the result can be passed straight to addOnFailureListener.
     */
    public static OnFailureListener create(TaskHandler.TaskCallback callback) {
        return new TaskFailureListener(callback);
    }

    @Override
    public void onFailure(Exception e) {
        TaskResultHandler.report(callback, e);
    }
}
