/*
 * Gives a result either at once or as a Google Play services Task.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.google.android.gms.tasks.Task;

public interface AsyncResultSource {
  ResultValue getResult();

  Task<ResultValue> getResultTask();
}
