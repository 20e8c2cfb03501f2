/*
 * Unchecked exception that adds no message or fields of its own.
 */
package com.fensatia.sdk.internal;

public final class DerRuntimeException extends RuntimeException {
}
