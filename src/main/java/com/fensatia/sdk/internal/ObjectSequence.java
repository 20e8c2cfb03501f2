/*
 * Holds a name as an array of NameComponent values, together with a NameStyle that parses,
 * compares, hashes and formats it. Sequences are converted element by element on construction, and
 * the DER form is rebuilt from the array on each asObject call. Equality compares DER forms first
 * and only then asks the style; the hash is computed once by the style and kept.
 */
package com.fensatia.sdk.internal;

import java.util.Enumeration;

public final class ObjectSequence extends Asn1Base implements Marker3 {
    private static NameStyle defaultStyle = DefaultNameStyle.INSTANCE;
    private int cachedHash;
    private boolean hashComputed;
    public NameComponent[] elements;
    private NameStyle style;

    private ObjectSequence(AbstractSequence abstractSequence) {
        this(defaultStyle, abstractSequence);
    }

    private ObjectSequence(NameStyle nameStyle, AbstractSequence abstractSequence) {
        this.style = nameStyle;
        this.elements = new NameComponent[abstractSequence.size()];
        Enumeration objects = abstractSequence.getObjects();
        int i = 0;
        while (objects.hasMoreElements()) {
            int next = i + 1;
            Object nextElement = objects.nextElement();
            // NameComponent elements are kept as they are, nulls stay null and anything else is
            // wrapped through AbstractAsn1Sequence.getInstance.
            this.elements[i] = nextElement instanceof NameComponent ? (NameComponent) nextElement : nextElement != null ? new NameComponent(AbstractAsn1Sequence.getInstance(nextElement)) : null;
            i = next;
        }
    }

    private ObjectSequence(NameStyle nameStyle, String str) {
        this(nameStyle.parse(str));
        // The delegated constructor sets the default style, so the requested style is put back
        // here.
        this.style = nameStyle;
    }

    public ObjectSequence(NameStyle nameStyle, NameComponent[] components) {
        // The array is stored as given, so the caller's later changes to it show through.
        this.elements = components;
        this.style = nameStyle;
    }

    public ObjectSequence(String str) {
        this(defaultStyle, str);
    }

    private ObjectSequence(NameComponent[] components) {
        this(defaultStyle, components);
    }

    @Override
    public final Asn1Object asObject() {
        return new DerSequence(this.elements);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ObjectSequence) && !(obj instanceof AbstractSequence)) {
            return false;
        }
        Asn1Object asObject = ((BytesProvider) obj).asObject();
        if (asObject().equals(asObject)) {
            return true;
        }
        // Failing that, the other value is rebuilt as an ObjectSequence and the style decides; any
        // exception there counts as not equal.
        try {
            return this.style.areEqual(this, new ObjectSequence(AbstractSequence.getInstance(((BytesProvider) obj).asObject())));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // A separate flag means a hash of 0 is still cached.
        if (this.hashComputed) {
            return this.cachedHash;
        }
        this.hashComputed = true;
        int hash = this.style.calculateHashCode(this);
        this.cachedHash = hash;
        return hash;
    }

    @Override
    public final String toString() {
        return this.style.format(this);
    }
}
