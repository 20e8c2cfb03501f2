/*
 * Sends the user's answer to an authentication challenge and reports the outcome to an
 * AuthAnswerCallback through the main thread dispatcher. Construction registers a timeout callback
 * that posts an OPERATION_TIMED_OUT result event to the owner's session info. createResult
 * assembles an AttestationRequest from the challenge, the service key and local certificates, then
 * hands it with the service key to context3. Completion runs through onSuccess or cancel, and each
 * posts the matching callback through the dispatcher.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;

import callbacks.AuthAnswerCallback;
import mode.SdkError;

class AuthAnswerTask extends ManagedRecordBase {
    /**
     * getResult returns this class object, a fixed marker shared by every instance.
     */
    static final Object classMarker = AuthAnswerTask.class;
    private final MainThreadDispatcher executor;
    private final CertificateProcessor keyFactory;
    private final CertificateManager cryptoProvider;
    private final AppInfo appInfo;
    private final AuthAnswerCallback callback2;
    private final ServiceKey result2;
    private final AuthChallenge request;

    AuthAnswerTask(
            Payload coordinator,
            AuthAnswerCallback callback,
            AuthChallenge request,
            ServiceKey result,
            CertificateManager cryptoProvider,
            CertificateProcessor keyFactory,
            MainThreadDispatcher executor,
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
        scheduleTimeout();
    }

    /**
     * Registers the runnable through setCallback; when it fires, it reports OPERATION_TIMED_OUT
     * for this task to the owner's session info instead of calling the callback directly.
     */
    private void scheduleTimeout() {
        setCallback(new Runnable() {
            @Override
            public final void run() {
                owner.getSessionInfo().handleEvent(new TimeUtils.AuthResultEvent(AuthAnswerTask.this, SdkError.OPERATION_TIMED_OUT));
            }
        });
    }

    @Override
    final void cancel(final SdkError error) {
        // The error callback and its log line run on the dispatcher, while super.cancel below runs
        // at once on the calling thread, so the callback can fire after the base cancellation has
        // finished.
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                callback2.onError(new ServiceAccount(owner), error, request);
                Log.logWithLevel(3, error.toString(), "sendAuthAnswer", "onError");
            }
        });

        super.cancel(error);
    }

    @Override
    final Object getResult() {
        return classMarker;
    }

    @Override
    final Object createResult() {
        AttestationRequest message = new AttestationRequest();
        // host is always set to the challenge id, even when the service key carries a nonzero code
        // and nothing else is filled.
        message.host = request.getId();

        // The full answer is built only when the service key's code is zero; otherwise the bare
        // message goes out with the existing code.
        if (result2.code == 0) {
            message.packageName = request.getClientId();
            int numAttributes = request.getTextBoxes().size();
            String content = null;
            String[] attributes = new String[numAttributes];
            PromptButton selectedActor = request.getSelectedButton();

            if (selectedActor != null) {
                message.apiKey = selectedActor.getButtonLabel();

                // The button value is encrypted below only for buttons that require a PIN; other
                // buttons contribute just their label.
                if (selectedActor.isPinRequired()) {
                    content = selectedActor.getValue();
                }
            }

            // Text box answers are copied in challenge order, so certificates[i] matches the i-th
            // text box.
            for (int i = 0; i < numAttributes; i++) {
                TextBox pair = (TextBox) request.getTextBoxes().get(i);
                attributes[i] = pair.getText();
            }

            message.certificates = attributes;

            if (content != null) {
                try {
                    byte[] script = content.getBytes();

                    // Encrypted with the public key of the company certificate of the service's tunnel.
                    message.nonce = owner.getQueue().getTunnel().companyInfo.process(true, script);
                } catch (Exception exception) {
                    // A failure records FORMATTED with the exception message in the service key
                    // but does not stop building, and a later failure overwrites it.
                    result2.code = ErrorCode.FORMATTED.code;
                    result2.label = String.format(
                            ErrorCode.FORMATTED.messageTemplate, exception.getMessage());
                }
            }

            // Without a hint, the provider's own certificate encrypts the data; with a hint, the
            // public key and sealed certificate are loaded from a record store keyed by the hint
            // bytes.
            if (StringUtils.isEmpty(request.getHint())) {
                final RsaCertificate certificate = cryptoProvider.getCertificate();
                message.cloudProjectId = certificate.commonName;
                // Nothing is encrypted here: the certificate encrypts only when the request later
                // calls transform.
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
                    RsaKeyParameters keyRecord = keyStore.loadPublicKey(hint);
                    byte[] certificateBytes = keyStore.loadSealed(hint);
                    // Rebuilt from the sealed bytes with the loaded public key, and its common
                    // name becomes cloudProjectId.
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

            if (request.hasSelectedButton()) {
                message.configuration = new AttestationRequest.Configuration2();
                message.configuration.useSandbox = request.isVerified();
                message.configuration.allowUnverified = request.getSessionHandler().isSecure();
                message.configuration.deviceInfo = request.getSessionHandler().getCredentials();
                // level joins manufacturer and model with a single space, so manufacturer "M" and
                // model "N" give "M N".
                message.configuration.level = String.format("%s %s", appInfo.getManufacturer(), appInfo.getTitle());
            }

            if (request.hasPinSelection()) {
                AttestationRequest.Verdict bundle = new AttestationRequest.Verdict();
                message.verdict = bundle;
                request.getPinHelper();
                // throws NullPointerException
                throw null;
            }

            StateMachine stateMachine = request.getStateMachine();

            // serviceInfo is left unset when the challenge carries no state machine.
            if (stateMachine != null) {
                message.serviceInfo = new AttestationRequest.ServiceInfo();
                message.serviceInfo.endpoint = stateMachine.getEndpoint();
                message.serviceInfo.name = stateMachine.getName();
            }
        }

        // The service key travels with the message, so context3 sees any error code recorded
        // above.
        return context3.visitAttestationRequest(message, result2);
    }

    final String getAuthId() {
        return request.getId();
    }

    final String getSubject() {
        return owner.getServiceId();
    }

    /**
     * Posts the success callback through the dispatcher, wrapping the owner in a new
     * ServiceAccount on each call.
     */
    final void onSuccess() {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                callback2.onSuccess(new ServiceAccount(owner), request);
                Log.logDebug("sendAuthAnswer", "onSuccess");
            }
        });
    }
}
