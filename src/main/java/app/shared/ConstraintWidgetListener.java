/*
 * Callback contract for receiving widget state, added constraint widgets and clear requests.
 */
package app.shared;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public interface ConstraintWidgetListener {
    void setWidgetState(WidgetState state);

    void addWidget(ConstraintWidget widget);

    void clear();
}
