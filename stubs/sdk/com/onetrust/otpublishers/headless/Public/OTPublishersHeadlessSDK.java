// Stand-in for the OneTrust consent SDK (com.onetrust.otpublishers.headless), which no registry serves. It keeps
// the consent the user gives in the app's preferences: the banner and the preference centre are plain dialogs that
// accept or reject all groups; a choice is stored and announced with the "OTConsentUpdated" broadcast, as the SDK does.
package com.onetrust.otpublishers.headless.Public;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.onetrust.otpublishers.headless.Internal.Helper.OTVendorUtils;
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public class OTPublishersHeadlessSDK {
    static final String PREFS = "onetrust-consent";
    static final String KEY_CONSENT = "consent";
    private static int logLevel;

    private final Context context;

    public OTPublishersHeadlessSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void enableOTSDKLog(int level) {
        logLevel = level;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void startSDK(String storageLocation, String domainIdentifier, String languageCode, OTSdkParams params,
            OTCallback callback) {
        callback.onSuccess(new OTResponse("OT_SUCCESS", 200, "started " + domainIdentifier, null));
    }

    /** The banner is due until the user has made a choice. */
    public boolean shouldShowBanner() {
        return !prefs().contains(KEY_CONSENT);
    }

    public void showBannerUI(Activity activity) {
        showChoice(activity, "Datenschutz-Einstellungen", "Wir verwenden Analyse-Cookies. Stimmen Sie zu?");
    }

    public void showPreferenceCenterUI(Activity activity) {
        showChoice(activity, "Präferenzen", "Analyse und Personalisierung zulassen?");
    }

    private void showChoice(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Alle akzeptieren", (dialog, which) -> saveConsent(1))
                .setNegativeButton("Alle ablehnen", (dialog, which) -> saveConsent(0))
                .show();
    }

    void saveConsent(int status) {
        prefs().edit().putInt(KEY_CONSENT, status).commit();
        context.sendBroadcast(new Intent("OTConsentUpdated").setPackage(context.getPackageName()));
    }

    /**
     * Saves the consent of a UI interaction ("Banner - Allow All", "Preference Center - Reject All", ...): allow all
     * consents, reject all and continuing without accepting refuse, any other (close, confirm) keeps the stored
     * choice, or refuses when there is none yet.
     */
    public void saveConsent(String interactionType) {
        if (interactionType.endsWith("Allow All")) {
            saveConsent(1);
        } else if (interactionType.endsWith("Reject All") || interactionType.endsWith("Continue Without Accepting")) {
            saveConsent(0);
        } else {
            saveConsent(Math.max(prefs().getInt(KEY_CONSENT, 0), 0));
        }
    }

    public OTVendorUtils getOtVendorUtils() {
        return new OTVendorUtils();
    }

    /** Consent for one SDK id, kept beside the group consent. */
    public void updateSDKConsentStatus(String sdkId, boolean consent) {
        prefs().edit().putInt("sdk." + sdkId, consent ? 1 : 0).commit();
    }

    /** 1 consented, 0 refused, -1 no choice yet. */
    public int getConsentStatusForGroupId(String groupId) {
        return prefs().getInt(KEY_CONSENT, -1);
    }

    /** Script that hands the stored consent to a web page. */
    public String getOTConsentJSForWebView() {
        return "window.OneTrustConsentStatus = " + prefs().getInt(KEY_CONSENT, -1) + ";";
    }
}
