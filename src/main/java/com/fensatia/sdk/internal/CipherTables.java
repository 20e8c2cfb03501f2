package com.fensatia.sdk.internal;

/**
 * The four 256-entry round tables that CipherHelper.roundF mixes through. Their values are not
 * in the tree (like the key words of the decoders that use them), so they stay zero.
 */
final class CipherTables {
    static final CipherTables tables = new CipherTables();

    final int[][] sboxes = new int[4][256];
}
