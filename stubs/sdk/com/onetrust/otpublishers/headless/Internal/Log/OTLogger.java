// Stand-in for OneTrust's logger (see OTPublishersHeadlessSDK); a() is its minified log(priority, tag, message).
package com.onetrust.otpublishers.headless.Internal.Log;

import android.util.Log;

public final class OTLogger {
    private OTLogger() {
    }

    /** Logs at an android.util.Log priority (3 debug, 4 info, 6 error). */
    public static void a(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
