/*
 * Receives the outcome of an operation: a PolicyMessage on success or an ItemList on failure.
 */
package com.fensatia.sdk.internal;

public interface ResultCallback {

    void onSuccess(PolicyMessage entity);

    void onFailure(ItemList entity);
}
