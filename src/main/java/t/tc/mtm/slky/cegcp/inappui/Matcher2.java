/*
 * Single-method predicate testing a record against a memberless Context2 marker.
 */
package t.tc.mtm.slky.cegcp.inappui;

public interface Matcher2<R> {
    public boolean matches(R record, Context2 context);

    interface Context2 {
    }

}
