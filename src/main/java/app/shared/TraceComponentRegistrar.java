/*
 * Stateless singleton InstanceFactory whose create passes the given component container to
 * FirebasePerfRegistrar's component lambda and returns its result unchanged.
 */
package app.shared;

import com.google.firebase.perf.FirebasePerfRegistrar;

public final class TraceComponentRegistrar implements InstanceFactory {
    public static final TraceComponentRegistrar instance = new TraceComponentRegistrar();

    public static InstanceFactory getInstance() {
        return instance;
    }

    @Override
    public Object create(ComponentLookup componentContainer) {
        return FirebasePerfRegistrar._lambda$getComponents$0(componentContainer);
    }
}
