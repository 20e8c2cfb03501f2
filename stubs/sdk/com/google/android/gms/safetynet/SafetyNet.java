// Stand-in for Google Play's SafetyNet API (com.google.android.gms.safetynet), which no registry serves:
// it answers as a device with no harmful apps.
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {
    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
