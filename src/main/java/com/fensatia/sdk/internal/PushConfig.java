package com.fensatia.sdk.internal;

/**
 * Push settings: the provider that delivers the SDK's push messages.
 */
public interface PushConfig {
    enum PushProvider {
        NOT_SPECIFIED(""),
        FIREBASE_CLOUD_MESSAGING("fcm");

        /** Sent as push_type in push_details. */
        private final String authId;

        PushProvider(String authId) {
            this.authId = authId;
        }

        public String getAuthId() {
            return authId;
        }
    }
}
