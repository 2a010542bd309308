/*
 * Schema for messages made only of extensions and unknown fields, both handled in message-set
 * form. Equality, hashing, merging and sizing combine the unknown-field schema with the extension
 * set, and skip extensions when hasExtensions is false. Writing emits each extension as a
 * message-set item and then the unknown fields. Parsing has two paths: mergeFromBytes decodes a
 * byte range directly into a GeneratedMessageLite, while mergeFromReader runs through
 * mergeFieldsFrom and mergeFieldFrom. Both paths read groups holding a type id and a payload, and
 * both keep unmatched payloads as unknown fields.
 */
package app.shared;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;
import com.google.protobuf.Writer;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/** Schema for messages that are written as message sets together with their extensions. */
public final class MessageSchema<T> implements ProtoSchema<T> {

  public final UnknownFieldSchema<?, ?> unknownFieldSchema;
  /**
   * Set once from messageInfo. When it is false, equals, hashCode, mergeInto and getSerializedSize
   * ignore extensions, but writeTo, makeImmutable and isInitialized still read the extension set.
   */
  public final boolean hasExtensions;
  public final ExtensionSchema<?> extensionSchema;
  public final ProtoMessage messageInfo;

  public MessageSchema(UnknownFieldSchema<?, ?> unknownFieldSchema, ExtensionSchema<?> extensionSchema, ProtoMessage messageInfo) {
    this.unknownFieldSchema = unknownFieldSchema;
    this.hasExtensions = extensionSchema.hasExtensions(messageInfo);
    this.extensionSchema = extensionSchema;
    this.messageInfo = messageInfo;
  }

  /**
   * Creates a new schema for the given message type.
   */
  public static <T> MessageSchema<T> newSchema(UnknownFieldSchema<?, ?>
                                            unknownFieldSchema, ExtensionSchema<?> extensionSchema, ProtoMessage messageInfo) {
    return new MessageSchema<T>(unknownFieldSchema, extensionSchema, messageInfo);
  }

  @Override
  public boolean equals(T message, T other) {
    if (!unknownFieldSchema.getFromMessage(message).equals(unknownFieldSchema.getFromMessage(other))) {
      return false;
    }

    if (hasExtensions) {
      FieldSet<?> messageExtensions = extensionSchema.getExtensions(message);
      FieldSet<?> otherExtensions = extensionSchema.getExtensions(other);
      if (!messageExtensions.equals(otherExtensions)) {
        return false;
      }
    }

    return true;
  }



  @Override
  public int hashCode(T message) {
    int hashCode = unknownFieldSchema.getFromMessage(message).hashCode();
    if (hasExtensions) {
      FieldSet<?> extensions = extensionSchema.getExtensions(message);
      // Extensions are folded in with the multiplier 53. For example, an unknown-field hash of 2
      // and an extension hash of 7 give 2*53+7 = 113.
      hashCode = (hashCode * 53) + extensions.hashCode();
    }
    return hashCode;
  }



  @Override
  public void mergeInto(T message, T other) {
    SchemaUtil.mergeUnknownFields(unknownFieldSchema, message, other);

    if (hasExtensions) {
      SchemaUtil.mergeExtensions(extensionSchema, message, other);
    }
  }



  @Override
  public void makeImmutable(T message) {
    unknownFieldSchema.makeImmutable(message);
    extensionSchema.makeImmutable(message);
  }

  @Override
  public final boolean isInitialized(T message) {
    // Only the extension set decides the result; unknown fields never affect it.
    FieldSet<?> extensions = extensionSchema.getExtensions(message);
    return extensions.isInitialized();
  }


