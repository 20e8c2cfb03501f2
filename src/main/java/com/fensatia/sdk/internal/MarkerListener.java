/*
 * Sub-interface of RecordListener that adds no methods.
 */
package com.fensatia.sdk.internal;

public interface MarkerListener extends RecordListener {
}
