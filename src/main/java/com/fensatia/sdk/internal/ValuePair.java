/*
 * ASN.1 pair of a PathBuilder type and a value, built directly or read from a two-element
 * sequence, and encoded back as a sequence in type-then-value order.
 */
package com.fensatia.sdk.internal;

public final class ValuePair extends Asn1Encodable {
    public PathBuilder type;
    public BytesProvider value;

    public ValuePair(
        PathBuilder  type,
        BytesProvider             value) {
        this.type = type;
        this.value = value;
    }

    private ValuePair(
        AbstractSequence seq)
    {
        // Element 0 must be a PathBuilder, otherwise the cast throws ClassCastException.
        this.type = (PathBuilder)seq.getObjectAt(0);
        this.value = seq.getObjectAt(1);
    }

    public static ValuePair getInstance2(
        Object  obj)
    {
        // An existing ValuePair is returned as it is, any other non-null object goes through
        // AbstractSequence.getInstance, and null is rejected.
        if (obj instanceof ValuePair)
        {
            return (ValuePair)obj;
        }
        else if (obj != null)
        {
            return new ValuePair(
                AbstractSequence.getInstance(obj));
        }

        throw new IllegalArgumentException("null value in getInstance()");
    }

    @Override
    public final Asn1Object asObject() {
        ElementVector v = new ElementVector();
        v.elements.addElement(type);
        v.elements.addElement(value);

        // The element order matches the order in which the sequence constructor reads the pair.
        return new DerSequence(v);
    }
}
