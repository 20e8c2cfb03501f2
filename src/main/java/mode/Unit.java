package mode;

/**
 * The SDK's public interface: listener registration (chainable), connection control, services
 * and auth answers.
 */
public interface Unit {
    Unit addAppMultifactorListener(listener.AppMultifactorListener l);

    Unit addAuthListener(listener.AuthListener l);

    Unit addConnectionListener(listener.ConnectionListener l);

    Unit setFingerprintListener(listener.FingerprintListener l);

    Unit addNotifyListener(listener.NotifyListener l);

    Unit addRegisterListener(listener.RegisterListener l);

    Unit addTDataListener(listener.TDataListener l);

    void connect(callbacks.ConnectCallback statusCallback);

    void disconnect();

    boolean isConnected();

    state.StateHolder getEventDispatcher();

    request.RequestHandler getAuthorizer();

    ServiceHandle getService(String serviceId);

    void sendAuthAnswer(Auth auth, callbacks.AuthAnswerCallback callback);
}
