// Stand-in for the Adobe Experience Platform SDK's core (com.adobe.marketing.mobile), which no registry serves.
// It records the tracked states and actions and the privacy status, and sends nothing anywhere. The one-letter
// names are the ones the app calls (the SDK's minified trackAction, trackState, start and configureWithAppID).
package com.adobe.marketing.mobile;

import android.app.Application;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MobileCore {

    /** One tracked state or action, with its context data. */
    public static final class Hit {
        public final String name;
        public final Map<String, String> data;

        Hit(String name, Map<String, String> data) {
            this.name = name;
            this.data = data;
        }
    }

    static final List<Hit> STATES = Collections.synchronizedList(new ArrayList<>());
    static final List<Hit> ACTIONS = Collections.synchronizedList(new ArrayList<>());
    static Application application;
    static String appId;
    static LoggingMode logLevel = LoggingMode.ERROR;
    static MobilePrivacyStatus privacyStatus = MobilePrivacyStatus.UNKNOWN;

    private MobileCore() {
    }

    public static List<Hit> trackedStates() {
        return new ArrayList<>(STATES);
    }

    public static List<Hit> trackedActions() {
        return new ArrayList<>(ACTIONS);
    }

    public static MobilePrivacyStatus privacyStatus() {
        return privacyStatus;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    public static void setPrivacyStatus(MobilePrivacyStatus status) {
        privacyStatus = status;
    }

    /** trackAction; hits are kept only while the user has not opted out. */
    public static void o(String action, Map<String, String> data) {
        if (privacyStatus != MobilePrivacyStatus.OPT_OUT) {
            ACTIONS.add(new Hit(action, data));
        }
    }

    /** trackState; hits are kept only while the user has not opted out. */
    public static void p(String state, Map<String, String> data) {
        if (privacyStatus != MobilePrivacyStatus.OPT_OUT) {
            STATES.add(new Hit(state, data));
        }
    }

    /** start: the registered extensions are ready, so the callback runs at once. */
    public static void n(AdobeCallback<Object> callback) {
        callback.call(null);
    }

    /** configureWithAppID. */
    public static void c(String id) {
        appId = id;
    }
}
