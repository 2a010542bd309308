package app.shared;

/** ConstantSupplier is a {@link ValueFactory} that returns the same instance.
 */
public final class ConstantSupplier implements ValueFactory {

  public final Object value;

  public ConstantSupplier(Object value) {
    this.value = value;
  }

  /**
   * Creates a factory that returns value.
   *
   * @param value the value to be returned from a call to create
   * @return a factory that returns value when create is called
   */
  public static ValueFactory of(Object value) {
    return new ConstantSupplier(value);
  }

  @Override
  public Object create(FactoryContext container) {
    ValueHandler.handle(value, container);
    return value;
  }
}
