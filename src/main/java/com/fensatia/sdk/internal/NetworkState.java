package com.fensatia.sdk.internal;

import android.os.Build;

/**
 * Which key-protection paths the running platform level allows. The Android key store
 * (KeyGenParameterSpec, AES-GCM keys and KeyInfo) is used from API 23 on; below it the SDK falls
 * back to keys derived by KeyMaterial.
 */
public final class NetworkState {
    private final int sdkInt;

    public NetworkState(int sdkInt) {
        this.sdkInt = sdkInt;
    }

    /** The Android key store can create and hold the SDK's secret key. */
    public final boolean isKeyStoreSupported() {
        return sdkInt >= Build.VERSION_CODES.M;
    }

    /** Records may be wrapped with AES-GCM under the key store key. */
    public final boolean isAesGcmSupported() {
        return sdkInt >= Build.VERSION_CODES.M;
    }

    /** Key store key properties (secure hardware) can be queried. */
    public final boolean isEnabled() {
        return sdkInt >= Build.VERSION_CODES.M;
    }
}
