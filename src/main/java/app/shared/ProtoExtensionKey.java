package app.shared;

import com.google.protobuf.MessageLite;

/**
 * Declares no members; it carries only a containing type bounded by MessageLite and a value type.
 */
public abstract class ProtoExtensionKey<ContainingType extends MessageLite, Type> {

}
