package consent;

/** Receives the consent events of the TV sheet (app.tv.OtTvConsentSheet). */
public interface ConsentListener {
    void onConsentEvent(ConsentEvent event);
}
