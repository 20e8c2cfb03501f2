/*
 * Builds the Vector messages the client sends (handshake, services status, single-service request,
 * push registration and auth event) and, in ReportCallback, applies the replies. The outer class
 * reads app and device details, check results from the scheduler, stored services from the token
 * provider, the current state and the connectivity context, then passes a filled message object to
 * the matching encoder. ReportCallback routes each raw reply through MessageRouter, reconciles the
 * service list with the token store, caches services and hands secrets to their services. The
 * static counters are shared by every instance and by the static describeStatus.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

final class ThreatReportTask extends VectorFilter implements ValueSource {
    /**
     * Shared counters rewritten by most methods; in describeThreats and describeStatus both
     * branches of every parity test give the same result, so they never change the returned text.
     */
    private static int lastSlot = 0;
    private static int seed = 1;
    private final CheckScheduler settings;
    private final AppInfo item;
    private final mode.Config2 context;
    private final TokenProvider provider;
    private final state.StateHolder session2;
    private final ConnectivityMonitor policy;

    /**
     * responseCallback goes to the VectorFilter superclass; the others are kept for building
     * messages, with the state parameter stored as context and context stored as item.
     */
    ThreatReportTask(
            ReportCallback responseCallback,
            CheckScheduler processStatus,
            mode.Config2 state,
            AppInfo context,
            TokenProvider credentialsDatastore,
            state.StateHolder authorisationHolder,
            ConnectivityMonitor contextManager) {
        super(responseCallback);
        this.settings = processStatus;
        this.item = context;
        this.context = state;
        this.provider = credentialsDatastore;
        this.session2 = authorisationHolder;
        this.policy = contextManager;
    }

    /**
     * Bundle together all of the active threat statuses into a string.
     * The returned string can be blank if there are no active threats
     * at the moment.
     */
    private String describeThreats() {
        List<String> activeThreats = new ArrayList<>();
        // Checks run in a fixed order, root then busybox then blacklist_apps, and only a status of
        // exactly 1 counts as active; for example root and blacklist_apps at 1 with busybox at 0
        // give "compromise,harmful_apps".
        if ((settings.getStatusFor("root") == 1) ? true
                : false) {
            lastSlot = (seed + 3) % 128;
            if (lastSlot % 2 != 0) {
                activeThreats.add("compromise");
            } else {
                activeThreats.add("compromise");
            }
        }
        if (settings.getStatusFor("busybox") != 1) {
        } else {
            lastSlot = (seed + 83) % 128;
            if (lastSlot % 2 != 0) {
                activeThreats.add("vulnerable");
            } else {
                activeThreats.add("vulnerable");
            }
        }
        if (settings.getStatusFor("blacklist_apps") != 1) {
        } else {
            activeThreats.add("harmful_apps");
        }
        if (activeThreats.isEmpty()) {
        } else {
            StringBuilder result = new StringBuilder();
            // The comma is appended after every entry but the last, so a single active busybox
            // check yields just "vulnerable".
            int last = activeThreats.size() - 1;
            for (int i = 0; (i < activeThreats.size()) ? true : false; i++) {
                lastSlot = (seed + 75) % 128;
                if (lastSlot % 2 != 0) {
                    result.append(activeThreats.get(i));
                } else {
                    result.append(activeThreats.get(i));
                }
                if (i == last) {
                } else {
                    result.append(",");
                }
            }
            return result.toString();
        }
        return "";
    }

    /**
     * Maps the status of a check to its string value.
     */
    static String describeStatus(int status) {
        // Only 1 and 5 have names; any other value, such as 0 or 3, maps to "default".
        switch (status) {
            default:
                return "default";
            case 1:
                seed = (lastSlot + 57) % 128;
                if (seed % 2 != 0) {
                    return "root";
                } else {
                    return "root";
                }
            case 5:
                lastSlot = (seed + 45) % 128;
                if (lastSlot % 2 != 0) {
                    return "native_library_not_present";
                } else {
                    return "native_library_not_present";
                }
        }
    }

    @Override
    public final Object getDefaultValue() {
        ServicesResponse message = new ServicesResponse();
        Collection<ServiceInfo4> services;
        try {
            // If the store fails, an empty list is used so the status message is still built, with
            // zero services.
            services = provider.getAllItems();
        } catch (StoreException storageException) {
            services = new ArrayList<>();
        }
        // toArray with a zero-length array returns a new array sized to the collection.
        message.services = services.toArray(new ServiceInfo4[0]);
        Vector raw = ServicesStatusParser.buildServicesStatus(message);
        seed = (lastSlot + 101) % 128;
        return raw;
    }

    @Override
    public final Object findByNumber(ServiceInfo4 service) {
        seed = (lastSlot + 47) % 128;
        Vector raw;
        // Encodes just this one service as a request.
        raw = ServiceInfoMessage.buildServiceInfoRequest(service);
        lastSlot = (seed + 79) % 128;
        if (lastSlot % 2 != 0) {
        } else {
            return raw;
        }
        throw new NullPointerException();
    }

    @Override
    public final Object getCount() {
        // The push registration uses the current state's label and name, and the auth id of the
        // PushProvider whose constant name equals the state's mode name.
        state.State state = session2.current();
        PinTriple message = new PinTriple();
        message.extra = state.getLabel();
        message.value = state.getName();
        // Enum.valueOf throws IllegalArgumentException if the stored provider name matches no
        // PushProvider constant.
        message.key = PushConfig.PushProvider.valueOf(state.getMode().name()).getAuthId();
        Vector raw = PushMessageEncoder.encode(message);
        lastSlot = (seed + 43) % 128;
        return raw;
    }

    @Override
    public final Object lookup(ServerEntry authDetails) {
        lastSlot = (seed + 7) % 128;
        Vector raw;
        // Encodes the given server entry as an auth event message.
        raw = AuthEventSerializer.serializeAuthEvent(authDetails);
        lastSlot = (seed + 15) % 128;
        return raw;
    }

    @Override
    public final Object values() {
        // Gathers app, device and risk state into the handshake. osPrivilege comes from evaluating
        // the scheduler against context, and osPrivilegeContext comes from describeThreats.
        HandshakeInfo message = new HandshakeInfo();
        message.applicationPackage = item.getPackageName();
        message.applicationVersion = item.getVersionName();
        // The scheduler's evaluation result goes through describeStatus, so only 1 and 5 give a
        // specific label.
        message.osPrivilege = describeStatus(settings.evaluate(context));
        message.osVersion = item.getId();
        message.osType = item.getPlatform();
        message.deviceLanguage = item.getText();
        message.applicationName = item.getAppLabel();
        message.deviceModel = item.getTitle();
        message.osPrivilegeContext = describeThreats();
        message.accessPoint = policy.getCurrentContext().toString();
        message.providerId = IntegrityProviders.selectProvider(context);
        message.deviceMake = item.getManufacturer();
        message.applicationBuild = item.getVersionCode();
        message.appType = item.getServiceName();
        message.version = item.getSdkVersion();
        // Client info is sent as text through String.valueOf.
        message.biometricEnrolmentStatus = String.valueOf(SdkContext.getInstance().getClientInfo());
        Vector raw = HandshakeMessages.buildHandshake(message);
        lastSlot = (seed + 29) % 128;
        return raw;
    }

    /**
     * accept hands this callback and each raw Vector to MessageRouter.route; the other methods act
     * on the SdkContext in app and compare against the stored services in source.
     */
    static final class ReportCallback implements MessageCallback, ResponseHandler2 {
        private static int counterA = 0;
        private static int counterB = 1;
        SdkContext app;
        private final TokenProvider source;

        ReportCallback(
                SdkContext application,
                TokenProvider credentialsDatastore) {
            this.app = application;
            this.source = credentialsDatastore;
        }

        /**
         * Dispatches the auth details to the app for processing.
         */
        @SuppressWarnings("ConstantConditions")
        private void dispatch(ServerEntry authDetails) {
            // Wraps the entry in a ResponseEvent and posts it to the app's event queue.
            app.getEventQueue().post(new TimeUtils.ResponseEvent(authDetails));
            counterA = (counterB + 117) % 128;
            if (counterA % 2 != 0) {
            } else {
                return;
            }
        }

        @Override
        public final void onStart() {
            counterA = (counterB + 27) % 128;
            // Sends CallbackDispatcher.classKey through the app; nothing else is done on start.
            app.send(CallbackDispatcher.classKey);
            counterB = (counterA + 39) % 128;
            if (counterB % 2 == 0) {
            } else {
                return;
            }
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public final Object toValue() {
            counterB = (counterA + 81) % 128;
            if (counterB % 2 == 0) {
                throw new NullPointerException();
            }
            return null;
        }

        @Override
        public final void onResult(ServiceInfo4 service) {
            // The cache key joins KeyedRequest.tag and the service id with a comma, so each id
            // gets its own entry under that tag.
            String serviceCacheName = KeyedRequest.tag + "," + service.id;
            app.cacheService(serviceCacheName, service);
            counterB = (counterA + 57) % 128;
        }

        @Override
        public final void onError(ServicesResponse message) {
            // Reconciles stored services with the list in the message: a copy of the store is
            // taken, each listed service already stored is updated when it has a name and struck
            // from the copy, each unknown one is added, and whatever is left in the copy is
            // removed. For example stored {A, B} and message {B, C} update B, add C and remove A.
            // Matching relies on the services' equals.
            List<ServiceInfo4> services = new ArrayList<>(source.getAllItems());
            for (int i = 0; (i < message.services.length) ? true : false; i++) {
                if (services.contains(message.services[i]) ? true : false) {
                    ServiceInfo4 service = message.services[i];
                    if (service.name != null) {
                        counterB = (counterA + 123) % 128;
                        if (counterB % 2 != 0) {
                            app.updateService(service);
                        } else {
                            app.updateService(service);
                        }
                    }
                    // Removed from the copy even when the name is null, so a listed service is
                    // never deleted in the loop below.
                    services.remove(message.services[i]);
                } else {
                    counterB = (counterA + 89) % 128;
                    if (counterB % 2 != 0) {
                        app.addService(message.services[i]);
                    } else {
                        app.addService(message.services[i]);
                    }
                }
            }
            for (ServiceInfo4 service : services) {
                app.removeService(service);
            }
            // The app is signalled with defaultToken only after all updates, then persisted.
            app.send(DefaultRequestHelper.defaultToken);
            app.persist();
        }

        @Override
        public final void onComplete(final ServerEntry entry) {
            counterA = (counterB + 89) % 128;
            // An empty secret goes straight to dispatch; otherwise the secret is handed to the
            // service found by entry.key, and dispatch runs only if that fails. secret must not be
            // null, since isEmpty would throw.
            if (entry.secret.isEmpty()) {
            } else {
                app.getService(entry.key).respondWithStatus(new listeners.StatusCallback() {
                    private static int counterA = 0;
                    private static int counterB = 1;
                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void onSuccess(
                            mode.ServiceHandle service,
                            mode.PayloadHandler secretKey) {
                        counterA = (counterB + 37) % 128;
                        try {
                            if (counterA % 2 != 0) {
                                // A handler that throws SdkException falls back to dispatching the
                                // entry; on success nothing is dispatched.
                                secretKey.handle(entry.secret);
                            } else {
                                secretKey.handle(entry.secret);
                            }
                        } catch (mode.SdkException e) {
                            dispatch(entry);
                            return;
                        }
                        counterA = (counterB + 115) % 128;
                        if (counterA % 2 != 0) {
                        } else {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(
                            mode.ServiceHandle service, mode.SdkError error) {
                        counterA = (counterB + 125) % 128;
                        if ((counterA % 2 == 0) ? true : false) {
                            dispatch(entry);
                        } else {
                            dispatch(entry);
                        }
                        counterB = (counterA + 17) % 128;
                        if (counterB % 2 == 0) {
                        } else {
                            return;
                        }
                    }
                });
                // Returning here keeps the dispatch below for the empty-secret case; the non-empty
                // case dispatches only from the callbacks.
                return;
            }
            dispatch(entry);
            counterB = (counterA + 59) % 128;
        }

        @Override
        public final boolean accept(Vector rawMessage) {
            counterA = (counterB + 5) % 128;
            // The routing result comes from MessageRouter.route, given this callback and the raw
            // Vector.
            boolean mappedOps = MessageRouter.route(this, rawMessage);
            counterB = (counterA + 21) % 128;
            if (counterB % 2 == 0) {
            } else {
                return mappedOps;
            }
            throw new NullPointerException();
        }

        /**
         * Every path returns null.
         */
        @SuppressWarnings("ConstantConditions")
        @Override
        public final Object getPrimary() {
            counterA = (counterB + 113) % 128;
            if (counterA % 2 == 0) {
            } else {
                return null;
            }
            counterA = (counterB + 81) % 128;
            if (counterA % 2 != 0) {
            } else {
                return null;
            }
            return null;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public final Object getSecondary() {
            counterA = (counterB + 5) % 128;
            if (counterA % 2 != 0) {
                throw new NullPointerException();
            }
            counterA = (counterB + 11) % 128;
            return null;
        }
    }
}
