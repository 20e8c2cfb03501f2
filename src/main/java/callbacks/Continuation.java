package callbacks;

import mode.SdkError;

/**
 * Told when a connect requested through SdkClient has finished.
 */
public interface Continuation {
    void onSuccess();

    void onError(SdkError error);
}
