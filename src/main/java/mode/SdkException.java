/*
 * Checked exception carrying only a message; PayloadHandler.handle declares it.
 */
package mode;

public class SdkException extends Exception {
    public SdkException(final String message) {
        super(message);
    }
}
