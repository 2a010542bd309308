package app.shared;

import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

/**
 * Node for the dimension being solved
 */
public class DimensionNode extends DependencyNode {
    public int sizeValue;

    public DimensionNode(WidgetRun run) {
        super(run);
        if (run instanceof HorizontalRun) {
            type = Type.HORIZONTAL_DIMENSION;
        } else {
            type = Type.VERTICAL_DIMENSION;
        }
    }

    /**
     * Marks the node resolved with the given value and notifies its dependencies.
     */
    @Override
    public void resolve(int value) {
        // Resolving a second time does nothing. The first value is kept, and dependencies are
        // notified only once.
        if (resolved) {
            return;
        }
        resolved = true;
        this.value = value;
        // The value is set before dependencies are notified, so each update can read it.
        for (NodeDependency dependency : dependencies) {
            dependency.update(dependency);
        }
    }
}
