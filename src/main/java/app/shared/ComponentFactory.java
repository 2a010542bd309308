/*
 * Singleton factory that reads AppInstance, Context and AppDependency from the container and
 * passes them to ComponentBuilder.build.
 */
package app.shared;

import android.content.Context;

public final class ComponentFactory implements Factory {

    public static final Factory
            instance = new ComponentFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return ComponentBuilder.build(container.get(AppInstance.class), container.get(Context.class), container.get(AppDependency.class));
    }
}
