/*
 * Declares one callback that receives a View to bind.
 */
package app.shared;

import android.view.View;

public interface ViewBinder {
    void bind(View view);
}
