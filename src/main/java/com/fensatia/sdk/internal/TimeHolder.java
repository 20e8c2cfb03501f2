/*
 * Mutable box around one public long, read and written directly.
 */
package com.fensatia.sdk.internal;

public final class TimeHolder {

    public long value;
}
