package listener;

import mode.OtpPayload;
import mode.ServiceHandle;

/**
 * Receives the one-time-password source of a service once its registration is read.
 */
public interface OtpListener {
    void notifyOtp(ServiceHandle handle, OtpPayload payload);
}
