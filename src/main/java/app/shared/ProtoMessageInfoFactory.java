/*
 * Supplies MessageInfo for generated lite protobuf classes through one shared instance.
 * isSupported accepts only GeneratedMessageLite subclasses, and messageInfoFor builds the info
 * from the class's default instance.
 */
package app.shared;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public class ProtoMessageInfoFactory implements MessageInfoFactory {
    public static final ProtoMessageInfoFactory INSTANCE = new ProtoMessageInfoFactory();

    public static ProtoMessageInfoFactory getInstance(){
        return INSTANCE;
    }

    @Override
    public MessageInfo messageInfoFor(Class<?> type){
        if (!GeneratedMessageLite.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Unsupported message type: " + type.getName());
        }

        try {
            // Failures while getting the default instance or building its info are wrapped in a
            // RuntimeException naming the class.
            return (MessageInfo) GeneratedMessageLite.getDefaultInstance(type.asSubclass(GeneratedMessageLite.class)).buildMessageInfo();
        } catch (Exception e) {
            throw new RuntimeException("Unable to get message info for " + type.getName(), e);
        }

    }

    @Override
    public boolean isSupported(Class<?> type){
        return GeneratedMessageLite.class.isAssignableFrom(type);
    }
}
