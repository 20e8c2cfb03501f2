package com.fensatia.sdk.internal;

import androidx.annotation.Nullable;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mode.ConnectionConstants.ConnectionAction;
import mode.ConnectionConstants.ConnectionEvent;
import mode.SdkError;

/**
 * Core state of the SDK, one per process. It holds the components SdkClient hands it, the map of
 * services (one Payload per service id), the SDK-level connection to the server host with its
 * connection state machine, and the auth session machine. Work is dispatched on the background
 * handler; callbacks to the app are dispatched on the main thread.
 */
public final class SdkContext implements TimeUtils.SessionListener {
    /**
     * The configuration exists before any instance, so SdkClient.getConfig and getInfo can read it
     * statically.
     */
    private static final ServiceInfo configSource = new ServiceInfo();
    /**
     * Set when the constructor finishes; null until SdkClient has built its instance.
     */
    private static volatile SdkContext instance;

    private final DerivedMarker executor;
    private final MainThreadDispatcher eventDispatcher;
    private final CertificateListSource certificates;
    private final PinnedHttpTransport httpTransport;
    private final CheckScheduler checkScheduler;
    private final mode.Config2 config;
    private final AppStorage preferences;
    private final ManagedRecordStoreConfig recordStoreConfig;
    private final BlockCipher cipher;
    private final ConnectorContract connector;
    private final MessageDispatcher2 messageDispatcher;
    private final ConnectivityMonitor connectivityMonitor;
    private final AppInfoProvider appInfo;
    private final SdkComponents components;
    private final ServiceRegistry listeners;
    private final state.StateHolder pushState;
    private final SmartMessageStatusStore2 messageStatus;

    private final RecordStore records;
    private final CertificateManager certificateManager;
    private final SecureChannelClient channelClient;
    private final KeyProvider keyProvider;
    private final ThreatReportTask valueSource;
    private final SdkTunnel tunnel;
    private final TimeUtils sessionInfo;
    private final Connectable connection;
    private final EventQueue eventQueue = new EventQueue();
    private ResultListener resultListener;
    private mode.PayloadHandler payloadHandler;

    /** Services by id. Registered services are loaded at construction; others are added on lookup. */
    private final Map<String, Payload> services = new LinkedHashMap<>();
    /** Changes collected by addService, updateService and removeService until persist. */
    private final Map<String, ServiceInfo4> addedServices = new LinkedHashMap<>();
    private final Map<String, ServiceInfo4> updatedServices = new LinkedHashMap<>();
    private final Map<String, ServiceInfo4> removedServices = new LinkedHashMap<>();
    /** Service info replies by cache key, kept until the operation waiting for them completes. */
    private final Map<String, ServiceInfo4> serviceCache = new HashMap<>();

    /** Callbacks of connect calls, answered when the SDK is ready or the connect fails. */
    private final List<callbacks.ConnectCallback> waiting = new ArrayList<>();
    private ConnectionAction action = ConnectionAction.NO_ACTION;
    private volatile boolean connected;
    private volatile boolean ready;

    public SdkContext(HandlerDispatcher handlerDispatcher,
                      MainThreadDispatcher eventDispatcher,
                      CertificateListSource certificates,
                      PinnedHttpTransport httpTransport,
                      CheckScheduler checkScheduler,
                      mode.Config2 config,
                      AppStorage preferences,
                      ManagedRecordStoreConfig recordStoreConfig,
                      BlockCipher cipher,
                      ConnectorContract connector,
                      MessageDispatcher2 messageDispatcher,
                      ConnectivityMonitor connectivityMonitor,
                      AppInfoProvider appInfo,
                      SdkComponents components,
                      ServiceRegistry listeners,
                      state.StateHolder pushState,
                      SmartMessageStatusStore2 messageStatus) {
        this.executor = handlerDispatcher;
        this.eventDispatcher = eventDispatcher;
        this.certificates = certificates;
        this.httpTransport = httpTransport;
        this.checkScheduler = checkScheduler;
        this.config = config;
        this.preferences = preferences;
        this.recordStoreConfig = recordStoreConfig;
        this.cipher = cipher;
        this.connector = connector;
        this.messageDispatcher = messageDispatcher;
        this.connectivityMonitor = connectivityMonitor;
        this.appInfo = appInfo;
        this.components = components;
        this.listeners = listeners;
        this.pushState = pushState;
        this.messageStatus = messageStatus;

        try {
            this.records = new RecordStore(recordStoreConfig);
        } catch (ProtocolException2 e) {
            throw new RuntimeException("Cannot initialize record store");
        }
        this.certificateManager = new CertificateManager(records);
        // Enrolment posts to the server path over the pinned transport.
        this.channelClient = new SecureChannelClient(new ServiceEndpoint() {
            @Override
            public String getAddress() {
                return SdkContext.this.appInfo.getServerPath();
            }
        }, certificateManager, certificates, httpTransport);
        this.keyProvider = new KeyProvider(recordStoreConfig.recordStoreManager, cipher);
        this.sessionInfo = new TimeUtils(this, new ServiceFactory(recordStoreConfig.recordStoreManager, cipher));
        this.valueSource = new ThreatReportTask(new ThreatReportTask.ReportCallback(this, components.getTokenProvider()),
                checkScheduler, config, appInfo, components.getTokenProvider(), pushState, connectivityMonitor);
        this.tunnel = new SdkTunnel(valueSource);
        this.connection = new ConnectionManager(handlerDispatcher, this);

        for (ServiceInfo4 service : components.getTokenProvider().getAllItems()) {
            services.put(service.id, createPayload(service));
        }
        instance = this;
    }

