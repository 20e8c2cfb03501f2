package consent;

/**
 * One consent UI event of the TV sheet (app.tv.OtTvConsentSheet): its type (2 banner closed, 3/4 banner allow/reject
 * all, 6 preference center closed, 8/9/10 preference center allow all/reject all/confirm, 12/13 vendor list shown/closed,
 * 17 all screens dismissed, with the action name).
 */
public class ConsentEvent {
    public final int type;
    public String actionName;

    public ConsentEvent(int type) {
        this.type = type;
    }
}
