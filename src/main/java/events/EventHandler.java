package events;

import consent.ConsentEvent;
import consent.ConsentListener;

/** Hands a consent event to the sheet's listener, when it has one. */
public class EventHandler {
    public void sendEvent(ConsentEvent event, ConsentListener listener) {
        if (listener != null) {
            listener.onConsentEvent(event);
        }
    }
}