  @Override
  public int getSerializedSize(T message) {
    int size = 0;

    // Unknown fields are sized in message-set form, matching how writeUnknownFields emits them.
    size = unknownFieldsSize(unknownFieldSchema, message);
    if (hasExtensions) {
      FieldSet<?> extensions = extensionSchema.getExtensions(message);
      size += extensions.getMessageSetSerializedSize();
    }

    return size;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void writeTo(T message, Writer writer) throws IOException {

    Iterator<? extends Map.Entry<?, Object>> iterator = extensionSchema.getExtensions(message).iterator();
    while (iterator.hasNext()) {
      Map.Entry<?, ?> extension = iterator.next();
      FieldSet.FieldDescriptorLite<?> extensionDescriptor = (FieldSet.FieldDescriptorLite<?>) extension.getKey();
      // A message-set item can hold only a single message that is neither repeated nor packed. Any
      // other extension kind aborts the whole write with IllegalStateException.
      if (extensionDescriptor.getLiteJavaType() != WireFormat.JavaType.MESSAGE || extensionDescriptor.isRepeated()
          || extensionDescriptor.isPacked()) {
        throw new IllegalStateException("Found invalid MessageSet item.");
      }

      // Lazy entries are written from their encoded bytes through toByteString rather than from a
      // value object.
      if (extension instanceof LazyField.LazyEntry) {
        writer.writeMessageSetItem(extensionDescriptor.getNumber(), ((LazyField.LazyEntry) extension).getField().toByteString());
      } else {
        writer.writeMessageSetItem(extensionDescriptor.getNumber(), extension.getValue());
      }
    }

    // Unknown fields are written after all extensions, so the output always lists extensions
    // first.
    writeUnknownFields(unknownFieldSchema, message, writer);
  }

  @Override
  public void mergeFromReader(T message, Reader reader, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    mergeFieldsFrom(unknownFieldSchema, extensionSchema, message, reader, extensionRegistry);
  }



  @SuppressWarnings({"unchecked", "cast", "rawtypes"})
  @Override
  public void mergeFromBytes(T message, byte[] data, int position, int limit, ArrayDecoders.Registers options)
      throws IOException {
    GeneratedMessageLite generatedMessage = (GeneratedMessageLite) message;
    UnknownFieldSetLite unknownFields = generatedMessage.unknownFields;
    // The shared default empty instance must not be changed, so a fresh one is attached to the
    // message before any field is stored.
    if (unknownFields == UnknownFieldSetLite.getDefaultInstance()) {
      unknownFields = UnknownFieldSetLite.newInstance();
      generatedMessage.unknownFields = unknownFields;
    }

    // Parsed items go straight into this set, so it is made mutable before the loop begins.
    FieldSet<GeneratedMessageLite.ExtensionDescriptor> extensions =
        ((GeneratedMessageLite.ExtendableMessage) message).ensureExtensionsAreMutable();

    GeneratedMessageLite.GeneratedExtension extension = null;
    while (position < limit) {
      // decodeVarint32 returns the new position and leaves the decoded value in options.int1,
      // which must be read before the next decode call overwrites it.
      position = ArrayDecoders.decodeVarint32(data, position, options);
      int tag = options.int1;

      // A group start tag begins one item. Fields are read until the group end tag, collecting the
      // type id from field 2 and the payload from field 3.
      if (tag == WireFormat.MESSAGE_SET_ITEM_TAG) {
        int typeId = 0;
        ByteString rawBytes = null;
        while (position < limit) {
          position = ArrayDecoders.decodeVarint32(data, position, options);
          int fieldTag = options.int1;
          int fieldNumber = WireFormat.getTagFieldNumber(fieldTag);
          int wireType = WireFormat.getTagWireType(fieldTag);
          if (fieldNumber == 2) {
            // The type id must be a varint (wire type 0); with any other wire type it is skipped,
            // and typeId and extension stay unchanged.
            if (wireType == 0) {
              position = ArrayDecoders.decodeVarint32(data, position, options);
              typeId = options.int1;
              extension =
                  (GeneratedMessageLite.GeneratedExtension)
                      extensionSchema.findExtensionByNumber(
                          options.extensionRegistry, messageInfo, typeId);
            } else {
              // Ignore tags
              position = ArrayDecoders.skipField(fieldTag, data, position, limit, options);
            }
          } else if (fieldNumber == 3) {
            // With a matching extension already found, the payload is parsed using that
            // extension's message schema. The decoded message arrives in options.object1 and is
            // stored in the extension set.
            if (extension != null) {
              position = ArrayDecoders.decodeMessageField(
                  Protobuf.getInstance().schemaFor(
                      extension.getMessageDefaultInstance().getClass()),
                  data,
                  position,
                  limit,
                  options);
              extensions.setField(
                  extension.descriptor, options.object1);
            } else {
              // Ignore tags
              if (wireType == 2) {
                // An unmatched length-delimited payload is kept as raw bytes so it can be stored
                // once the group ends.
                position = ArrayDecoders.decodeBytes(data, position, options);
                rawBytes = (ByteString) options.object1;
              } else {
                position = ArrayDecoders.skipField(fieldTag, data, position, limit, options);
              }
            }
          } else if (fieldTag == WireFormat.MESSAGE_SET_ITEM_END_TAG) {
            // The group end tag closes this item, and position already points past it.
            break;
          } else {
            // Ignore tags
            position = ArrayDecoders.skipField(fieldTag, data, position, limit, options);
          }
        }
        if (rawBytes != null) {
          // The raw payload is stored as a length-delimited unknown field numbered by typeId. For
          // example, type id 12 gives the tag (12<<3)|2 = 98.
          unknownFields.storeField(WireFormat.makeTag(typeId, 2), rawBytes);
        }
      } else {

        // Outside a group, only length-delimited tags (wire type 2) are looked up as extensions by
        // field number; tags with any other wire type are skipped.
        if (WireFormat.getTagWireType(tag) == 2) {
          extension =
              (GeneratedMessageLite.GeneratedExtension) extensionSchema.findExtensionByNumber(options.extensionRegistry,
                  messageInfo, WireFormat.getTagFieldNumber(tag));
          if (extension != null) {
            position = ArrayDecoders.decodeMessageField(
                Protobuf.getInstance().schemaFor(extension.getMessageDefaultInstance().getClass()),
                data,
                position,
                limit,
                options);
            extensions.setField(
                extension.descriptor, options.object1);
          } else {
            // Unmatched length-delimited fields are kept in unknownFields rather than dropped.
            position =
                ArrayDecoders.decodeUnknownField(tag, data, position, limit, unknownFields, options);
          }
        } else {
          // Ignore tags
          position = ArrayDecoders.skipField(tag, data, position, limit, options);
        }
      }
    }
    // The loop ends only once position reaches or passes limit, so a mismatch here means a field
    // overran the range, and that is reported as a parse failure.
    if (position != limit) {
      throw InvalidProtocolBufferException.parseFailure();
    }
  }

  @Override
  public T newInstance() {
    // buildPartial creates an empty message without any required-field check.
    return (T) messageInfo.newBuilderForType().buildPartial();
  }



  public final <UT, UB> int unknownFieldsSize(UnknownFieldSchema<UT, UB> schema, T message) {
    UT unknowns = schema.getFromMessage(message);
    return schema.getSerializedSizeAsMessageSet(unknowns);
  }



  public final <UT, UB, ET extends FieldSet.FieldDescriptorLite<ET>> void mergeFieldsFrom(
      UnknownFieldSchema<UT, UB> unknownFieldSchema,
      ExtensionSchema<ET> extensionSchema,
      T message,
      Reader reader,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    // Unknown fields are gathered in a builder. The finally block writes it back to the message
    // even when parsing throws or stops early, so fields read before an error are kept.
    UB unknownFields = unknownFieldSchema.getBuilderFromMessage(message);
    FieldSet<ET> extensions = extensionSchema.getMutableExtensions(message);
    try {
      while (true) {
        final int number = reader.getFieldNumber();
        // A field number of Integer.MAX_VALUE stops the loop, and so does a false result from
        // mergeFieldFrom.
        if (number == Integer.MAX_VALUE) {
          return;
        }
        if (!mergeFieldFrom(
            reader, extensionRegistry, extensionSchema, extensions, unknownFieldSchema, unknownFields)) {
          return;
        }
      }
    } finally {
      unknownFieldSchema.setBuilderToMessage(message, unknownFields);
    }
  }



  public final <UT, UB, ET extends FieldSet.FieldDescriptorLite<ET>> boolean mergeFieldFrom(
      Reader reader,
      ExtensionRegistryLite extensionRegistry,
      ExtensionSchema<ET> extensionSchema,
      FieldSet<ET> extensions,
      UnknownFieldSchema<UT, UB> unknownFieldSchema,
      UB unknownFields)
      throws IOException {
    final int tag = reader.getTag();
    // A tag outside a group is tried as an extension only if it is length-delimited; anything else
    // is skipped. The return value tells mergeFieldsFrom whether to keep reading.
    if (tag != WireFormat.MESSAGE_SET_ITEM_TAG) {
      if (WireFormat.getTagWireType(tag) == 2) {
        Object extension =
            extensionSchema.findExtensionByNumber(
                extensionRegistry, messageInfo, WireFormat.getTagFieldNumber(tag));

        if (extension != null) {
          extensionSchema.parseMessageSetItem(reader, extension, extensionRegistry, extensions);
          return true;
        } else {
          // An unmatched length-delimited field is added to the unknown-field builder.
          return unknownFieldSchema.mergeOneFieldFrom(unknownFields, reader);
        }
      }

      return reader.skipField();
    }

    int typeId = 0;
    Object extension = null;
    ByteString rawBytes = null;
    // Field order inside a group is free. A payload that arrives before its type id is buffered in
    // rawBytes and resolved after the loop.
    while (reader.getFieldNumber() != Integer.MAX_VALUE) {
      final int fieldTag = reader.getTag();
      if (fieldTag == WireFormat.MESSAGE_SET_TYPE_ID_TAG) {
        typeId = reader.readUInt32();

        extension = extensionSchema.findExtensionByNumber(extensionRegistry, messageInfo, typeId);
        continue;
      } else if (fieldTag == WireFormat.MESSAGE_SET_MESSAGE_TAG) {
        if (extension != null) {
          // When the type id came first and matched an extension, the payload is parsed directly
          // into the extension set.
          extensionSchema.parseMessageSetItem(reader, extension, extensionRegistry, extensions);
          continue;
        } else {
          rawBytes = reader.readBytes();
          continue;
        }
      } else {
        // A false result from skipField stops the loop, and the tag it stopped on must then pass
        // the end-tag check below.
        if (reader.skipField()) {
          continue;
        } else {
          break;
        }
      }
    }
    // Any final tag other than the group end tag means the item was not properly closed, and
    // parsing fails.
    if (reader.getTag() != WireFormat.MESSAGE_SET_ITEM_END_TAG) {
      throw InvalidProtocolBufferException.invalidEndTag();
    }

    if (rawBytes != null) {
      if (extension != null) {
        // The buffered payload is parsed into the extension if the type id matched; otherwise it
        // is stored as unknown field number typeId.
        extensionSchema.parseLengthDelimitedMessageSetItem(rawBytes, extension, extensionRegistry, extensions);
      } else {
        unknownFieldSchema.addLengthDelimited(unknownFields, typeId, rawBytes);
      }
    }

    return true;
  }


  public final <UT, UB> void writeUnknownFields(UnknownFieldSchema<UT, UB> unknownFieldSchema, T message, Writer writer)
      throws IOException {
    UT unknowns = unknownFieldSchema.getFromMessage(message);
    // Unknown fields are written in message-set form, matching the size that unknownFieldsSize
    // reports.
    unknownFieldSchema.writeAsMessageSetTo(unknowns, writer);
  }

}
