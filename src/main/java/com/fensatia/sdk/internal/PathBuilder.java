package com.fensatia.sdk.internal;

/**
 * Dotted path value built on BaseName.
 */
public final class PathBuilder extends BaseName {

    public PathBuilder(String value) {
        super(value);
    }

    PathBuilder(byte[] bytes) {
        super(bytes);
    }

    /**
     * Returns a new builder and leaves this one unchanged; "a".child("b") gives "a.b".
     */
    public final PathBuilder child(String param) {
        return new PathBuilder(oid + '.' + param);
    }
}
