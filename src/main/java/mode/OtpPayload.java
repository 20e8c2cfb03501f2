package mode;

/**
 * The one-time-password source handed to an OtpListener.
 */
public interface OtpPayload {
}
