package com.fensatia.sdk.internal;

import android.content.Context;

/**
 * Native holder used by IntegrityCheck. Its class initialisation loads the SDK's native library
 * (NativeLibraryLoader), so without that library the first use throws UnsatisfiedLinkError and
 * later uses NoClassDefFoundError.
 */
final class StringDecoder extends NativeLibraryLoader {
    static native int getCachedValue(Context context, int value);
}
