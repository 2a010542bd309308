/*
 * A Source that can be prepared with PrepareParams, plus a deprecated holder Slot2 that pairs an
 * index, a SourceInfo.Target and an untyped payload.
 */
package app.shared;

public interface PreparableSource
        extends Source {
    void prepare(PrepareParams params);

    @Deprecated
    final class Slot2 {
        public int index;
        public SourceInfo.Target info;
        public Object payload;
    }
}
