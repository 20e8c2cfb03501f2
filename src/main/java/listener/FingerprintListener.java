package listener;

import java.security.Signature;

import callbacks.FingerprintCallback;

/**
 * Asked to run the fingerprint prompt for an auth (AUTH) or for the device certificate
 * (CERTIFICATE), with the Signature to unlock and the callback to report through. Set through
 * SdkClient.setFingerprintListener.
 */
public interface FingerprintListener {
    void authenticate(AuthStatus status, Signature signature, FingerprintCallback callback);

    /**
     * Used instead of authenticate for a verified AUTH prompt, which shows the auth's text.
     */
    void authenticateWithText(String text, Signature signature, FingerprintCallback callback);

    enum AuthStatus {
        AUTH,
        CERTIFICATE
    }
}
