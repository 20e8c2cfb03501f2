/*
 * A checked exception with no message or state of its own.
 */
package com.fensatia.sdk.internal;

public final class SdkException2 extends Exception {
}
