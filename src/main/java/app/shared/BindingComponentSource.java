package app.shared;

/**
 * The data-binding component a generated binding is built with (data binding's
 * DataBindingComponent): this app's layouts bind no adapters through it.
 */
public interface BindingComponentSource {
}
