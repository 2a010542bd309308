package app.shared;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

public interface ConstraintWidgetListener {
    void setWidgetState(WidgetState state);

    void addWidget(ConstraintWidget widget);

    void clear();
}
