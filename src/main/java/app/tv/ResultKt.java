package app.tv;

/** Holder of the SDK list's listener type (events 41 to 43, handled by OtTvConsentSheet). */
public final class ResultKt {
    private ResultKt() {
    }

    public interface OnActionListener {
        void onActionSelected(int eventType);
    }
}
