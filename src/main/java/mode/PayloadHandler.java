package mode;

import androidx.annotation.NonNull;

/**
 * Handles a raw payload string. SdkClient obtains its instance from SdkContext. A payload that
 * cannot be handled (e.g. a JWE that fails its checks) ends in SdkException.
 */
public interface PayloadHandler {
    void handle(@NonNull String payload) throws SdkException;
}
