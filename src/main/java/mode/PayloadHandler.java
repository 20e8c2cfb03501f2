package mode;

import androidx.annotation.NonNull;

/**
 * Handles a raw payload string. SdkClient obtains its instance from SdkContext.
 */
public interface PayloadHandler {
    void handle(@NonNull String payload);
}
