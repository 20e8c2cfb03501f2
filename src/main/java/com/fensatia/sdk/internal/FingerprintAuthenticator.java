/*
 * Runs the fingerprint step of an authentication challenge. execute checks platform support, a
 * registered FingerprintListener and the signing key, and regenerates the key when settings ask
 * for a reset or the key fails its readiness check. It then reads the key's certificate chain to
 * choose between a CERTIFICATE and an AUTH prompt, which is handed to the listener on the main
 * thread with a Signature and a callback object. Failures before the prompt are reported at once
 * through reportError, while a failure to fetch the Signature goes through the callback's
 * notifyError on the callback handler. getResult and values let callers query key status or create
 * the key ahead of time.
 */
package com.fensatia.sdk.internal;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.util.Date;

import listener.FingerprintListener;

@TargetApi(23)
final class FingerprintAuthenticator implements StepHandler {
    private final Context context;
    /**
     * Handler on which callbacks post their error events; it is passed into each callback built in
     * execute.
     */
    private final Handler callbackHandler;
    /**
     * Bound to the main looper so that listener prompts in authenticateWithSignature run on the UI
     * thread, whatever thread execute is called on.
     */
    private final Handler mainHandler;
    private final BiometricKeyManager keyStoreWrapper;
    private final SettingsReader settingsReader;
    private final PlatformSupportFactory biometricSupport;
    private final ServiceRegistry listenerHolder;
    private final TimeSource timeSource;

    /**
     * Base for the objects handed to the FingerprintListener; it keeps the challenge, answer
     * callback and event sink so an error can still become an AuthRequestEvent after execute has
     * returned.
     */
    abstract class AbstractAuthCallback implements callbacks.FingerprintCallback {

        /**
         * The AuthChallenge being answered; this field shadows the outer Android Context field of
         * the same name.
         */
        final AuthChallenge context;
        final callbacks.AuthAnswerCallback callback;
        final Handler handler;
        final TimeUtils responseSink;
        /**
         * Set by the first notifyError so that one callback reports at most one error, however
         * many failures reach it.
         */
        boolean notified = false;

        AbstractAuthCallback(final AuthChallenge context, final callbacks.AuthAnswerCallback callback,
                             final TimeUtils responseSink, final Handler handler) {
            this.context = context;
            this.callback = callback;
            this.handler = handler;
            this.responseSink = responseSink;
        }

