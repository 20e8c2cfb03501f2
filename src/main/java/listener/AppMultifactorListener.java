package listener;

import mode.Action;
import mode.ActionResult;

/**
 * Receives the app multi-factor requests of an auth. Registered through
 * SdkClient.addAppMultifactorListener.
 */
public interface AppMultifactorListener {
    void dispatch(Action action, ActionResult result);
}
