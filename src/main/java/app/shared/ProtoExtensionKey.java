package app.shared;

/**
 * Declares no members; it carries only a containing type bounded by ProtoMessage and a value type.
 */
public abstract class ProtoExtensionKey<ContainingType extends ProtoMessage, Type> {

}
