/*
 * Declares callbacks for a View being attached, detached or clicked.
 */
package app.shared;

import android.view.View;

public interface ViewEventHandler {
    void onViewAttached(View view);

    void onViewDetached(View view);

    void onViewClicked(View view);
}
