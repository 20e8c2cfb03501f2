/*
 * Turns server messages for one Payload context into effects: finishing, failing or feeding the
 * operation the context returns for a key, writing received data to stores keyed by the service
 * id, or posting listener callbacks through the executor. accept routes frames through
 * PendingGuard, then MessageDispatcher5, then handles message type 65535 itself. accept and onInfo
 * share the pending flag and protocolVersion, which decide whether onInfo completes operations or
 * hands them to new ServiceBindings. The OTP and cert-pin requests sent from onFrame and onAccess
 * go out only when authState holds a ServiceInfo2, which onInfo stores, and the service's stored
 * version is high enough.
 */
package com.fensatia.sdk.internal;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

final class SessionEventHandler implements FingerprintListener {

    /**
     * Static, so shared by every instance; many methods add a constant to one of these, store the
     * sum modulo 128 in the other, and some branches pick their path by the sum's parity.
     */
    private static int flipCounter;
    private static int toggleValue = 1;

    /**
     * Source of the service id that keys the store writes, and of the operations that callbacks
     * look up with executeOne, run with executeAll or hand off.
     */
    private final Payload context;
    /**
     * scheduleRefresh, onAddress and onText hand their listener calls to this as Runnables instead
     * of calling the listeners inline.
     */
    private final MainThreadDispatcher executor;
    /**
     * Per-service entries keyed by service id: onPin stores a version and fingerprint here, and
     * onAccess removes the entry before writing access data to attributeStore.
     */
    private final PreferenceStore2 storage;
    /**
     * onFrame writes each received frame here under the service id; scheduleRefresh also passes it
     * into the TokenStore it builds.
     */
    private final DataReader messenger;
    /**
     * Starts at 1. A type-65535 frame that finds operations to hand off sets it to 0. From then
     * on, onInfo resumes operations and skips the protocol-version comparison.
     */
    private int pending = 1;
    /**
     * onBinary puts the binary payload here under the service id.
     */
    private final BlobStore notifier;
    /**
     * Converts incoming DTOs into fresh output objects plus a ServiceKey holder before a pipeline
     * runs them, in onServiceInfo, onTriple and onEvent.
     */
    private final CertificateProcessor mapper;
    /**
     * Holds this value until onInfo sees a state whose keyType differs from it.
     */
    private ProtocolVersion protocolVersion = new ProtocolVersion("1.15");
    /**
     * Outgoing request channel; enqueueRequest sends and registers StoredEntry objects through it.
     */
    private final DataWriter queue;
    /**
     * Receives context packets together with the service id in onContext.
     */
    private final ResultListener responder;
    /**
     * onSync passes forward-sync notifications here before notifying the waiting handler.
     */
    private final ForwardSyncModelRouter dispatcher;
    private final StateHolder authState;
    /**
     * Supplies optional app listeners (policy, QR code and key stores); a null return means none
     * is set, and the callback is skipped.
     */
    private final ServiceRegistry repository;
    /**
     * Passed into each AuthChallenge that onService builds.
     */
    private final NamedLookup settings;
    /**
     * Holds a version string per service id; parseVersion reads it to gate the OTP and cert-pin
     * requests.
     */
    private final PreferenceStore keyProvider;
    /**
     * onAccess writes keyed entries here with putWithScope and bare names with put, both under the
     * service id.
     */
    private final TransportFactory attributeStore;

    /**
     * Only stores the collaborators; none of them is called during construction.
     */
    SessionEventHandler(Payload context, CertificateProcessor mapper, MainThreadDispatcher executor, DataReader messenger, PreferenceStore2 storage, TransportFactory attributeStore, BlobStore notifier, ServiceRegistry repository, ForwardSyncModelRouter dispatcher, ResultListener responder, NamedLookup settings, DataWriter queue, PreferenceStore keyProvider) {
        this.context = context;
        this.mapper = mapper;
        this.executor = executor;
        this.messenger = messenger;
        this.storage = storage;
        this.attributeStore = attributeStore;
        this.notifier = notifier;
        this.repository = repository;
        this.dispatcher = dispatcher;
        this.responder = responder;
        this.settings = settings;
        // Created here rather than passed in. onInfo fills it, and getAuthState exposes it.
        this.authState = new StateHolder();
        this.queue = queue;
        this.keyProvider = keyProvider;
    }

