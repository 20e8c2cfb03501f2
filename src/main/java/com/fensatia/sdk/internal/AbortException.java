/*
 * Memberless final subtype of ProtocolException2, catchable apart from its parent.
 */
package com.fensatia.sdk.internal;

public final class AbortException extends ProtocolException2 {
}