    /**
     * Null until SdkClient has created its instance.
     */
    @Nullable
    public static SdkContext getInstance() {
        return instance;
    }

    public static mode.ConfigSource getConfigSource() {
        return configSource;
    }

    public static ServiceInfo config() {
        return configSource;
    }

    // ---- components ----

    /** Operations built on this context send their messages over the SDK-level connection. */
    public IndexLookup getTimer() {
        return tunnel;
    }

    public IndexLookup getScheduler() {
        return tunnel;
    }

    public ValueSource getValueSource() {
        return valueSource;
    }

    public mode.Fingerprint getSettings() {
        return configSource.getProvider();
    }

    public mode.BiometricStatus getClientInfo() {
        return connector.getStatus();
    }

    public String getPrefix() {
        return recordStoreConfig.prefix;
    }

    public TimeUtils getSessionInfo() {
        return sessionInfo;
    }

    public EventQueue getEventQueue() {
        return eventQueue;
    }

    public synchronized mode.PayloadHandler getPayloadHandler() {
        if (payloadHandler == null) {
            payloadHandler = new JweDecrypter(new AesKeyHelper(new SecureRandom()), new KeyDecrypter(certificateManager),
                    new KeyUnwrapper(keyProvider, new RsaOaepCipher(new SecureRandom())), certificateManager,
                    new ServiceStarter(this), null);
        }
        return payloadHandler;
    }

    public synchronized ResultListener getResultListener() {
        if (resultListener == null) {
            resultListener = new ContextSubmitter(messageDispatcher, certificateManager, new RecordLookup(this), connection);
        }
        return resultListener;
    }

    public ResultListener getWorker() {
        return getResultListener();
    }

    // ---- services ----

    private Payload createPayload(ServiceInfo4 service) {
        return new Payload(this, tunnel, components, service, certificateManager, records, channelClient, checkScheduler,
                config, new CertificateProcessor(service.id, recordStoreConfig.recordStoreManager, cipher), connector,
                getPayloadHandler(), keyProvider, eventDispatcher, appInfo, listeners, false, messageStatus);
    }

    /**
     * Returns the service with this id. An id not yet known gets a new, unregistered service, so a
     * handle exists for every id and signup can register it.
     */
    public synchronized Payload findService(String id) {
        Payload payload = services.get(id);
        if (payload == null) {
            ServiceInfo4 service = new ServiceInfo4();
            service.id = id;
            payload = createPayload(service);
            services.put(id, payload);
        }
        return payload;
    }

    public Payload getService(String id) {
        return findService(id);
    }

    public Payload loadService(String id) {
        return findService(id);
    }

    public Payload findPayload(String id) {
        return findService(id);
    }

    public synchronized void addService(ServiceInfo4 service) {
        removedServices.remove(service.id);
        addedServices.put(service.id, service);
    }

    public synchronized void updateService(ServiceInfo4 service) {
        updatedServices.put(service.id, service);
    }

    public synchronized void removeService(ServiceInfo4 service) {
        addedServices.remove(service.id);
        updatedServices.remove(service.id);
        removedServices.put(service.id, service);
    }

    /**
     * Holds a service info reply under its key and completes the operations waiting for it.
     */
    public void cacheService(String key, ServiceInfo4 service) {
        synchronized (this) {
            serviceCache.put(key, service);
        }
        complete(key, service);
        synchronized (this) {
            serviceCache.remove(key);
        }
    }

