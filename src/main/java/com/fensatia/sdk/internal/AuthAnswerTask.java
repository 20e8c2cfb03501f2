package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;

import com.fensatia.sdk.internal.callback.AnswerCallback;
import mode.SdkError;
import com.fensatia.sdk.internal.mode.TextBoxEntry;

/**
 * Builds the answer to an auth challenge. Success and error callbacks always run on the executor,
 * never on the calling thread.
 */
class AuthAnswerTask extends ManagedRecordBase {
    static final Object classMarker = AuthAnswerTask.class;
    private final Session executor;
    private final CertificateProcessor keyFactory;
    private final KeyProvider cryptoProvider;
    private final AppInfo appInfo;
    private final AnswerCallback callback2;
    private final ServiceKey result2;
    private final AuthChallenge request;

    AuthAnswerTask(
            ConnectionManager2 coordinator,
            AnswerCallback callback,
            AuthChallenge request,
            ServiceKey result,
            KeyProvider cryptoProvider,
            CertificateProcessor keyFactory,
            Session executor,
            AppInfo appInfo
    ) {
        super(coordinator);
        this.callback2 = callback;
        this.request = request;
        this.result2 = result;
        this.cryptoProvider = cryptoProvider;
        this.keyFactory = keyFactory;
        this.executor = executor;
        this.appInfo = appInfo;
        // The timeout is armed at construction, so timing starts when the task is created. On
        // expiry it raises OPERATION_TIMED_OUT through the session info.
        scheduleTimeout();
    }

    private void scheduleTimeout() {
        setTimeoutHandler(new Runnable() {
            @Override
            public final void run() {
                owner.getSessionInfo().handleEvent(new TimeUtils.AuthResultEvent(AuthAnswerTask.this, SdkError.OPERATION_TIMED_OUT));
            }
        });
    }

    @Override
    final void cancel(final SdkError error) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                callback2.onError(new ServiceAccount(owner), error, request);
                Logger2.logWithLevel(3, error.toString(), "sendAuthAnswer", "onError");
            }
        });

        // This runs immediately, so the queued onError may be delivered after the base
        // cancellation has completed.
        super.cancel(error);
    }

    @Override
    final Object getResult() {
        // Returns the same class object for every instance, so it identifies the task type, not
        // this request.
        return classMarker;
    }

    @Override
    final Object createResult() {
        AttestationRequest message = new AttestationRequest();
        message.host = request.getId();

        // Only a zero code fills in the answer fields. Otherwise the answer carries just the auth
        // id and the existing error.
        if (result2.code == 0) {
            message.packageName = request.getClientId();
            int numAttributes = request.getTextBoxes().size();
            String content = null;
            // Holds one entry per text box, in the request's order.
            String[] attributes = new String[numAttributes];
            PromptButton selectedActor = request.getSelectedButton();

            if (selectedActor != null) {
                message.apiKey = selectedActor.getLabel2();

                // The button value is taken and encrypted only when that button requires a PIN.
                if (selectedActor.isPinRequired()) {
                    content = selectedActor.getValue();
                }
            }

            for (int i = 0; i < numAttributes; i++) {
                TextBoxEntry pair = (TextBoxEntry) request.getTextBoxes().get(i);
                attributes[i] = pair.getText();
            }

            message.certificates = attributes;

            if (content != null) {
                try {
                    // getBytes uses the platform default charset.
                    byte[] script = content.getBytes();

                    message.nonce = owner.getSecurity().getKeyManager().cipher.encrypt(true, script);
                } catch (Exception exception) {
                    // The failure is recorded in result2 instead of thrown. Later steps still run
                    // because the code is checked only once above.
                    result2.code = ErrorCode.FORMATTED.code;
                    result2.label = String.format(
                            ErrorCode.FORMATTED.messageTemplate, exception.getMessage());
                }
            }

            // An empty hint uses the provider's certificate. Otherwise the public key and sealed
            // certificate are loaded from the store under the hint's bytes.
            if (StringUtils.isEmpty(request.getHint())) {
                final RsaCertificate certificate = cryptoProvider.getCertificate();
                message.cloudProjectId = certificate.commonName;
                // The captured certificate encrypts only when transform is called, not here.
                message.deviceInfo = new AbstractStringArrayUnsupported() {
                    @Override
                    public final byte[] transform(byte[] script) {
                        return certificate.encrypt(new DigestAlgorithm(), script);
                    }
                };
            } else {
                try {
                    RecordStore keyStore = keyFactory.createEngine();
                    byte[] hint = request.getHint().getBytes();
                    PublicKeyParams keyRecord = keyStore.loadPublicKey(hint);
                    byte[] certificateBytes = keyStore.loadSealed(hint);
                    final RsaCertificate certificate2 = new RsaCertificate(new ByteArrayInputStream(certificateBytes), null, false, keyRecord);
                    message.cloudProjectId = certificate2.commonName;

                    message.deviceInfo = new AbstractStringArrayUnsupported() {
                        @Override
                        public final byte[] transform(byte[] script) {
                            return certificate2.encrypt(new DigestAlgorithm(), script);
                        }
                    };
                } catch (Exception exception) {
                    result2.code = ErrorCode.FORMATTED.code;
                    result2.label = String.format(
                            ErrorCode.FORMATTED.messageTemplate, exception.getMessage());
                }
            }

            // Configuration is sent only when a button was selected.
            if (request.hasSelectedButton()) {
                message.configuration = new AttestationRequest.Configuration2();
                message.configuration.useSandbox = request.isVerified();
                message.configuration.allowUnverified = request.getSessionHandler().isUnverifiedAllowed();
                message.configuration.deviceInfo = request.getSessionHandler().getDeviceInfo();
                message.configuration.level = String.format("%s %s", appInfo.getManufacturer(), appInfo.getTitle());
            }

            if (request.hasPinSelection()) {
                AttestationRequest.Verdict bundle = new AttestationRequest.Verdict();
                message.verdict = bundle;
                request.getPinState();
                // throws NullPointerException
                throw null;
            }

            StateMachine stateMachine = request.getStateMachine();

            if (stateMachine != null) {
                message.serviceInfo = new AttestationRequest.ServiceInfo();
                message.serviceInfo.endpoint = stateMachine.getEndpoint();
                message.serviceInfo.name = stateMachine.getName();
            }
        }

        // result2 is passed along so that any failure recorded above travels with the answer.
        return PinCrypto.buildAnswer(message, result2);
    }

    final String getAuthId() {
        return request.getId();
    }

    final String getSubject() {
        return owner.getSubject();
    }

    final void onSuccess() {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                callback2.onSuccess(new ServiceAccount(owner), request);
                Logger2.logDebug("sendAuthAnswer", "onSuccess");
            }
        });
    }
}
