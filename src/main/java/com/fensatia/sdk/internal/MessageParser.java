package com.fensatia.sdk.internal;

/**
 * Builds a MessageType from either of two input kinds. Both take a Codec as the extension
 * registry.
 */
public interface MessageParser<MessageType> {
  /** Parses a message of type {@code MessageType} from the input. */
  MessageType parseFromStream(KeyPath input, Codec extensionRegistry);

  MessageType parseFromBytes(CodedInputStream data, Codec extensionRegistry);
}
