package com.fensatia.sdk.internal;

import android.content.Context;

import mode.Config2;

/**
 * Compares the app's SafetyNet attestation with the signature the server expects (the
 * "safetynet_signature" setting). Without a valid attestation it reports {@code 4}. Otherwise
 * the attestation token becomes the checklist message and the status is {@code 0} when the
 * token carries the expected signature, {@code 2} when it does not.
 */
public final class SafetyNetSignatureCheck implements EventListener {
    private final Context context;
    private final String signature;
    private final Config2 attestation;

    public SafetyNetSignatureCheck(Context context, String signature, Config2 attestation) {
        this.context = context;
        this.signature = signature;
        this.attestation = attestation;
    }

    @Override
    public final void check(EventCallback callback) {
        String token = this.attestation.isValid() ? this.attestation.getToken() : null;
        if (token == null) {
            callback.onStatus(4);
            return;
        }
        callback.onMessage(token);
        callback.onStatus(this.signature != null && token.contains(this.signature) ? 0 : 2);
    }
}
