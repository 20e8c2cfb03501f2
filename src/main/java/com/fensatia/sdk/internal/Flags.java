package com.fensatia.sdk.internal;

public class Flags extends NativeLibraryLoader {

    /**
     * Static field, 0 until assigned.
     */
    static int f_addArgs;

}
