package com.fensatia.sdk.internal;

/**
 * Maps input bytes to output for the listed algorithm names.
 */
public interface NamedTransform {
    String[] getAlgorithms();

    byte[] transform(byte[] input);
}
