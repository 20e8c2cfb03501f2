package state;

/**
 * Holds the push registration state (sender id, push token and provider) that the SDK reports to
 * the server.
 */
public interface StateHolder {
    State current();

    void update(State state);
}
