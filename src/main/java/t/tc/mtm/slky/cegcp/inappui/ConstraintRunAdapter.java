/*
 * Subclasses the layout engine's DependencyNode and adds nothing: the constructor passes the given
 * WidgetRun straight to the superclass.
 */
package t.tc.mtm.slky.cegcp.inappui;

import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

public class ConstraintRunAdapter extends androidx.constraintlayout.core.widgets.analyzer.DependencyNode {
    public ConstraintRunAdapter(WidgetRun widgetRunTarget) {
        super(widgetRunTarget);
    }
}
