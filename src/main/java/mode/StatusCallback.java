package mode;

/**
 * Receives a status code with its value. The meaning of each code is not defined here.
 */
public interface StatusCallback {

    /**
     * Receives a status code and its accompanying value.
     *
     * @param statusCode The status of the request
     * @param token      The value accompanying the status code
     */
    void onStatus(int statusCode, String token);

    /**
     * @return {@code true} if this callback is active, {@code false} otherwise
     */
    boolean isActive();
}
