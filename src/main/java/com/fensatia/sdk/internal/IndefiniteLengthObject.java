/*
 * Encodes a context-specific tagged object around one inner element. Explicit (constructed)
 * tagging writes its own length header; implicit tagging replaces the inner DER object's tag. An
 * empty object encodes as the tag and a zero length. encodedLength, isConstructed and encodeTo
 * apply the same three cases and must stay in step.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class IndefiniteLengthObject extends TaggedObject {
  private static final byte[] EMPTY_BYTES = new byte[0];

  public IndefiniteLengthObject(boolean constructed, int tag, BytesProvider element) {
    super(constructed, tag, element);
  }

  @Override
  final int encodedLength() throws IOException {
    if (!this.empty) {
      Asn1Object primitive = this.element.asObject();
      Asn1Object derObject = primitive.toDerObject();
      int length = derObject.encodedLength();
      int headerLength;
      if (this.constructed) {
        headerLength = LengthCoder.tagLength(this.tag) + LengthCoder.bodyLength(length);
      } else {
        // the inner object's own tag is not written
        length = length - 1;
        headerLength = LengthCoder.tagLength(this.tag);
      }

      return headerLength + length;
    } else {
      // Tag plus one length byte holding 0, matching the empty branch of encodeTo.
      return LengthCoder.tagLength(this.tag) + 1;
    }
  }

  @Override
  final boolean isConstructed() {
    if (!this.empty) {
      if (this.constructed) {
        return true;
      }
      Asn1Object primitive = this.element.asObject();
      Asn1Object derObject = primitive.toDerObject();
      return derObject.isConstructed();
    } else {
      return true;
    }
  }

  @Override
  final void encodeTo(CodedWriter writer) throws IOException {
    boolean empty = this.empty;
    // 160 (0xA0) marks a constructed context-specific tag and 128 (0x80) a primitive one.
    int flags = 160;
    if (!empty) {
      Asn1Object primitive = this.element.asObject();
      primitive = primitive.toDerObject();
      if (this.constructed) {
        writer.writeTag(160, this.tag);
        writer.writeLength(primitive.encodedLength());
        writer.writeMessage(primitive);
        return;
      }

      // The implicit tag takes the inner object's constructed bit.
      writer.writeTag(!primitive.isConstructed() ? 128 : flags, this.tag);
      primitive.writeTo(writer.new SkipFirstWriter(writer.out));
    } else {
      int tag = this.tag;
      byte[] content = EMPTY_BYTES;
      writer.writeTag(160, tag);
      writer.writeLength(content.length);
      writer.out.write(content);
    }
  }
}