    /**
     * Writes the collected changes to the store and to the service map, then tells the register
     * listeners which services came and went.
     */
    public void persist() {
        final List<Payload> started = new ArrayList<>();
        final List<Payload> ended = new ArrayList<>();
        synchronized (this) {
            TokenProvider store = components.getTokenProvider();
            for (ServiceInfo4 service : addedServices.values()) {
                store.addItem(service);
                Payload payload = services.get(service.id);
                if (payload == null) {
                    payload = createPayload(service);
                    services.put(service.id, payload);
                } else {
                    payload.setEndpoint(service);
                    payload.setConnected(!StringUtils.isEmpty(service.hostname));
                }
                started.add(payload);
            }
            for (ServiceInfo4 service : updatedServices.values()) {
                store.removeItem(service.id);
                store.addItem(service);
                Payload payload = services.get(service.id);
                if (payload != null) {
                    payload.setEndpoint(service);
                    payload.setConnected(!StringUtils.isEmpty(service.hostname));
                }
            }
            for (ServiceInfo4 service : removedServices.values()) {
                store.removeItem(service.id);
                Payload payload = services.remove(service.id);
                if (payload != null) {
                    payload.setConnected(false);
                    payload.shutdownMonitor();
                    ended.add(payload);
                }
            }
            addedServices.clear();
            updatedServices.clear();
            removedServices.clear();
        }
        eventDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                for (Payload payload : started) {
                    listeners.getListenerStore().notifyStart(new ServiceAccount(payload));
                }
                for (Payload payload : ended) {
                    listeners.getListenerStore().notifyEnd(new ServiceAccount(payload));
                }
            }
        });
    }

    /**
     * The head of a service's pipeline: it fetches the service info, whose result the next step
     * takes as the service's endpoint.
     */
    public ChainedTask newPipeline(String serviceId) {
        ServiceInfo4 service = new ServiceInfo4();
        service.id = serviceId;
        return new KeyedRequest(this, service);
    }

    // ---- connection state ----

    public boolean isConnected() {
        return connected;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Completes the operations waiting for the given key.
     */
    public void send(Object key) {
        complete(key, null);
    }

    private void complete(Object key, @Nullable Object result) {
        for (TimedOperation operation : tunnel.collectOperations(key)) {
            operation.cancelTimer();
            operation.complete(result);
        }
    }

    /**
     * Every message read from a service queue counts as traffic on the connection.
     */
    public void onMessage(Object message) {
        final ConnectionEvent event = message != null ? ConnectionEvent.DATA : ConnectionEvent.NO_DATA;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                transition(ConnectionAction.NO_ACTION, event);
            }
        });
    }

    public void transition(ConnectionAction action, ConnectionEvent event) {
        transition(action, event, null);
    }

    /**
     * The connection state machine. It runs on the background handler. CONNECTING opens the SDK
     * connection unless it is open; DISCONNECTING closes it; NO_ACTION carries events from the
     * connection itself.
     */
    public synchronized void transition(ConnectionAction action, ConnectionEvent event, @Nullable callbacks.ConnectCallback callback) {
        Log.logRaw(3, "transition " + this.action + " -> " + action + " on " + event);
        switch (event) {
            case CONNECT_CALLED:
                if (callback != null) {
                    waiting.add(callback);
                }
                if (ready) {
                    answerWaiting(null);
                } else if (this.action != ConnectionAction.CONNECTING) {
                    this.action = ConnectionAction.CONNECTING;
                    // An open connection whose session failed only needs the session again.
                    if (connected) {
                        startSession();
                    } else {
                        openConnection();
                    }
                }
                break;
            case DISCONNECT_CALLED:
                this.action = ConnectionAction.DISCONNECTING;
                closeConnection();
                answerWaiting(SdkError.SDK_DISCONNECTED);
                if (callback != null) {
                    waiting.add(callback);
                }
                answerWaiting(null);
                break;
            case RECONNECT:
                // The connection was lost; unless the app asked to disconnect, it is opened again.
                setConnected(false, event);
                if (this.action != ConnectionAction.DISCONNECTING) {
                    this.action = ConnectionAction.CONNECTING;
                    tunnel.start2();
                }
                break;
            case SERVER_TIMEOUT:
                // No endpoint could be reached: every waiting connect fails.
                setConnected(false, event);
                this.action = ConnectionAction.NO_ACTION;
                answerWaiting(SdkError.CONNECTION_FAILED);
                break;
            case DATA:
                if (!connected && this.action == ConnectionAction.CONNECTING) {
                    // The connection is open: the handshake starts the session with the server.
                    setConnected(true, event);
                    startSession();
                }
                break;
            case NO_DATA:
                break;
            case SDK_READY:
                if (this.action != ConnectionAction.DISCONNECTING) {
                    ready = true;
                    this.action = ConnectionAction.NO_ACTION;
                    answerWaiting(null);
                }
                break;
        }
    }

    /**
     * The handshake, then the services status; once the server has answered both, the SDK is
     * ready.
     */
    private void startSession() {
        ChainedTask handshake = new CallbackDispatcher(this, new callbacks.ConnectCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(final SdkError error) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        sessionFailed(error);
                    }
                });
            }
        }, eventDispatcher);
        handshake.link(new DefaultRequestHelper(this)).link(new ChainedTask() {
            @Override
            void execute() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        transition(ConnectionAction.NO_ACTION, ConnectionEvent.SDK_READY);
                    }
                });
            }
        });
        handshake.run();
    }

    /**
     * The handshake was not answered: the waiting connects fail; the connection stays open, so
     * the next connect starts the session again.
     */
    private synchronized void sessionFailed(SdkError error) {
        if (this.action == ConnectionAction.CONNECTING) {
            this.action = ConnectionAction.NO_ACTION;
            answerWaiting(error);
        }
    }

    private void openConnection() {
        if (tunnel.endpoints.isEmpty()) {
            tunnel.endpoints.addElement("esocket://" + appInfo.getServerHost());
        }
        tunnel.connectTo(null);
    }

    private void closeConnection() {
        tunnel.disconnect();
        setConnected(false, ConnectionEvent.DISCONNECT_CALLED);
    }

    private void setConnected(final boolean open, final ConnectionEvent event) {
        if (!open) {
            ready = false;
        }
        if (connected == open) {
            return;
        }
        connected = open;
        eventDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                if (open) {
                    listeners.getSessionStore().dispatchOpened(event);
                } else {
                    listeners.getSessionStore().dispatchClosed(event);
                }
            }
        });
    }

    /**
     * Answers every waiting continuation on the main thread: success for a null error.
     */
    private void answerWaiting(@Nullable final SdkError error) {
        if (waiting.isEmpty()) {
            return;
        }
        final List<callbacks.ConnectCallback> answered = new ArrayList<>(waiting);
        waiting.clear();
        eventDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                for (callbacks.ConnectCallback continuation : answered) {
                    if (error == null) {
                        continuation.onSuccess();
                    } else {
                        continuation.onError(error);
                    }
                }
            }
        });
    }

    // ---- auth ----

    /**
     * Runs the multifactor step of the challenge (if any); the connector then hands the answer to
     * the auth session machine.
     */
    public void answerAuth(AuthChallenge challenge, callbacks.AuthAnswerCallback callback) {
        connector.start(challenge, callback, sessionInfo, channelClient);
    }

    @Override
    public void deliverChallenge(final String key, final AuthChallenge challenge) {
        final Payload payload = findService(key);
        eventDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                listeners.getCertificateStore().dispatchAuth(new ServiceAccount(payload), challenge);
            }
        });
    }

    @Override
    public void sendAuthResult(final AuthChallenge challenge, ServiceKey error, @Nullable final callbacks.AuthAnswerCallback callback, final SdkError result) {
        if (callback == null) {
            return;
        }
        final Payload payload = findService(challenge.getSubject());
        eventDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(new ServiceAccount(payload), result, challenge);
            }
        });
    }

    /**
     * An auth announced by the server is fetched from its service.
     */
    @Override
    public void storeRecord(String key, AuthRequest request) {
        findService(key).submit(request);
    }

    @Override
    public void sendAnswer(AuthChallenge challenge, ServiceKey error, @Nullable callbacks.AuthAnswerCallback callback) {
        Payload payload = findService(challenge.getSubject());
        payload.submit(new AuthAnswerTask(payload, callback, challenge, error, certificateManager,
                new CertificateProcessor(challenge.getSubject(), recordStoreConfig.recordStoreManager, cipher),
                eventDispatcher, appInfo));
    }

    /**
     * Each change of an auth's state is reported to the server as an auth event.
     */
    @Override
    public void updateRecord(ServerEntry entry) {
        if (ready) {
            new ObjectProvider(this, entry).run();
        }
    }

    /**
     * Posts events to the auth session machine on the background handler, in order.
     */
    public final class EventQueue {
        public void post(final TimeUtils.SessionEvent event) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    sessionInfo.handleEvent(event);
                }
            });
        }
    }

    /**
     * The SDK-level connection; its worker callbacks drive the connection state machine.
     */
    private final class SdkTunnel extends TaskQueue {
        SdkTunnel(SessionCommandHandler handler) {
            super(null, appInfo.getServiceName(), handler, records, certificateManager, channelClient);
        }

        @Override
        public void onSuccess() {
            postTransition(ConnectionEvent.DATA);
        }

        @Override
        public void onIdle() {
            postTransition(ConnectionEvent.SERVER_TIMEOUT);
        }

        @Override
        public void onDisconnect() {
            postTransition(ConnectionEvent.RECONNECT);
        }

        private void postTransition(final ConnectionEvent event) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    transition(ConnectionAction.NO_ACTION, event);
                }
            });
        }
    }
}
