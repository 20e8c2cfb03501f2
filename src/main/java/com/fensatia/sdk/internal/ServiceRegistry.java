/*
 * Holds one dispatcher object per listener kind. The public set* methods pass a listener to the
 * matching dispatcher's addListener, and the accessors return that same dispatcher typed as the
 * listener interface, so callers can invoke one object in place of the registered listeners. Each
 * dispatcher is created with the registry and never replaced.
 */
package com.fensatia.sdk.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import actions.CallToActionSyncListener;
import listener.AppMultifactorListener;
import listener.AuthListener;
import listener.ConnectionListener;
import listener.DeferrableAuthListener;
import listener.FingerprintListener;
import listener.NotificationListener;
import listener.NotifyListener;
import listener.OtpListener;
import listener.PinListener;
import listener.RegisterListener;
import listener.TDataListener;
import listeners.LocationPermissionListener;
import mode.ServiceHandle;

public final class ServiceRegistry {
	/**
	 * Fallback RegisterListener whose two callbacks only log at level 5 that no RegisterListener
	 * was set.
	 */
	private final RegisterListener listener = new RegisterListener() {
		@Override
		public final void notifyStart(ServiceHandle proxy) {
			Log.logRaw(5, "RegisterListener not set");
		}

		@Override
		public final void notifyEnd(ServiceHandle proxy) {
			Log.logRaw(5, "RegisterListener not set");
		}
	};
	private final AppPinMultiListener pinListeners = new AppPinMultiListener();
	private final ListenerDispatcher tokenHandlers = new ListenerDispatcher();
	private final ConnectionListenerBroadcaster sessions = new ConnectionListenerBroadcaster();
	private final AuthListenerDispatcher certificateHandlers = new AuthListenerDispatcher();
	/**
	 * notificationSyncHandlers and the dispatchers for auth, call-to-action, notification,
	 * location-permission and otp listeners get no setter in this class; other code reaches them
	 * only through their accessors.
	 */
	private final UserNotificationSyncDispatcher notificationSyncHandlers = new UserNotificationSyncDispatcher();
	private final AppMultifactorDispatcher authenticationHandlers = new AppMultifactorDispatcher();
	private final ObjectHolder objectHolder = new ObjectHolder();
	private final AuthListenerGroup authListeners = new AuthListenerGroup();
	private final CallToActionSyncDispatcher actionHandlers = new CallToActionSyncDispatcher();
	private final NotificationListenerSet notificationListeners = new NotificationListenerSet();
	private final LocationPermissionListenerSet taskExecutors = new LocationPermissionListenerSet();
	private final FingerprintListenerList pushHandlers = new FingerprintListenerList();
	private final OtpListenerGroup otpListeners = new OtpListenerGroup();
	private final EventListenerGroup eventHandlers = new EventListenerGroup();
	private final ListenerDispatcher2 serviceListeners = new ListenerDispatcher2();

	final ConnectionListener getSessionStore() {
		return sessions;
	}

	final AppMultifactorListener getAuthenticationStore() {
		return authenticationHandlers;
	}

	final PinListener getPinStore() {
		return pinListeners;
	}

	/**
	 * Setters add rather than assign; whether an earlier listener stays registered is decided by
	 * the dispatcher's addListener.
	 */
	public final void setSessionHandler(@NonNull ConnectionListener sh) {
		sessions.addListener(sh);
	}

	public final void setTokenHandler(@NonNull TDataListener th) {
		tokenHandlers.addListener(th);
	}

	final NotificationListener getNotificationStore() {
		return notificationListeners;
	}

	final OtpListener getPolicyStore() {
		return otpListeners;
	}

	final AuthListener getCertificateStore() {
		return certificateHandlers;
	}

	public final void setCertificateHandler(@NonNull AuthListener ch) {
		certificateHandlers.addListener(ch);
	}

	final UserNotificationSyncDispatcher forwardStorage() {
		return notificationSyncHandlers;
	}

	public final void setPushHandler(@Nullable FingerprintListener ph) {
		pushHandlers.addListener(ph);
	}

	/**
	 * Accessor names do not follow the listener types: getKeyStore returns the TDataListener
	 * dispatcher, getPolicyStore the OtpListener one, getQrCodeStore the NotifyListener one.
	 */
	final TDataListener getKeyStore() {
		return tokenHandlers;
	}

	/**
	 * getTaskStore and getPushStore are public; the other accessors are package-private.
	 */
	public final LocationPermissionListener getTaskStore() {
		return taskExecutors;
	}

	final DeferrableAuthListener getAuthListenerStore() {
		return authListeners;
	}

	public final FingerprintListener getPushStore() {
		return pushHandlers;
	}

	final CallToActionSyncListener actionHandler() {
		return actionHandlers;
	}

	final NotifyListener getQrCodeStore() {
		return eventHandlers;
	}

	final RegisterListener getListenerStore() {
		return serviceListeners;
	}

	public final void setAuthenticationHandler(@Nullable AppMultifactorListener ah) {
		authenticationHandlers.addListener(ah);
	}

	public final void setPinListener(@NonNull PinListener pl) {
		pinListeners.addListener(pl);
	}

	public final void setEventHandler(@NonNull NotifyListener eh) {
		eventHandlers.addListener(eh);
	}

	public final void setListener(@NonNull RegisterListener sl) {
		serviceListeners.addListener(sl);
	}
}
