/*
 * Creates two ObjectFactory instances when the class loads: a full one found by reflection, which
 * may be null, and a light ProtoInstanceFactory.
 */
package app.shared;

public final class SchemaProvider {

  public static final ObjectFactory fullSchema = loadFullSchema();
  public static final ObjectFactory lightSchema = new ProtoInstanceFactory();

  public static ObjectFactory getFullSchema() {
    return fullSchema;
  }

  public static ObjectFactory getLightSchema() {
    return lightSchema;
  }

  // Yields null when the full protobuf runtime is not on the classpath.
  public static ObjectFactory loadFullSchema() {
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
      // A missing no-arg constructor, or an instance that is not an ObjectFactory, also ends in
      // the catch below.
      return (ObjectFactory) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
