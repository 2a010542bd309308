/*
 * Abstract pairing of one source node with one target node, fixed at construction, where each
 * subclass decides through isValid whether the pair is usable.
 */
package app.shared;

public abstract class ActionTask {
    public final SourceNode source;
    public final TargetNode target;

    public ActionTask(SourceNode source, TargetNode target) {
        this.source = source;
        this.target = target;
    }

    public SourceNode getSource() {
        return this.source;
    }

    public TargetNode getTarget() {
        return this.target;
    }

    public abstract boolean isValid();
}
