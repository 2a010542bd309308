package app.shared;

/** Provides the lite and full {@link ExtensionSchema} implementations. */
public final class SchemaLoader {

  public static final ExtensionSchema<?> liteSchema = new ExtensionSchemaLite();
  // Null when the full protobuf runtime is not available.
  public static final ExtensionSchema<?> fullSchema = loadFullSchema();

  /**
   * Throws rather than returning null, so callers fail at once when the full runtime could not be
   * loaded.
   */
  public static ExtensionSchema<?> getFullSchema() {
    if (fullSchema == null) {
      throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
    }
    return fullSchema;
  }

  public static ExtensionSchema<?> getLiteSchema() {
    return liteSchema;
  }

  public static ExtensionSchema<?> loadFullSchema() {
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
      return (ExtensionSchema) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
