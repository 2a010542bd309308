/*
 * Asks the prototype, which must be a GeneratedMessageLite, for a new mutable instance through its
 * dynamicMethod.
 */
package app.shared;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.NewInstanceSchema;

/** Creates new mutable instances of lite messages. */
public final class ProtoInstanceFactory implements NewInstanceSchema {
  @Override
  public Object newInstance(Object prototype) {
    return ((GeneratedMessageLite<?, ?>) prototype)
        .dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE);
  }
}
