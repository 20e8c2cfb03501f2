package com.fensatia.sdk.internal;

/**
 * A context-specific tagged object: tag number, explicit ({@code constructed}) or implicit
 * tagging, and the tagged element (absent when {@code empty}).
 */
public abstract class TaggedObject extends Asn1Object {
    final int tag;
    final boolean constructed;
    final boolean empty;
    final BytesProvider element;

    protected TaggedObject(boolean constructed, int tag, BytesProvider element) {
        this.constructed = constructed;
        this.tag = tag;
        this.element = element;
        this.empty = element == null;
    }

    @Override
    boolean matches(Asn1Object other) {
        if (!(other instanceof TaggedObject)) {
            return false;
        }
        TaggedObject that = (TaggedObject) other;
        if (tag != that.tag || empty != that.empty || constructed != that.constructed) {
            return false;
        }
        return empty || element.asObject().equals(that.element.asObject());
    }

    @Override
    public int hashCode() {
        int code = tag;
        if (!empty) {
            code ^= element.hashCode();
        }
        return code;
    }

    @Override
    final void writeTo(CodedWriter writer) throws java.io.IOException {
        encodeTo(writer);
    }

    abstract void encodeTo(CodedWriter writer) throws java.io.IOException;
}
