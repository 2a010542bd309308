/*
 * Declares three ways to build a MessageType, from a ByteString or a CodedInputStream, each
 * resolving extensions through the given registry; every method can throw
 * InvalidProtocolBufferException, so callers handle bad input.
 */
package app.shared;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

/**
 * Abstract interface for parsing Protocol Message objects.
 */
public interface MessageParser<MessageType> {
  MessageType parseFrom(
          ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException;

  MessageType parseFrom(
          CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException;

  MessageType parsePartialFrom(
          CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException;
}
