/*
 * Public static state with no access control: one lock object, two char fields and five int fields
 * that callers read and write directly.
 */
package com.fensatia.sdk.internal;

public final class SharedCounters2 {
    public static final Object lock = new Object();
    public static char rightChar;
    public static char leftChar;
    public static int offsetD;
    public static int pendingCount;
    public static int offsetE;
    public static int offsetF;
    public static int offsetG;
}