        /**
         * Mirrors reportError but delivers on the stored handler rather than the calling thread;
         * the flag is set before posting, so a second call returns before anything is queued.
         */
        final void notifyError(final String message) {
            if (notified) {
                return;
            }
            notified = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    context.setSessionHandler(SessionHandle.create(new SignatureError(message)));
                    responseSink.handleEvent(new TimeUtils.AuthRequestEvent(context, callback));
                }
            });
        }
    }

    /**
     * See {@link com.fensatia.sdk.internal.FingerprintAuthenticator.AbstractAuthCallback}
     */
    final class AuthCallback extends AbstractAuthCallback {

        /**
         * Kept with the callback for the AUTH path; the base class itself does not read it.
         */
        private final SecureChannelClient listener;

        AuthCallback(final AuthChallenge authRequest, final callbacks.AuthAnswerCallback callback,
                     final TimeUtils responseSink, final Handler handler, final SecureChannelClient listener) {
            super(authRequest, callback, responseSink, handler);
            this.listener = listener;
        }
    }

    /**
     * See {@link com.fensatia.sdk.internal.FingerprintAuthenticator.AbstractAuthCallback}
     */
    final class CertificateCallback extends AbstractAuthCallback {

        private final SecureChannelClient listener;
        /**
         * Encoded public key of the leaf certificate, taken from chain[0] in execute.
         */
        private final byte[] publicKey;

        CertificateCallback(final AuthChallenge authRequest, final callbacks.AuthAnswerCallback callback,
                            final TimeUtils responseSink, final Handler handler, final SecureChannelClient listener,
                            final byte[] publicKey) {
            super(authRequest, callback, responseSink, handler);
            this.listener = listener;
            this.publicKey = publicKey;
        }
    }

    FingerprintAuthenticator(final Context context, final Handler callbackHandler,
                             final BiometricKeyManager keyStoreWrapper, final SettingsReader settingsReader,
                             final PlatformSupportFactory biometricSupport, final ServiceRegistry listenerHolder,
                             final TimeSource timeSource) {
        this.context = context;
        this.callbackHandler = callbackHandler;
        // Created here rather than injected, so every instance posts listener calls to the main
        // looper.
        mainHandler = new Handler(Looper.getMainLooper());
        this.keyStoreWrapper = keyStoreWrapper;
        this.settingsReader = settingsReader;
        this.biometricSupport = biometricSupport;
        this.listenerHolder = listenerHolder;
        this.timeSource = timeSource;
    }

    @Override
    public void execute(final AuthChallenge context, final callbacks.AuthAnswerCallback callback,
                        final TimeUtils responseHandler, final SecureChannelClient listener) {
        // Each check returns early on failure, so the listener is never prompted when support,
        // listener or key are missing; every early failure is reported synchronously through
        // reportError.
        if (!isComplete()) {
            reportError(context, responseHandler, callback, "Fingerprint not supported");
            return;
        }
        // The listener is read again on the main thread at prompt time; this check only rejects
        // the challenge when none is registered now.
        if (listenerHolder.getPushStore() == null) {
            final String message = "FingerprintListener not set";
            Log.log(5, message);
            reportError(context, responseHandler, callback, message);
            return;
        }
        // A reset requested by settings regenerates the key before the readiness check below, so
        // that check tests the new key.
        if (settingsReader.isKeyResetRequired()) {
            try {
                keyStoreWrapper.regenerateKey();
            } catch (final NoSuchProviderException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | UnrecoverableKeyException | ProviderException e) {
                reportError(context, responseHandler, callback, e.getMessage());
                return;
            }
        }
        final boolean valid;
        try {
            valid = isFingerprintReady();
        } catch (final CertificateException | IOException | InvalidAlgorithmParameterException | NoSuchProviderException | KeyStoreException | NoSuchAlgorithmException | ProviderException e) {
            reportError(context, responseHandler, callback, e.getMessage());
            return;
        }
        // A key that fails the readiness check is replaced, so after a settings reset the key can
        // be regenerated twice in one call.
        if (!valid) {
            try {
                keyStoreWrapper.regenerateKey();
            } catch (final NoSuchProviderException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | UnrecoverableKeyException | ProviderException e) {
                reportError(context, responseHandler, callback, e.getMessage());
                return;
            }
        }
        // Expiry is judged against the injected TimeSource's date.
        final Date now = this.timeSource.getDate();
        final Certificate[] chain;
        final boolean expired;
        try {
            chain = keyStoreWrapper.getCertificateChain();
            expired = isCertificateExpired(chain, now);
        } catch (final CertificateException | InvalidAlgorithmParameterException | NoSuchProviderException | IOException | KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException | ProviderException e) {
            reportError(context, responseHandler, callback, e.getMessage());
            return;
        }
        // A single-certificate chain or an expired leaf selects CERTIFICATE with the leaf's public
        // key; otherwise AUTH. For example, a two-certificate chain with a valid leaf takes AUTH,
        // and the same chain with an expired leaf takes CERTIFICATE.
        if (hasSingleCertificate(chain) || expired) {
            final byte[] publicKey = chain[0].getPublicKey().getEncoded();
            final CertificateCallback authCallback = new CertificateCallback(context, callback, responseHandler,
                    callbackHandler, listener, publicKey);
            authenticateWithSignature(context, FingerprintListener.AuthStatus.CERTIFICATE,
                    authCallback);
        } else {
            final AuthCallback authCallback = new AuthCallback(context, callback, responseHandler, callbackHandler,
                    listener);
            authenticateWithSignature(context, FingerprintListener.AuthStatus.AUTH, authCallback);
        }
    }

    @Override
    public void values() {
        // Prepares the key in advance when fingerprints are supported; errors are only logged,
        // since no challenge exists to report them to.
        if (isComplete()) {
            try {
                keyStoreWrapper.ensureKey();
            } catch (final InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchProviderException | UnrecoverableKeyException | ProviderException e) {
                Log.log(6, e.getMessage());
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean isComplete() {
        // A new support object is made through the static factory on every call, so no answer is
        // cached between calls.
        return PlatformSupportFactory.Companion.create(context).isReady();
    }

    @Override
    public synchronized mode.BiometricStatus getResult() {
        // NO_BIOMETRICS without platform support, VALID or INVALID from isFingerprintReady, and
        // INVALID when that check throws.
        if (!isComplete()) {
            return mode.BiometricStatus.NO_BIOMETRICS;
        }
        try {
            if (!isFingerprintReady()) {
                return mode.BiometricStatus.INVALID;
            } else {
                return mode.BiometricStatus.VALID;
            }
        } catch (final CertificateException | NoSuchAlgorithmException | KeyStoreException |
                NoSuchProviderException | InvalidAlgorithmParameterException | IOException |
                ProviderException e) {
        }
        return mode.BiometricStatus.INVALID;
    }

    private void authenticateWithSignature(final AuthChallenge context,
                                           final FingerprintListener.AuthStatus status, final AbstractAuthCallback callback) {
        // The Signature is fetched on the calling thread, so a key-store failure goes to the
        // callback's notifyError and no prompt is posted.
        final Signature signature;
        try {
            signature = keyStoreWrapper.getSignature();
        } catch (final InvalidAlgorithmParameterException | NoSuchProviderException |
                NoSuchAlgorithmException | UnrecoverableKeyException | KeyStoreException |
                IOException | InvalidKeyException | CertificateException e) {
            callback.notifyError(e.getMessage());
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final FingerprintListener listener = listenerHolder.getPushStore();
                // Only an AUTH prompt for a verified challenge shows the challenge text;
                // CERTIFICATE prompts and unverified challenges use the plain authenticate call.
                if (status == FingerprintListener.AuthStatus.AUTH &&
                        context.isVerified()) {
                    listener.authenticateWithText(context.getText(), signature, callback);
                } else {
                    listener.authenticate(status, signature, callback);
                }
            }
        });
    }

    // Returns false only when the key has been permanently invalidated.
    private boolean initSignature() throws CertificateException, IOException, InvalidAlgorithmParameterException,
            NoSuchProviderException, KeyStoreException, NoSuchAlgorithmException {
        try {
            keyStoreWrapper.getSignature().initSign(keyStoreWrapper.getPrivateKey());
        } catch (final KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (final UnrecoverableKeyException | InvalidKeyException e) {

        }
        return true;
    }

    /**
     * Only tests that the key manager can produce a Signature; unlike initSignature it does not
     * initialise it with the private key.
     */
    private boolean hasValidKey() throws CertificateException, IOException, InvalidAlgorithmParameterException,
            NoSuchProviderException, KeyStoreException, NoSuchAlgorithmException {
        try {
            keyStoreWrapper.getSignature();
        } catch (final InvalidKeyException | UnrecoverableKeyException e) {
            return false;
        }
        return true;
    }

    // FINGERPRINT_ONLY only checks that the signature can be obtained; otherwise it is initialised for signing.
    private boolean isFingerprintReady() throws CertificateException, IOException, InvalidAlgorithmParameterException,
            NoSuchProviderException, KeyStoreException, NoSuchAlgorithmException {
        final boolean valid;
        if (settingsReader.getFingerprintPolicy() == mode.Fingerprint.FingerprintPolicy.FINGERPRINT_ONLY) {
            valid = hasValidKey();
        } else {
            valid = initSignature();
        }
        return valid;
    }

    /**
     * Reads only index 0, so the array must be non-empty; only CertificateExpiredException yields
     * true, and nothing else is caught here.
     */
    private static boolean isCertificateExpired(final Certificate[] certificates,
                                                final Date now) {
        try {
            CertificateChecks.checkValidity(certificates[0], now);
        } catch (final CertificateExpiredException e) {
            return true;
        }
        return false;
    }

    private static boolean hasSingleCertificate(final Certificate[] certificates) {
        return certificates.length == 1;
    }

    /**
     * Synchronous counterpart of notifyError: attaches a SignatureError session handle to the
     * challenge and hands the event to the sink on the current thread, with no once-only guard.
     */
    public static void reportError(final AuthChallenge challenge, final TimeUtils responseTime,
                                   final callbacks.AuthAnswerCallback callback,
                                   final String message) {
        challenge.setSessionHandler(SessionHandle.create(new SignatureError(message)));
        responseTime.handleEvent(new TimeUtils.AuthRequestEvent(challenge, callback));
    }
}
