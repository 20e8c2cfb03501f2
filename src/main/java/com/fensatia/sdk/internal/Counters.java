/*
 * Shared static chars and int counters, plus a lock object made at class load.
 */
package com.fensatia.sdk.internal;

public final class Counters {

    public static char charB;
    public static char charC;
    public static final Object lock;
    public static int countA;
    public static int countD;
    public static int countE;
    public static int countF;
    public static int countG;

    static {
        lock = new Object();
    }
}
