package t.tc.mtm.slky.cegcp.inappui;

/**
 * Looks up a TypeHandler by Class; hasTypeHandler reports whether one exists.
 */
public interface TypeHandlerRegistry {
    /**
     * Returns the type handler for a given type
     */
    public TypeHandler findTypeHandler(Class<?> type);

    /**
     * See whether a type handler is available for a given type
     */
    public boolean hasTypeHandler(Class<?> type);

}
