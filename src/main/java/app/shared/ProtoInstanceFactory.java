package app.shared;

import com.google.protobuf.GeneratedMessageLite;

/** Creates new mutable instances of lite messages. */
public final class ProtoInstanceFactory implements de4 {
  @Override
  public Object newInstance(Object prototype) {
    // Throws ClassCastException when prototype is not a GeneratedMessageLite.
    return ((GeneratedMessageLite<?, ?>) prototype)
        .dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE);
  }
}