    /**
     * Reads the version string keyProvider holds for the service id and wraps it in a
     * ProtocolVersion for the threshold checks.
     */
    private ProtocolVersion parseVersion(String serviceId) {
        ProtocolVersion version = new ProtocolVersion(this.keyProvider.get(serviceId));
        int i = flipCounter + 27;
        toggleValue = i % 128;
        int i2 = i % 2;
        return version;
    }

    /**
     * Builds a StoredEntry from the service id, credentials type and request id, sends its name
     * and values through the queue, then registers that same entry with the queue.
     */
    private void enqueueRequest(String serviceId, String requestId, Credentials credentials) {
        Snapshot stored = new StoredEntry(serviceId, credentials, requestId);
        this.queue.send(stored.getName(), stored.values());
        this.queue.register(stored);
        int i = flipCounter + 101;
        toggleValue = i % 128;
        int i2 = i % 2;
    }

    /**
     * Called at the end of onAccess. Sends a CERT_PINS request, using the stored ServiceInfo2's id
     * as the request id, only when the service's stored version is at least LATEST_VERSION and
     * authState holds a non-null ServiceInfo2; otherwise it does nothing.
     */
    private void sendCertPinRequest() {
        String serviceId;
        // The 67/75 constants only encode a null test: a non-null service id is used, and a null
        // one is replaced by the empty string so the version lookup still gets a key.
        if ((this.context.getServiceId() != null ? 67 : 75) != 75) {
            int i = toggleValue + 39;
            flipCounter = i % 128;
            int i2 = i % 2;
            serviceId = this.context.getServiceId();
        } else {
            serviceId = "";
        }
        if (isActivationPending(serviceId)) {
            int i = flipCounter + 87;
            toggleValue = i % 128;
            int i2 = i % 2;
            // hasKey is checked before getKey, and the returned info is still tested for null
            // before its id is read.
            boolean ready = this.authState.hasKey();
            if ((ready ? 0 : 1) == 0) {
                ServiceInfo2 info = this.authState.getKey();
                if (info != null) {
                    int i3 = toggleValue + 119;
                    flipCounter = i3 % 128;
                    int even = i3 % 2 == 0 ? 1 : 0;
                    String id = info.id;
                    if (even != 1) {
                        enqueueRequest(serviceId, id, Credentials.CERT_PINS);
                        throw null;
                    }
                    enqueueRequest(serviceId, id, Credentials.CERT_PINS);
                }
            }
        }
    }

    /**
     * True when the service's stored version is at least HANDSHAKE_VERSION; sendOtpIfNeeded uses
     * it as its gate.
     */
    private boolean isRegistrationPending(String serviceId) {
        int i = toggleValue + 13;
        flipCounter = i % 128;
        int i2 = i % 2;
        boolean result = parseVersion(serviceId).isAtLeast(HandshakeJson.HANDSHAKE_VERSION);
        int i3 = toggleValue + 11;
        flipCounter = i3 % 128;
        if ((i3 % 2 != 0 ? 27 : 76) != 27) {
            return result;
        }
        throw null;
    }

    /**
     * True when the service's stored version is at least LATEST_VERSION; sendCertPinRequest uses
     * it as its gate, so cert pins depend on a separate threshold constant from the OTP request.
     */
    private boolean isActivationPending(String serviceId) {
        int i = flipCounter + 121;
        toggleValue = i % 128;
        int i2 = i % 2;
        boolean result = parseVersion(serviceId).isAtLeast(HandshakeJson.LATEST_VERSION);
        int i3 = toggleValue + 121;
        flipCounter = i3 % 128;
        int i4 = i3 % 2;
        return result;
    }

    /**
     * Called from onFrame. Follows the same steps as sendCertPinRequest but is gated on
     * HANDSHAKE_VERSION and sends an OTP request whose request id is the stored info's url rather
     * than its id.
     */
    private void sendOtpIfNeeded() {
        int i = flipCounter + 47;
        toggleValue = i % 128;
        int i2 = i % 2;
        String serviceId;
        if (this.context.getServiceId() != null) {
            serviceId = this.context.getServiceId();
        } else {
            serviceId = "";
        }
        boolean registrationPending = isRegistrationPending(serviceId);
        if ((registrationPending ? 1 : 0) != 0) {
            int i3 = toggleValue + 71;
            flipCounter = i3 % 128;
            if ((i3 % 2 != 0 ? 96 : 95) != 95) {
                this.authState.hasKey();
                throw null;
            }
            if ((this.authState.hasKey() ? 1 : 0) == 1) {
                ServiceInfo2 info = this.authState.getKey();
                if (info != null) {
                    enqueueRequest(serviceId, info.url, Credentials.OTP);
                }
            }
        }
    }

