package state;

import com.fensatia.sdk.internal.PushConfig;

/**
 * Push registration state: name, label and the push provider (mode). Setters return the state so
 * calls can be chained.
 */
public interface State {
    String getName();

    State setName(String name);

    String getLabel();

    State setLabel(String label);

    PushConfig.PushProvider getMode();

    State setMode(PushConfig.PushProvider mode);
}
