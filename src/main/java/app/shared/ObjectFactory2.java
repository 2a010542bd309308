/*
 * Stateless factory, shared through INSTANCE, that ignores the container and returns a new
 * CreatedComponent on each create call.
 */
package app.shared;

public final class ObjectFactory2 implements InstanceFactory {
    public static final InstanceFactory INSTANCE = new ObjectFactory2();

    @Override
    public final Object create(DependencyContainer container) {
        return new CreatedComponent();
    }
}