    /**
     * No method here sets pending back to 1, so once accept clears it, it stays 0 for the life of
     * this handler.
     */
    final int getPending() {
        int i = flipCounter + 95;
        int i2 = toggleValue = i % 128;
        if ((i % 2 == 0 ? 1 : 0) == 0) {
            int value = this.pending;
            int i3 = i2 + 1;
            flipCounter = i3 % 128;
            if ((i3 % 2 != 0 ? 97 : 16) == 16) {
                return value;
            }
            throw null;
        }
        throw null;
    }

    /**
     * Called from onFrame. When the repository has a policy store, posts a task that hands it a
     * ServiceAccount for this context and a new TokenStore built from the context and messenger;
     * with no policy store, nothing is posted.
     */
    final void scheduleRefresh() {
        int i = toggleValue + 83;
        flipCounter = i % 128;
        listener.OtpListener policyStore;
        if ((i % 2 != 0 ? 1 : 0) != 0) {
            policyStore = this.repository.getPolicyStore();
            int i2 = 23 / 0;
            if (policyStore == null) {
                int i3 = flipCounter + 109;
                toggleValue = i3 % 128;
                int i4 = i3 % 2;
                return;
            }
        } else {
            policyStore = this.repository.getPolicyStore();
            if (policyStore == null) {
                int i3 = flipCounter + 109;
                toggleValue = i3 % 128;
                int i4 = i3 % 2;
                return;
            }
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final listener.OtpListener store = policyStore;
        this.executor.execute(new Runnable() {
            private static int innerCounter;
            private static int innerToggle = 1;

            @Override
            public final void run() {
                // Built inside run, so the TokenStore is created when the executor runs the task,
                // and each run gets its own.
                TokenStore tokenStore = new TokenStore(SessionEventHandler.this.context, null, null, SessionEventHandler.this.messenger);
                store.notifyOtp(new ServiceAccount(SessionEventHandler.this.context), tokenStore);
                int next = innerToggle + 105;
                innerCounter = next % 128;
                int parity = next % 2;
            }
        });
        int i2 = flipCounter + 109;
        toggleValue = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Returns the version onInfo last adopted from a ServiceInfo2, or the initial "1.15" value if
     * none has been adopted.
     */
    final ProtocolVersion getProtocolVersion() {
        int counter = flipCounter;
        int i = counter + 9;
        toggleValue = i % 128;
        int i2 = i % 2;
        ProtocolVersion version = this.protocolVersion;
        int i3 = counter + 67;
        toggleValue = i3 % 128;
        int i4 = i3 % 2;
        return version;
    }

    /**
     * Runs every task under SessionTask.TASK_KEY, writes the frame for the service id, then may
     * send the OTP request and notify the policy store. The OTP step reads authState, so it only
     * sends once onInfo has stored a ServiceInfo2.
     */
    @Override
    public final void onFrame(MessageFrame frame) {
        int i = toggleValue + 25;
        flipCounter = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 1) {
            this.context.executeAll(SessionTask.TASK_KEY);
            this.messenger.writeFrame(this.context.getServiceId(), frame);
            sendOtpIfNeeded();
            scheduleRefresh();
            int i2 = 65 / 0;
        } else {
            this.context.executeAll(SessionTask.TASK_KEY);
            this.messenger.writeFrame(this.context.getServiceId(), frame);
            sendOtpIfNeeded();
            scheduleRefresh();
        }
        int i2 = flipCounter + 31;
        toggleValue = i2 % 128;
        if ((i2 % 2 == 0 ? 20 : 38) != 20) {
            return;
        }
        throw null;
    }

    /**
     * Wraps the address in a ServerAddressTask and, when a QR code store is registered, posts a
     * task passing it a ServiceAccount for this context plus that task; with no store, the address
     * is dropped.
     */
    @Override
    public final void onAddress(ServerAddress serverAddress) {
        final ServerAddressTask serverAddressTask = new ServerAddressTask(serverAddress);
        final listener.NotifyListener qrCodeStore = this.repository.getQrCodeStore();
        if (qrCodeStore != null) {
            this.executor.execute(new Runnable() {
                private static int innerCounter;
                private static int innerToggle = 1;

                @Override
                public final void run() {
                    qrCodeStore.onAddress(new ServiceAccount(SessionEventHandler.this.context), serverAddressTask);
                    int next = innerToggle + 33;
                    innerCounter = next % 128;
                    if ((next % 2 != 0 ? 1 : 0) != 1) {
                        return;
                    }
                    throw null;
                }
            });
        }
        int i = toggleValue + 99;
        flipCounter = i % 128;
        int i2 = i % 2;
    }

    /**
     * Calls executeOne for ServiceOperation.KEY without using its result, then builds an
     * AuthChallenge from the entry, settings and service id and delivers it to the session info as
     * a DeliverEvent.
     */
    @Override
    public final void onService(ServiceEntry serviceEntry) {
        this.context.executeOne(ServiceOperation.KEY);
        AuthChallenge challenge = new AuthChallenge(serviceEntry, this.settings, this.context.getServiceId());
        this.context.getSessionInfo().handleEvent(new TimeUtils.DeliverEvent(challenge));
        int i = flipCounter + 43;
        toggleValue = i % 128;
        if ((i % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        throw null;
    }

    /**
     * Forwards the packet together with the service id to the responder.
     */
    @Override
    public final void onContext(ContextDto packet) {
        int i = flipCounter + 7;
        toggleValue = i % 128;
        if ((i % 2 == 0 ? 1 : 0) != 1) {
            this.responder.onResult(packet, this.context.getServiceId());
            return;
        }
        this.responder.onResult(packet, this.context.getServiceId());
        throw null;
    }

    /**
     * Tells the AuthRequestHandler that executeOne returns for its class token to report success;
     * when none is returned, nothing happens.
     */
    @Override
    public final void onDone() {
        int i = toggleValue + 63;
        flipCounter = i % 128;
        int i2 = i % 2;
        AuthRequestHandler authRequestHandler = (AuthRequestHandler) this.context.executeOne(AuthRequestHandler.classToken);
        if ((authRequestHandler != null ? 0 : 1) != 1) {
            int i3 = flipCounter + 87;
            toggleValue = i3 % 128;
            int i4 = i3 % 2;
            authRequestHandler.notifySuccess();
        }
    }

    /**
     * Fails the ReplyHandler that executeOne returns for ReplyHandler.KEY; without one, the error
     * is dropped. Any code other than 150 becomes OPERATION_REMOTE_ERROR, with the server's detail
     * set as its message before fail is called.
     */
    @Override
    public final void onServerError(ServerError serverError) {
        ReplyHandler replyHandler = (ReplyHandler) this.context.executeOne(ReplyHandler.KEY);
        if ((replyHandler != null ? 0 : 1) == 0) {
            // Code 150 means the maximum number of scopes was reached
            if ((serverError.code == 150 ? 26 : 84) != 84) {
                int i = flipCounter + 119;
                toggleValue = i % 128;
                int i2 = i % 2;
                replyHandler.fail(mode.SdkError.MAXIMUM_SCOPES_REACHED);
                return;
            }
            mode.SdkError sdkError = mode.SdkError.OPERATION_REMOTE_ERROR;
            sdkError.setMessage(serverError.detail);
            replyHandler.fail(sdkError);
            int i = toggleValue + 51;
            flipCounter = i % 128;
            int i2 = i % 2;
        }
    }

    /**
     * Finishes the TokenTask that executeOne returns for TokenTask.KEY, if there is one; the
     * method returns null on every path.
     */
    @Override
    public final Object toValue() {
        TokenTask tokenTask = (TokenTask) this.context.executeOne(TokenTask.KEY);
        if ((tokenTask != null ? 1 : 0) == 1) {
            int i = flipCounter + 107;
            toggleValue = i % 128;
            int i2 = i % 2;
            tokenTask.finish();
            int i3 = toggleValue + 121;
            flipCounter = i3 % 128;
            int i4 = i3 % 2;
        }
        return null;
    }

    /**
     * Delivers a TrustToken wrapping the notification to the ReplyHandler for ReplyHandler.KEY;
     * with no handler, the notification is dropped.
     */
    @Override
    public final void onPair(KeyValuePair notification) {
        int i = flipCounter + 69;
        toggleValue = i % 128;
        int i2 = i % 2;
        ReplyHandler replyHandler = (ReplyHandler) this.context.executeOne(ReplyHandler.KEY);
        if (replyHandler != null) {
            replyHandler.deliver(new TrustToken(notification));
        }
        int i3 = toggleValue + 7;
        flipCounter = i3 % 128;
        if ((i3 % 2 != 0 ? 0 : 1) == 1) {
            return;
        }
        throw null;
    }

    /**
     * Copies the entity's text into a new TData payload and, when a key store is registered, posts
     * a task giving it a ServiceAccount for this context and that data.
     */
    @Override
    public final void onText(StringHolder entity) {
        final mode.TData data = new mode.TData();
        data.setPayload(entity.text);
        final listener.TDataListener keyStore = this.repository.getKeyStore();
        if (keyStore != null) {
            this.executor.execute(new Runnable() {
                private static int innerCounter;
                private static int innerToggle = 1;

                @Override
                public final void run() {
                    keyStore.onData(new ServiceAccount(SessionEventHandler.this.context), data);
                    int next = innerToggle + 25;
                    innerCounter = next % 128;
                    if ((next % 2 != 0 ? 48 : 13) == 13) {
                        return;
                    }
                    throw null;
                }
            });
        }
        int i = toggleValue + 7;
        flipCounter = i % 128;
        int i2 = i % 2;
    }

    /**
     * Calls executeOne for CertificateLookup.classKey and ignores the result; onTriple is where
     * CertificateLookup tasks are linked into a pipeline.
     */
    @Override
    public final void getId() {
        int i = toggleValue + 3;
        flipCounter = i % 128;
        int i2 = i % 2;
        this.context.executeOne(CertificateLookup.classKey);
        int i3 = toggleValue + 73;
        flipCounter = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        throw null;
    }

    /**
     * Calls executeOne for ChannelTask.classKey and ignores the result; ChannelTask objects are
     * built and run in onServiceInfo.
     */
    @Override
    public final void getText() {
        int i = flipCounter + 29;
        toggleValue = i % 128;
        int i2 = i % 2;
        this.context.executeOne(ChannelTask.classKey);
        int i3 = toggleValue + 27;
        flipCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Reports success to the SignupOperation for its operation key, if executeOne returns one.
     */
    @Override
    public final void getTitle() {
        SignupOperation signupOperation = (SignupOperation) this.context.executeOne(SignupOperation.OPERATION_KEY);
        if ((signupOperation != null ? 0 : 36) != 36) {
            int i = toggleValue + 123;
            flipCounter = i % 128;
            int i2 = i % 2;
            signupOperation.onSuccess();
        }
        int i = toggleValue + 3;
        flipCounter = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        int i2 = 32 / 0;
    }

    /**
     * The mapper fills a new ServiceInfo3 and ServiceKey from the incoming info; a ChannelTask
     * holding both is then linked into a fresh pipeline from the context and run at once.
     */
    @Override
    public final void onServiceInfo(ServiceInfo3 syncInfo) {
        ServiceInfo3 forwardSyncDto = new ServiceInfo3();
        ServiceKey errorInfo = new ServiceKey();
        this.mapper.encryptEntries(syncInfo, forwardSyncDto, errorInfo);
        this.context.buildPipeline().link(new ChannelTask(this.context, forwardSyncDto, errorInfo)).run();
        int i = flipCounter + 37;
        toggleValue = i % 128;
        if ((i % 2 == 0 ? 1 : 0) == 0) {
            return;
        }
        throw null;
    }

    /**
     * Routing entry for a frame whose element 0 must be an Integer message type; an empty vector
     * or a non-Integer first element throws before any routing. Returns true when
     * PendingGuard.check takes the frame, else when MessageDispatcher5.dispatch does, else for
     * type 65535, which is handled here; any other unclaimed type returns false.
     */
    @Override
    public final boolean accept(Vector frame) {
        this.context.getServiceId();
        int messageType = ((Integer) frame.elementAt(0)).intValue();
        if (PendingGuard.check(this, frame)) {
            int i = flipCounter + 73;
            toggleValue = i % 128;
            int i2 = i % 2;
            return true;
        }
        // The 10/41 constants only encode the dispatch result: a true result skips the 65535 check
        // and returns true at the end.
        if ((MessageDispatcher5.dispatch(this, frame) ? 10 : 41) != 10) {
            // Message type 65535 hands every pending operation over to a new service binding
            if ((messageType == 65535 ? 58 : 99) != 99) {
                int i = toggleValue + 13;
                flipCounter = i % 128;
                int i2 = i % 2;
                List<TimedOperation> operations = this.context.collectOperations(ServiceBinding.typeKey);
                // With no operations to hand off, the frame still counts as handled and pending
                // keeps its value.
                if ((!operations.isEmpty() ? 87 : 43) != 43) {
                    this.pending = 0;
                    Iterator<TimedOperation> iterator = operations.iterator();
                    int i3 = toggleValue + 105;
                    flipCounter = i3 % 128;
                    int i4 = i3 % 2;
                    while (iterator.hasNext()) {
                        // Each operation gets its own new ServiceBinding over the same context.
                        iterator.next().handOff(new ServiceBinding(this.context));
                    }
                }
                return true;
            }
            return false;
        }
        int i = toggleValue + 113;
        flipCounter = i % 128;
        int i2 = i % 2;
        return true;
    }

    /**
     * Calls executeOne for ServiceOperation.KEY without using its result, then reports an
     * ErrorEvent carrying a ServerEntry whose key is the service id and whose name comes from the
     * acknowledgement.
     */
    @Override
    public final void onAck(AckMessage notification) {
        this.context.executeOne(ServiceOperation.KEY);
        ServerEntry serverEntry = new ServerEntry();
        serverEntry.key = this.context.getServiceId();
        serverEntry.name = notification.name;
        this.context.getSessionInfo().handleEvent(new TimeUtils.ErrorEvent(serverEntry));
        int i = flipCounter + 19;
        toggleValue = i % 128;
        if ((i % 2 == 0 ? 84 : 87) == 87) {
            return;
        }
        throw null;
    }

    /**
     * Runs every task under PinUnlockTask.classLock first, then stores the pin's version and
     * fingerprint under the service id.
     */
    @Override
    public final void onPin(PinData pinData) {
        int i = toggleValue + 3;
        flipCounter = i % 128;
        int i2 = i % 2;
        this.context.executeAll(PinUnlockTask.classLock);
        this.storage.store(this.context.getServiceId(), pinData.version, pinData.fingerprint);
        int i3 = toggleValue + 65;
        flipCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Stores the payload blob under the service id before notifying the GetServiceSeedOperation,
     * so the blob is kept even when no operation is waiting.
     */
    @Override
    public final void onBinary(BinaryPayload serverNotification) {
        int i = toggleValue + 103;
        flipCounter = i % 128;
        int i2 = i % 2;
        this.notifier.putBlob(serverNotification.payload, this.context.getServiceId());
        GetServiceSeedOperation successNotifier = (GetServiceSeedOperation) this.context.executeOne(GetServiceSeedOperation.OPERATION_KEY);
        if ((successNotifier != null ? 0 : 1) != 1) {
            successNotifier.onSuccess();
        }
        int i3 = toggleValue + 39;
        flipCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Returns null; the only side effect is the update of the shared counters.
     */
    @Override
    public final Object getPrimary() {
        int i = flipCounter + 107;
        int i2 = toggleValue = i % 128;
        int i3 = i % 2;
        int i4 = i2 + 19;
        flipCounter = i4 % 128;
        int i5 = i4 % 2;
        return null;
    }

    /**
     * Touches no instance state and returns null on its normal path.
     */
    @Override
    public final Object getSecondary() {
        int i = flipCounter + 85;
        int i2 = toggleValue = i % 128;
        int i3 = i % 2;
        int i4 = i2 + 13;
        flipCounter = i4 % 128;
        if ((i4 % 2 != 0 ? 0 : 1) != 0) {
            return null;
        }
        throw null;
    }

    /**
     * Calls executeOne for SessionHandler.marker and ignores the result; onClose makes the same
     * call.
     */
    @Override
    public final void onReset() {
        int i = toggleValue + 19;
        flipCounter = i % 128;
        if ((i % 2 != 0 ? 26 : 28) != 26) {
            this.context.executeOne(SessionHandler.marker);
        } else {
            this.context.executeOne(SessionHandler.marker);
            int i2 = 1 / 0;
        }
    }

    /**
     * Calls executeOne for RequestTask.classToken and ignores the result; onEvent builds and runs
     * RequestTask objects.
     */
    @Override
    public final void onStart() {
        int i = flipCounter + 87;
        toggleValue = i % 128;
        int i2 = i % 2;
        this.context.executeOne(RequestTask.classToken);
        int i3 = toggleValue + 19;
        flipCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * When executeOne returns an AuthAnswerTask, reports an AnswerEvent pairing it with a
     * ServerEntry whose name is the notification's value and whose key is the service id;
     * otherwise no event is sent.
     */
    @Override
    public final void onValue(ValueHolder serverNotification) {
        int i = toggleValue + 71;
        flipCounter = i % 128;
        // Breaking out of this block skips building the event when no AuthAnswerTask is returned.
        dispatch: {
            AuthAnswerTask authAnswerTask;
            if ((i % 2 != 0 ? 70 : 16) != 16) {
                authAnswerTask = (AuthAnswerTask) this.context.executeOne(AuthAnswerTask.classMarker);
                int i2 = 65 / 0;
                if (authAnswerTask == null) {
                    break dispatch;
                }
            } else {
                authAnswerTask = (AuthAnswerTask) this.context.executeOne(AuthAnswerTask.classMarker);
                if (authAnswerTask == null) {
                    break dispatch;
                }
            }
            ServerEntry serverEntry = new ServerEntry();
            serverEntry.name = serverNotification.value;
            serverEntry.key = this.context.getServiceId();
            this.context.getSessionInfo().handleEvent(new TimeUtils.AnswerEvent(authAnswerTask, serverEntry));
        }
        int i2 = flipCounter + 55;
        toggleValue = i2 % 128;
        if ((i2 % 2 == 0 ? 70 : 38) != 70) {
            return;
        }
        int i3 = 4 / 0;
    }

    /**
     * Makes the same executeOne call as onReset, for SessionHandler.marker, and ignores the
     * result.
     */
    @Override
    public final void onClose() {
        int i = toggleValue + 59;
        flipCounter = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 1) {
            this.context.executeOne(SessionHandler.marker);
            int i2 = flipCounter + 21;
            toggleValue = i2 % 128;
            if ((i2 % 2 == 0 ? 18 : 32) != 18) {
                return;
            }
            throw null;
        }
        this.context.executeOne(SessionHandler.marker);
        throw null;
    }

    /**
     * Rebuilds the service's access data: the storage entry for the service id is removed, each
     * key and value entry goes to attributeStore with putWithScope, and each name goes there with
     * put. Then a cert-pin request may be sent, and all tasks under IdSetRecord.KEY run. With
     * empty entries and names, only the removal and these last two steps happen.
     */
    @Override
    public final void onAccess(AccessList securitySettings) {
        this.storage.remove(this.context.getServiceId());
        for (AccessList.Entry entry : securitySettings.entries) {
            this.attributeStore.putWithScope(this.context.getServiceId(), entry.key, entry.value);
        }
        Iterator<String> iterator = securitySettings.names.iterator();
        while ((iterator.hasNext() ? 1 : 0) != 0) {
            int i = toggleValue + 65;
            flipCounter = i % 128;
            if ((i % 2 != 0 ? 1 : 0) != 1) {
                String name = iterator.next();
                this.attributeStore.put(this.context.getServiceId(), name);
                continue;
            }
            String name = iterator.next();
            this.attributeStore.put(this.context.getServiceId(), name);
            int i2 = 26 / 0;
        }
        // Placed after the attribute writes and before the IdSetRecord tasks run.
        sendCertPinRequest();
        this.context.executeAll(IdSetRecord.KEY);
        int i = flipCounter + 45;
        toggleValue = i % 128;
        if (i % 2 == 0) {
            int i2 = 11 / 0;
        }
    }

    /**
     * The mapper's verifySignature fills a new TripleString and ServiceKey from the incoming
     * triple; a CertificateLookup holding both is linked into a fresh pipeline and run at once.
     */
    @Override
    public final void onTriple(TripleString stringTriple) {
        TripleString tripleString = new TripleString();
        ServiceKey errorInfo = new ServiceKey();
        this.mapper.verifySignature(stringTriple, tripleString, errorInfo);
        this.context.buildPipeline().link(new CertificateLookup(this.context, tripleString, errorInfo)).run();
        int i = toggleValue + 95;
        flipCounter = i % 128;
        if ((i % 2 != 0 ? 10 : 12) == 12) {
            return;
        }
        throw null;
    }

    /**
     * Passes the notification to the forward-sync router first; then, if executeOne returns a
     * ForwardSyncHandler2, the static logSuccess is called. The returned object is used only for
     * this null test.
     */
    @Override
    public final void onSync(ForwardSyncDto serverNotification) {
        this.dispatcher.dispatch(serverNotification);
        if (((ForwardSyncHandler2) this.context.executeOne(ForwardSyncHandler2.classKey) != null ? 42 : 12) == 42) {
            int i = flipCounter + 101;
            toggleValue = i % 128;
            int odd = i % 2 == 0 ? 0 : 1;
            ForwardSyncHandler2.logSuccess();
            if (odd != 1) {
                throw null;
            }
        }
        int i = flipCounter + 9;
        toggleValue = i % 128;
        int i2 = i % 2;
    }

    /**
     * Stores info in authState first, so later OTP and cert-pin checks see it, then collects the
     * operations under ServiceBinding.typeKey. If pending is 0, or info.keyType equals the current
     * protocolVersion, every collected operation completes. Otherwise protocolVersion becomes
     * keyType, and every operation is handed to a new ServiceBinding instead. Example: while
     * pending is still 1, the first info whose keyType is not equal to the initial version hands
     * off; a following info with an equal keyType completes.
     */
    @Override
    public final void onInfo(ServiceInfo2 info) {
        int i = flipCounter + 83;
        toggleValue = i % 128;
        List<TimedOperation> operations;
        versionCheck: {
            if ((i % 2 == 0 ? 1 : 0) != 1) {
                this.authState.setKey(info);
                operations = this.context.collectOperations(ServiceBinding.typeKey);
                if (this.pending == 0) {
                    break versionCheck;
                }
            } else {
                this.authState.setKey(info);
                operations = this.context.collectOperations(ServiceBinding.typeKey);
                int currentPending = this.pending;
                int i3 = 47 / 0;
                int branch = currentPending != 0 ? 58 : 73;
                if (branch != 58) {
                    break versionCheck;
                }
            }
            // A changed protocol version hands the operations over to a new service binding
            if (!info.keyType.equals(this.protocolVersion)) {
                this.protocolVersion = info.keyType;
                for (TimedOperation timedOperation : operations) {
                    timedOperation.handOff(new ServiceBinding(this.context));
                    int i2 = flipCounter + 47;
                    toggleValue = i2 % 128;
                    int i3 = i2 % 2;
                }
                // Returning here skips the completion loop, so handed-off operations are not also
                // completed.
                return;
            }
        }
        for (TimedOperation timedOperation : operations) {
            timedOperation.complete();
        }
    }

    /**
     * Reports an AuthResultEvent with AUTH_INVALID for the AuthAnswerTask that executeOne returns;
     * with none, nothing is reported.
     */
    @Override
    public final void values() {
        AuthAnswerTask authAnswerTask = (AuthAnswerTask) this.context.executeOne(AuthAnswerTask.classMarker);
        if (authAnswerTask != null) {
            this.context.getSessionInfo().handleEvent(new TimeUtils.AuthResultEvent(authAnswerTask, mode.SdkError.AUTH_INVALID));
            int i = flipCounter + 53;
            toggleValue = i % 128;
            int i2 = i % 2;
        }
        int i = toggleValue + 53;
        flipCounter = i % 128;
        int i2 = i % 2;
    }

    /**
     * The mapper validates the certificate request into a new StringTriple and ServiceKey; a
     * RequestTask holding both is linked into a fresh pipeline and run at once.
     */
    @Override
    public final void onEvent(KeyRequest certificateRequest) {
        StringTriple stringTriple = new StringTriple();
        ServiceKey errorInfo = new ServiceKey();
        this.mapper.validateCertificateRequest(certificateRequest, stringTriple, errorInfo);
        this.context.buildPipeline().link(new RequestTask(this.context, stringTriple, errorInfo)).run();
        int i = flipCounter + 65;
        toggleValue = i % 128;
        if ((i % 2 == 0 ? 1 : 0) == 0) {
            return;
        }
        throw null;
    }

    /**
     * Returns the same holder that onInfo updates.
     */
    final StateHolder getAuthState() {
        int counter = flipCounter;
        int i = counter + 49;
        toggleValue = i % 128;
        int i2 = i % 2;
        StateHolder stateHolder = this.authState;
        int i3 = counter + 25;
        toggleValue = i3 % 128;
        if ((i3 % 2 == 0 ? 59 : 43) != 59) {
            return stateHolder;
        }
        throw null;
    }
}
