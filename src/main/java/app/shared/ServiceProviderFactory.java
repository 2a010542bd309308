/*
 * Stateless singleton factory that builds a ModelHolder around the ModelService taken from the
 * container passed to create.
 */
package app.shared;

public final class ServiceProviderFactory implements InstanceFactory {
	public static final InstanceFactory INSTANCE = new ServiceProviderFactory();

	@Override
	public final Object create(InstanceContainer component) {
		return new ModelHolder(component.get(ModelService.class));
	}
}
