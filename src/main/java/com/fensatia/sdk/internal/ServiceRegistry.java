package com.fensatia.sdk.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds one dispatcher per callback kind. Each setter adds to its dispatcher instead of replacing
 * an earlier handler. The getters return the dispatcher itself, so one call reaches every
 * registered handler of that kind.
 */
public final class ServiceRegistry {
	private final Fingerprint.ServiceListener listener = new Fingerprint.ServiceListener() {
		@Override
		public final void notifyStart(Callbacks.ServiceHandle proxy) {
			Log.logRaw(5, "RegisterListener not set");
		}

		@Override
		public final void notifyEnd(Callbacks.ServiceHandle proxy) {
			Log.logRaw(5, "RegisterListener not set");
		}
	};
	private final AppPinMultiListener pinListeners = new AppPinMultiListener();
	private final AuthListenerDispatcher tokenHandlers = new AuthListenerDispatcher();
	private final ConnectionListenerBroadcaster sessions = new ConnectionListenerBroadcaster();
	private final UserNotificationSyncDispatcher certificateHandlers = new UserNotificationSyncDispatcher();
	private final ListenerDispatcher authenticationHandlers = new ListenerDispatcher();
	private final ObjectHolder objectHolder = new ObjectHolder();
	private final AuthListenerGroup authListeners = new AuthListenerGroup();
	private final CallToActionSyncDispatcher actionHandlers = new CallToActionSyncDispatcher();
	private final NotificationListenerSet notificationListeners = new NotificationListenerSet();
	private final LocationPermissionListenerSet taskExecutors = new LocationPermissionListenerSet();
	private final AppMultifactorDispatcher pushHandlers = new AppMultifactorDispatcher();
	private final OtpListenerGroup otpListeners = new OtpListenerGroup();
	private final EventListenerGroup eventHandlers = new EventListenerGroup();
	private final ListenerDispatcher2 serviceListeners = new ListenerDispatcher2();

	final Fingerprint.SessionHandler getSessionStore() {
		return sessions;
	}

	final Fingerprint.AuthenticationHandler getAuthenticationStore() {
		return authenticationHandlers;
	}

	final Fingerprint.PinListener getPinStore() {
		return pinListeners;
	}

	public final void setSessionHandler(@NonNull Fingerprint.SessionHandler sh) {
		sessions.addListener(sh);
	}

	public final void setTokenHandler(@NonNull Fingerprint.TokenHandler th) {
		tokenHandlers.addListener(th);
	}

	final ListenerTypes.NotificationListener getNotificationStore() {
		return notificationListeners;
	}

	final Fingerprint.OtpListener getOtpStore() {
		return otpListeners;
	}

	final Fingerprint.CertificateHandler getCertificateStore() {
		return certificateHandlers;
	}

	public final void setPushHandler(@Nullable Fingerprint.FingerprintListener ph) {
		pushHandlers.addListener(ph);
	}

	final Fingerprint.TokenHandler getTokenStore() {
		return tokenHandlers;
	}

	/**
	 * Public, unlike most getters here, so the task and push dispatchers can be reached from
	 * outside the package.
	 */
	public final Fingerprint.TaskExecutor getTaskStore() {
		return taskExecutors;
	}

	final ServiceLookup.AuthListener getAuthListenerStore() {
		return authListeners;
	}

	public final Fingerprint.FingerprintListener getPushStore() {
		return pushHandlers;
	}

	final ServiceLookup.ActionHandler getActionStore() {
		return actionHandlers;
	}

	final Fingerprint.EventHandler getEventStore() {
		return eventHandlers;
	}

	final Fingerprint.ServiceListener getListenerStore() {
		return serviceListeners;
	}

	public final void setAuthenticationHandler(@Nullable Fingerprint.AuthenticationHandler ah) {
		authenticationHandlers.addListener(ah);
	}

	public final void setPinListener(@NonNull Fingerprint.PinListener pl) {
		pinListeners.addListener(pl);
	}

	public final void setEventHandler(@NonNull Fingerprint.EventHandler eh) {
		eventHandlers.addListener(eh);
	}

	public final void setListener(@NonNull Fingerprint.ServiceListener sl) {
		serviceListeners.addListener(sl);
	}
}
