package com.fensatia.sdk.internal;

import androidx.annotation.Nullable;

import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class Payload {

    private final SessionGateway policy;
    private final mode.PayloadHandler payloadHandler;
    private final MainThreadDispatcher executor;
    private final SdkContext transport;
    private final Controller controller;
    private final KeyChecker tokenManager;
    private final ActionSource clientId;
    private final boolean enabled;
    private final DataReader settings;
    private final OperationDispatcher dispatcher;
    private final PinStore stateStore;
    private final PreferenceStore2 store2;
    private final PreferenceStore reporter;

    // Highest pipeline stage reached so far
    private final AtomicInteger progress = new AtomicInteger(0);
    private final CertificateManager identity;
    private TaskQueue queue;

    private final List<ChainedTask> queuedTasks = new ArrayList<>();
    private final List<ChainedTask> runningTasks = new ArrayList<>();
    private final TransportFactory keyStore;

    private ServiceInfo4 endpoint;
    private boolean connected;

    Payload(SdkContext transport, TunnelConnection tunnel, SdkComponents components, ServiceInfo4 endpoint, CertificateManager identity, RecordStore records, SecureChannelClient connectionFactory, CheckScheduler controlUpdater, mode.Config2 config, CertificateProcessor resultProcessor, ConnectorContract errorHandler, mode.PayloadHandler payloadHandler, KeyProvider keyProvider, MainThreadDispatcher executor, AppInfo appInfo, ServiceRegistry store, boolean enabled, SessionGateway policy) {

        this.endpoint = endpoint;
        this.enabled = enabled;

        // Connected when a hostname is known or the payload is enabled
        this.connected = !StringUtils.isEmpty(endpoint.hostname) || enabled;

        this.transport = transport;
        this.payloadHandler = payloadHandler;
        this.executor = executor;

        this.settings = components.getStore();
        this.store2 = components.getSettings();
        this.keyStore = components.getTransport();
        this.clientId = components.getExchange();
        this.policy = policy;

        // The scheduler must exist before the controller, because the controller's event handler
        // receives it.
        this.scheduler = createProcessor(store);

        final RecordLookup ackBuilder = new RecordLookup(transport);

        // The event handler receives this before tokenManager and stateStore are assigned at the
        // end of the constructor.
        this.controller = new Controller(new SessionEventHandler(this, resultProcessor, executor, settings, store2, keyStore, components.getId(), store, scheduler, transport.getWorker(), ackBuilder, components.getText(), components.values()), controlUpdater, errorHandler, keyProvider, config, appInfo);

        // The queue uses the controller as its callback, so it must be built after the controller.
        this.queue = new OperationQueue(tunnel, this.controller, records, identity, connectionFactory);

        this.reporter = components.values();
        final PayloadWrapper sessionContext = new PayloadWrapper(this);
        // This reads the endpoint id, so endpoint must already be assigned.
        this.dispatcher = new OperationDispatcher(getEndpointId(), reporter, store2, keyStore, sessionContext);
        this.identity = identity;
        this.tokenManager = createTokenManager(components.getText(), components.getStore());
        this.stateStore = createStateStore(components.getText());
    }

    private ChainedTask createTask() {
        final EventFinder query = new MatchingEventFinder(clientId, new SyncProcessorFactory(), new TimeClock(), endpoint.id);
        return new SyncStateDispatcher(scheduler, query);
    }

    private ManagedRecordBase createLookup() {
        if (toVersion(getEndpointId()).isAtLeast(new ProtocolVersion("1.4"))) {
            final IdSet idSet = new IdSet();
            // At version 1.4 or later, the stored ids go into a set, so duplicates collapse. Older
            // endpoints use the pin values instead.
            idSet.ids = new HashSet<>(keyStore.getValues(getEndpointId()));
            return new IdSetRecord(this, idSet);
        }
        final PinData pinData = new PinData();
        pinData.version = store2.load(getEndpointId());
        return new PinUnlockTask(this, pinData);
    }

    private boolean canAuthenticate() {
        final String id = getEndpointId();
        final String password = getPassword();
        if (isConnected()) {
            if (canProceed(3) && tokenManager.matches(id, password)) {
                return true;
            }
        }
        return false;
    }

    private String getToken() {
        final ServiceInfo2 info = controller.getState().getKey();
        return info != null ? info.id != null ? info.id : "" : "";
    }

    private String getPassword() {
        final ServiceInfo2 info = controller.getState().getKey();
        // Missing service info or a missing password yields "", and that is the value
        // tokenManager.matches compares.
        return info != null ? info.url != null ? info.url : "" : "" ;
    }

    private ProtocolVersion toVersion(String id) {
        return new ProtocolVersion(this.reporter.get(id));
    }

    private static KeyChecker createTokenManager(DataWriter factory, DataReader settings) {
        return new OtpValidator(new CertificateChecker(new ChangeDetectorImpl(factory), new UtcDateProvider(), settings), factory);
    }

    private void markCompleted(int milestone) {
        // Progress only moves forward, so markCompleted(2) at progress 3 does nothing.
        // markCompleted(0) is the only way back, and it fires only when progress is non-zero.
        if (canProceed(milestone)) {
            progress.set(milestone);
        }
    }

    private boolean isCompatible(String id) {
        return toVersion(id).isAtLeast(HandshakeJson.LATEST_VERSION);
    }

    private String getDeviceId() {
        final RsaCertificate device = identity.getCertificate();
        return device != null ? device.commonName : "";
    }

    private ChainedTask createConnectTask() {
        return new ChainedTask() {
            @Override
            void execute() {
                queuedTasks.add(this);

                if (result != null) {
                    setEndpoint((ServiceInfo4) result);
                }

                if (!StringUtils.isEmpty(endpoint.hostname)) {
                    queue.endpoints.addElement("esocket://" + endpoint.hostname + ":" + endpoint.port);
                    queue.port = endpoint.protocolVersion;
                    queue.connectTo(this);
                } else {
                    cancel(mode.SdkError.SERVICE_UNAVAILABLE);
                }
            }
        }.setContext(new Toggleable() {
            @Override
            public boolean isEnabled() {
                // The connect task runs only while progress is still 0.
                return canProceed(1);
            }
        }).head();
    }

    final boolean isDone() { return isAllDone(); }

    private boolean isAllDone() {
        // This is true only at exactly stage 3. Once stage 4 is marked it is false, so
        // needsReauthentication stops returning true.
        return progress.get() == 3;
    }

    private ChainedTask createCleanupTask() {
        return new ChainedTask() {
            @Override
            void execute() {
                resetController();
            }
        };
    }

    private void resetController() {
        this.controller.clear();
    }

    private List<Certificate> getCertificates() {
        final byte[] bytes = identity.getCertBytes();

        // Parse the stored certificate bytes when present
        if (bytes != null) {
            return CertificateParser.parse(bytes);
        }

        // Without stored certificate bytes, an empty list is returned.
        return Collections.emptyList();
    }

    // Stage 0 proceeds once any progress was made; any other stage only when it is ahead of the progress
    private boolean canProceed(int milestone) {
        final int progress = this.progress.get();
        // Stage 0 can never pass the second test because progress is never negative. With progress
        // 2, canProceed(3) and canProceed(4) are true while canProceed(1) and canProceed(2) are
        // false.
        return (milestone == 0 && progress != 0) || milestone > progress;
    }

    private boolean isSupported(String id) {
        return toVersion(id).isAtLeast(HandshakeJson.BASE_VERSION);
    }

    private boolean needsReauthentication() {
        final String id = getEndpointId();
        final String password = getPassword();
        if (isConnected()) {
            if (isAllDone() && !tokenManager.matches(id, password)) {
                return true;
            }
        }
        return false;
    }

    private ForwardSyncModelRouter createProcessor(ServiceRegistry store) {
        return PushFlowFactory.createFlow(this, store, clientId, policy, executor);
    }

    private static PinStore createStateStore(DataWriter holder) {
        return new CertPinAdapter(new AuthRequestFilter(new ChangeDetectorImpl(holder)), holder);
    }

    public final void submit(final AuthRequest task) {

        final ServiceOperation eventTracker = new ServiceOperation(this, task);

        // Transport readiness is checked first, so a stopped SDK reports SDK_DISCONNECTED even for
        // an unregistered endpoint.
        if (!transport.isReady()) {
            eventTracker.cancel(mode.SdkError.SDK_DISCONNECTED);
            return;
        }

        if (!isConnected()) {
            eventTracker.cancel(mode.SdkError.SERVICE_UNREGISTERED);
        } else {
            buildPipeline().link(eventTracker).run();
        }
    }

    // The same checks for an operation built by the caller (an auth answer).
    final void submit(final TimedOperation operation) {
        if (!transport.isReady()) {
            operation.cancel(mode.SdkError.SDK_DISCONNECTED);
            return;
        }
        if (!isConnected()) {
            operation.cancel(mode.SdkError.SERVICE_UNREGISTERED);
        } else {
            buildPipeline().link(operation).run();
        }
    }

    public final String getEndpointId() {
        final String endpointId = endpoint.id;
        return endpointId;
    }

    final String getServiceId() { return getEndpointId(); }

    void respondWithStatus(listeners.StatusCallback callback) {
        final ErrorNotifier eventTracker = new ErrorNotifier(this, callback, executor);
        if (!isConnected()) {
            eventTracker.notifyError(mode.SdkError.SERVICE_UNREGISTERED);
        } else {
            eventTracker.notifyHandler(payloadHandler);
        }
    }

    final void removeToken(String id) {
        // The token is discarded only for endpoints at or above the base version.
        if (isSupported(id)) {
            tokenManager.discard(id);
        }
    }

    @Nullable TimedOperation executeOne(Object task) {
        final List<TimedOperation> collected = queue.collectOperations(task);
        // When no operation matches the task, this returns null rather than throwing.
        if (collected.size() == 0) {
            return null;
        }
        final TimedOperation operation = collected.get(0);

        // Only the first collected operation is completed. A grouped one is rejected before
        // anything is completed, so nothing changes when this throws.
        if (operation.isGrouped()) {
            throw new IllegalArgumentException("This type of Operation should always call completeGroupedOperation()");
        }

        operation.complete();
        return operation;
    }

    final ForwardSyncModelRouter getScheduler() {
        return this.scheduler;
    }

    TimeUtils getSessionInfo() {
        return transport.getSessionInfo();
    }

    final String getAlias() {
        return StringUtils.isEmpty(endpoint.name) ? "" : endpoint.name;
    }

    private final ForwardSyncModelRouter scheduler;

    void submitCredential(final mode.Signup signup, final callbacks.SendCallback callback) {
        final NameValuePair field = new NameValuePair();

        field.name = signup.getSignupCode();
        field.value = signup.getCredential();

        final SignupOperation eventTracker = new SignupOperation(this, callback, field, executor);

        if (!transport.isReady()) {
            eventTracker.cancel(mode.SdkError.SDK_DISCONNECTED);
        } else {
            // The name is checked only for null, so an empty signup code passes. The size limit
            // applies to the credential's UTF-8 byte length, so 4097 bytes is rejected.
            if (field.name == null) {
            final mode.SdkError error = mode.SdkError.FIELD_NOT_SET;
            error.setMessage(String.format("Field '%s' has not been set", "signupCode"));
            eventTracker.cancel(error);
        } else {
                if (StringUtils.utf8Length(field.value) > 4096) {
                    final mode.SdkError error = mode.SdkError.FIELD_EXCEEDS_MAX_SIZE;
                    error.setMessage(String.format("Field '%s' exceeds maximum size limit of %s", "credential", "4096KB"));
                    eventTracker.cancel(error);
            }
            else
                {
                buildPipeline().link(eventTracker).run();
                }
            }
        }
    }

    void saveToken(String id) {
        // The pin is stored only for endpoints at or above the latest handshake version.
        if (isCompatible(id)) {
            stateStore.storePin(id);
        }
    }

    final class OperationQueue extends TaskQueue {

        OperationQueue(TunnelConnection tunnel, SessionCommandHandler controller, RecordStore records, CertificateManager identity, SecureChannelClient connectionFactory) {
            super(tunnel, null, controller, records, identity, connectionFactory);
        }

        @Override
        public int findIndex(Object data) {
            return super.findIndex(data);
        }

        @Override
        public void onDisconnect() {
            super.onDisconnect();
            // Stale addresses are cleared so the next connect task does not append to them.
            // Progress drops back to 0 so the connect stage is enabled again.
            queue.endpoints.removeAllElements();
            markCompleted(0);
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            // The connection stage is marked before the waiting connect tasks are finished, so
            // anything they trigger sees progress of at least 1.
            markCompleted(1);

            // The update clause removes each task right after it is handled, so the list is empty
            // when the loop ends.
            for (final Iterator < ChainedTask > iterator = queuedTasks.iterator(); iterator.hasNext(); iterator.remove()) {
                iterator.next().finish();
            }

            for (final Iterator < ChainedTask > iterator = runningTasks.iterator(); iterator.hasNext(); iterator.remove()) {
                iterator.next().run();
            }
        }

        @Override
        public Object fetchMessage() {
            final Object object = super.fetchMessage();
            // Every object the base queue returns is passed to the transport before it is handed
            // back.
            transport.onMessage(object);
            return object;
        }

        @Override
        public void onShutdown() {
            super.onShutdown();
            // Same rule as onDisconnect: clear the addresses and rewind progress so the next chain
            // reconnects.
            queue.endpoints.removeAllElements();
            markCompleted(0);
        }
    }

    ChainedTask buildPipeline() {
        // Builds the task chain for this endpoint; each context decides whether the task linked after it runs
        final boolean canConnect = canProceed(2);

        // Each built chain adds one checklist task. It stays here until onSuccess runs it and removes
        // it, so chains built before a connection completes each leave a task waiting.
        runningTasks.add(createTask());

        final ChainedTask pipeline = transport.newPipeline(endpoint.id)
                .setContext(new Toggleable() {
                    @Override
                    public boolean isEnabled() {
                        if (StringUtils.isEmpty(endpoint.hostname)) {
                            return true;
                        }

                        return enabled;
                    }
                })
                .link(createConnectTask())
                .link(new ServiceBinding(this))
                .setContext(new Toggleable() {
                    @Override
                    public boolean isEnabled() {
                        return canProceed(2);
                    }
                }).link(new ChainedTask() {
                    @Override
                    void execute() {
                        // The stored version drives isSupported, isCompatible and createLookup, so
                        // this must run before the later contexts read it. A controller with no
                        // version is stored as "0.0".
                        reporter.put(getEndpointId(), controller.hasVersion() ? controller.getVersion().toString() : "0.0");
                        markCompleted(2);
                    }
                }).link(new SessionTask(this))
                .setContext(new Toggleable() {
                    @Override
                    public boolean isEnabled() {
                        final String id = getEndpointId();
                        if (!isSupported(id)) {
                            // Endpoints below the base version skip the token check and need only
                            // a connection with progress under 3.
                            return isConnected() && canProceed(3);
                        }
                        return canAuthenticate();
                    }
                }).link(new ChainedTask() {
                    @Override
                    void execute() {
                        markCompleted(3);
                    }
                }).setContext(new Toggleable() {
                    @Override
                    public boolean isEnabled() {
                        return isConnected();
                    }
                }).link(createCleanupTask())
                .setContext(new Toggleable() {
                    @Override
                    public boolean isEnabled() {
                        final String id = getEndpointId();
                        if (isSupported(id)) {
                            // Re-authentication is considered only for supported endpoints whose
                            // chain was built before stage 2 was marked.
                            if (!canConnect) {
                                return false;
                            }
                            return needsReauthentication();
                        }
                        return false;
                    }
                }).link(new StepChain() {
                    @Override
                    ChainedTask createStep() {
                        return createLookup();
                    }
                })
                .setContext(new Toggleable() {
                    @Override
                    public boolean isEnabled() {
                        final String id = getEndpointId();

                        if (isCompatible(id)) {
                            final String passHash = getToken();
                            if (isConnected() && canProceed(4)) {
                                // For compatible endpoints, stage 4 also needs the stored pin to
                                // verify against the token. A missing token is checked as "".
                                return stateStore.verify(id, passHash);
                            }
                            return false;
                        }

                        return isConnected() && canProceed(4);
                    }
                })
                .link(new ChainedTask() {
                    @Override
                    void execute() {
                        markCompleted(4);
                    }
                })
                .setContext(new Toggleable() {
                    @Override
                    public boolean isEnabled() {
                        return isConnected();
                    }
                });

        return pipeline;
    }

    void shutdownMonitor() {
        // Shutdown happens only after some progress has been made, and only when a queue exists.
        if (canProceed(0)) {
            if (queue != null) {
                queue.onIdle();
                queue.disconnect();
            }
        }
    }

    final void setEndpoint(final ServiceInfo4 e) {
        this.endpoint = e;
    }

    final void setConnected(boolean c) {
        this.connected = c;
    }

    final List < TimedOperation > collectOperations(Object object) {
        final List < TimedOperation > ops = queue.collectOperations(object);
        return ops;
    }

    final List < TimedOperation > executeAll(Object task) {
        final List < TimedOperation > ops = queue.collectOperations(task);
        // Every collected operation is completed, grouped ones included. An empty list is returned
        // as is.
        for (TimedOperation op : ops) {
            op.complete();
        }
        return ops;
    }

    final boolean isConnected() {
        return connected;
    }

    final Controller getController() {
        return controller;
    }

    final mode.CertificateInfo createInfo() {
        return new EmCert(getDeviceId(), getCertificates());
    }

    final TaskQueue getQueue() {
        return queue;
    }
}
