package callbacks;

import mode.SdkError;

/**
 * Told when a connect requested through SdkClient has finished.
 */
public interface ConnectCallback {
    void onSuccess();

    void onError(SdkError error);
}
