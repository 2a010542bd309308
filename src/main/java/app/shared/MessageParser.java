package app.shared;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import app.shared.tc4;
import app.shared.zc4;

/**
 * Abstract interface for parsing Protocol Message objects.
 */
public interface MessageParser<MessageType> {
  MessageType parseFrom(
          ByteString data, zc4 extensionRegistry) throws InvalidProtocolBufferException;

  MessageType parseFrom(
          tc4 input, zc4 extensionRegistry)
          throws InvalidProtocolBufferException;

  /**
   * Unlike parseFrom, does not fail when required fields are missing from the input.
   */
  MessageType parsePartialFrom(
          tc4 input, zc4 extensionRegistry) throws InvalidProtocolBufferException;
}
