/*
 * A stateless hook that passes each object to ObserverHooks.Hooks.handle and returns the same
 * reference; one shared instance serves every caller.
 */
package app.shared;

public final class ObjectHookSingleton implements ObserverHooks.Hooks.ObjectHook {
  public static final ObjectHookSingleton INSTANCE = new ObjectHookSingleton();

  public static ObserverHooks.Hooks.ObjectHook getInstance() {
    return INSTANCE;
  }

  @Override
  public Object transform(Object object) {
    ObserverHooks.Hooks.handle(object);
    return object;
  }
}
