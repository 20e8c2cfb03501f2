package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An ASN.1 SET: an unordered collection of elements; equality compares them in stored order.
 */
public abstract class AbstractAsn1Sequence extends Asn1Object {
    protected Vector elements = new Vector();

    protected AbstractAsn1Sequence() {
    }

    protected AbstractAsn1Sequence(BytesProvider element) {
        this.elements.addElement(element);
    }

    protected AbstractAsn1Sequence(BytesProvider[] items) {
        for (int i = 0; i != items.length; i++) {
            this.elements.addElement(items[i]);
        }
    }

    protected AbstractAsn1Sequence(ElementVector vector) {
        for (int i = 0; i != vector.elements.size(); i++) {
            this.elements.addElement(vector.elements.elementAt(i));
        }
    }

    /**
     * Null returns null; a BytesProvider whose object is a set is returned as that set, and
     * byte[] is parsed first. Anything else becomes IllegalArgumentException.
     */
    public static AbstractAsn1Sequence getInstance(Object source) {
        if (source == null || source instanceof AbstractAsn1Sequence) {
            return (AbstractAsn1Sequence) source;
        }
        if (source instanceof byte[]) {
            try {
                return getInstance(fromBytes((byte[]) source));
            } catch (IOException e) {
                throw new IllegalArgumentException("failed to construct set from byte[]: " + e.getMessage());
            }
        }
        if (source instanceof BytesProvider) {
            Asn1Object primitive = ((BytesProvider) source).asObject();
            if (primitive instanceof AbstractAsn1Sequence) {
                return (AbstractAsn1Sequence) primitive;
            }
        }
        throw new IllegalArgumentException("unknown object in getInstance: " + source.getClass().getName());
    }

    public BytesProvider getObjectAt(int index) {
        return (BytesProvider) this.elements.elementAt(index);
    }

    public Enumeration getObjects() {
        return this.elements.elements();
    }

    public int size() {
        return this.elements.size();
    }

    @Override
    boolean matches(Asn1Object other) {
        if (!(other instanceof AbstractAsn1Sequence)) {
            return false;
        }
        AbstractAsn1Sequence that = (AbstractAsn1Sequence) other;
        if (size() != that.size()) {
            return false;
        }
        Enumeration own = getObjects();
        Enumeration others = that.getObjects();
        while (own.hasMoreElements()) {
            Asn1Object a = ((BytesProvider) own.nextElement()).asObject();
            Asn1Object b = ((BytesProvider) others.nextElement()).asObject();
            if (a != b && !a.equals(b)) {
                return false;
            }
        }
        return true;
    }

    @Override
    boolean isConstructed() {
        return true;
    }

    @Override
    Asn1Object toDerObject() {
        DerSet set = new DerSet();
        set.elements = this.elements;
        return set;
    }

    @Override
    public int hashCode() {
        int hash = size();
        Enumeration objects = getObjects();
        while (objects.hasMoreElements()) {
            hash = hash * 17 ^ objects.nextElement().hashCode();
        }
        return hash;
    }

    @Override
    public String toString() {
        return this.elements.toString();
    }
}
