package com.fensatia.sdk.internal;

/**
 * Constructs {@link AbstractAsn1Sequence}/{@link AbstractSequence} wrappers
 * for an {@link ElementVector}, using shared empty instances when it has no elements.
 */
final class ListenerFactory {

    static final AbstractSequence emptySequence = new DerSequence2();
    static final AbstractAsn1Sequence emptyAsn1Sequence = new DerSet();

    /**
     * A vector with no elements gets the shared empty instance, so callers must not expect a
     * distinct object from every call.
     */
    static AbstractAsn1Sequence createAsn1Sequence(ElementVector source) {
        return source.elements.size() <= 0
                ? emptyAsn1Sequence
                : new DerSet(source);
    }

    static AbstractSequence createSequence(ElementVector input) {
        return input.elements.size() <= 0
                ? emptySequence
                : new DerSequence2(input);
    }
}
