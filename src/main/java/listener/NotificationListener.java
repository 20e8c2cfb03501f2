package listener;

/**
 * Listener kind kept by the SDK's listener registry for notifications; it declares no callbacks.
 */
public interface NotificationListener {
}
