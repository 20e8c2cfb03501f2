/*
 * Base for NamedTransform types whose getAlgorithms always throws UnsupportedOperationException,
 * and subclasses cannot override it.
 */
package com.fensatia.sdk.internal;

public abstract class AbstractStringArrayUnsupported implements NamedTransform {
    @Override
    public final String[] getAlgorithms() {
        throw new UnsupportedOperationException();
    }
}
