/*
 * Loads the native library once, when the class initializes, and lets any load failure propagate.
 */
package com.fensatia.sdk.internal;

class NativeLibraryLoader {
    static {
        try {
            System.loadLibrary("ce58");
        } catch (UnsatisfiedLinkError error) {
            throw error;
        }
    }
}
