/*
 * Runs the TV consent flow in a full-height, non-cancelable bottom sheet whose child fragment
 * manager swaps a banner, a preference center and vendor lists into one frame, adding each to the
 * back stack. Child screens report integer event types to onActionSelected. Save actions go to
 * saveConsentInBackground, which saves on a new thread, reports events to the listener and
 * dismisses the sheet, while vendor-list actions record a navigation state and push a list. The
 * back key and event 23 both lead to closeCurrentScreen, where currentState picks the event to
 * send and the state to return to. onCreate must run first, since it creates the SDK and the event
 * handler and adds the first screen.
 */
package app.tv;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import common.UiUtils;

import consent.ConsentEvent;
import consent.ConsentListener;

import de.solbenex.onlinebanking.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import data.LanguageHelper;
import data.TvDataInitializer;
import data.TvPreferenceManager;
import data.TvSettings;
import data.TvUiData;

import events.EventHandler;

import util.PrefUtils;

import java.util.Map;

/**
 * Bottom sheet for TV apps that hosts the banner, the preference center and
 * the vendor lists, and handles navigation between them.
 */
public class OtTvConsentSheet extends BottomSheetDialogFragment implements
        PreferenceCenterFragment.OnActionListener, 
        BannerFragment.OnActionListener, 
        StringOtpRequest.OnActionListener, 
        ResultKt.OnActionListener {

    /**
     * Looked up from the dialog's design_bottom_sheet view in setupDialog and setupFullHeight, and
     * used to keep the sheet expanded at full screen height.
     */
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public FrameLayout bottomSheetLayout;
    /**
     * The dialog captured when it is first shown; onConfigurationChanged passes it back to
     * setupFullHeight.
     */
    public BottomSheetDialog bottomSheetDialog;
    /**
     * The hosting activity, taken in onCreate and null before then; onCreateView uses it to decide
     * on theming.
     */
    public Context context;

    // Various states the sheet screen can be in.
    public int currentState;

    // Fragment whose arguments receive the focused button.
    public Fragment currentFragment;

    // Receives the consent events.
    public ConsentListener listener;

    // SDK used to save consent.
    public OTPublishersHeadlessSDK otSdk;

    /**
     * Optional configuration from newInstance, handed on to every child fragment created here.
     */
    public OTConfiguration otConfig;

    // Sends consent events to the listener.
    public EventHandler eventHandler;

    // Do we show Banner or Preference Center initially?
    public int initialScreen;

    /**
     * Values of currentState; no constant is named 2, and closeCurrentScreen also handles a
     * literal state 6.
     */
    private final static int BANNER_SCREEN = 0;
    private final static int PREFERENCE_SCREEN = 1;
    private final static int VENDOR_LIST_FROM_BANNER = 3;
    private final static int GOOGLE_VENDOR_LIST = 4;
    private final static int VENDOR_LIST_FROM_PC = 5;
    /**
     * Back-stack names given to each screen's transaction.
     */
    private final static String BANNER_TAG = "OT_BANNER";
    private final static String VENDOR_TAG = "OT_VENDOR_LIST";
    private final static String PC_TAG = "OT_PC";

    /*
        Handle back button for all TV-dialogs:
          - If the back button is released in our bottomsheet-dialog, the current screen is closed.
    */
    private boolean onBackKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        // Only the key release acts, so one press closes one screen instead of firing on both down
        // and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            closeCurrentScreen();
        }
        // Returning false leaves the key to the dialog's default handling, which does not dismiss
        // it because setupDialog makes the dialog non-cancelable.
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater localInflater = inflater;
        // When UiUtils says a theme applies, the inflater is cloned with the TV dialog style so
        // the layout inflates under it; otherwise the caller's inflater is used as is.
        if(new UiUtils().shouldApplyTheme(context)) {
            localInflater = inflater.cloneInContext(new ContextThemeWrapper(context, R.style.OTSDK_TV_Dialog));
        }

        // Inflate the layout for the bottom sheet dialog
        return localInflater.inflate(R.layout.tv_consent_sheet, container, false);
    }

    /**
     * Only the sheet name goes into the arguments bundle; the listener, start screen and
     * configuration are set as plain fields. A screen value of 0 starts on the banner and any
     * other value on the preference center, as onCreate decides.
     */
    @NonNull
    public static OtTvConsentSheet newInstance(@NonNull String sheetName, @NonNull ConsentListener listener, int screen, @Nullable OTConfiguration config) {
        OtTvConsentSheet frag = new OtTvConsentSheet();
        Bundle args = new Bundle();
        args.putString("FRAGMENT_TAG", sheetName);
        frag.setArguments(args);
        frag.listener = listener;
        frag.initialScreen = screen;
        frag.otConfig = config;
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog's content, and with it design_bottom_sheet, is attached only after
        // onCreateDialog returns, so setup waits for the show listener.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(shownDialog -> setupDialog(shownDialog));
        return dialog;
    }

    /**
     * Runs each time the dialog is shown: stores the dialog, sizes the sheet to the screen, and
     * locks it open by turning off collapse, hiding, cancel and touch-outside cancel.
     */
    private void setupDialog(final DialogInterface dialog) {
        BottomSheetDialog d = (BottomSheetDialog) dialog;
        bottomSheetDialog = d;
        setupFullHeight(d);
        bottomSheetLayout = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
        if (bottomSheetLayout != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        }
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        // Skipping the collapsed state with a peek height equal to the screen height leaves full
        // expansion as the only resting state.
        bottomSheetBehavior.setSkipCollapsed(true);
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setPeekHeight(getScreenHeight());

        //On Back Button Press - Banner/Preference Center
        bottomSheetDialog.setOnKeyListener((maybeDialog, keyCode, keyEvent) -> onBackKey(maybeDialog, keyCode, keyEvent));
    }

    // Saves consent on a background thread, then dismisses the sheet.
    public final void saveConsentInBackground(@NonNull String consentActionName, int eventType) {
        // The runnable saves first and reports after, so the listener hears of an action only once
        // the SDK has stored it.
        Runnable saveConsentRunnable = () -> {
            OTLogger.a(4, "OneTrust", "Saving Consent on BG thread");
            otSdk.saveConsent(consentActionName);

            ConsentEvent consentEvent = new ConsentEvent(eventType);
            eventHandler.sendEvent(consentEvent, listener);
            // A second event, type 17, follows the caller's event type and carries the action
            // name; for example "Banner - Allow All" sends event 3 then event 17.
            consentEvent = new ConsentEvent(17);
            consentEvent.actionName = consentActionName;
            eventHandler.sendEvent(consentEvent, listener);
        };

        // dismiss runs at once on the calling thread without waiting for the save, and sendEvent
        // is called from the background thread.
        new Thread(saveConsentRunnable).start();
        this.dismiss();
    }

    // Click handler/broker for all active buttons in the bottom sheet.
    public void onActionSelected(int eventType) {
        //Handle PC button events
        if (14 == eventType) {
            // Each branch tests a distinct constant, so one call matches at most one branch and
            // unknown types do nothing. Save branches pair an action name with the event type sent
            // first; 14 here saves "Preference Center - Confirm" and sends event 10, then 17.
            saveConsentInBackground("Preference Center - Confirm", 10);
        }
        // Handle direct save consent events
        if (11 == eventType) {
            saveConsentInBackground("Banner - Allow All", 3);
        }
        if (12 == eventType) {
            saveConsentInBackground("Banner - Reject All", 4);
        }
        if (21 == eventType) {
            saveConsentInBackground("Preference Center - Allow All", 8);
        }
        if (22 == eventType) {
            saveConsentInBackground("Preference Center - Reject All", 9);
        }

        if (13 == eventType) {
            // Close and Continue Without Accepting both report event 2 and differ only in the
            // action name.
            saveConsentInBackground("Banner - Close", 2);
        }

        if (16 == eventType) {
            saveConsentInBackground("Banner - Continue Without Accepting", 2);
        }
        //Handle vendor list events
        if (15 == eventType) {
            //Mark as cue for back event so that user goes from Vendor List to Banner directly
            currentState = VENDOR_LIST_FROM_BANNER;
            // currentFragment is only ever the banner, so this writes position 2 into the banner's
            // arguments before the vendor list replaces it.
            setFocusedButton(2);
            showVendorList(null, false, false);
        }

        if (17 == eventType) {
            // No focus position is stored here; the state makes back return to the preference
            // center.
            currentState = VENDOR_LIST_FROM_PC;
            showVendorList(null, false, false);
        }

        if (18 == eventType) {
            currentState = GOOGLE_VENDOR_LIST;
            // The third argument switches the list's vendor type from iab to google.
            showVendorList(null, false, true);
        }

        //Handle VL Accept/Reject
        if (32 == eventType) {
            saveConsentInBackground("VendorList - Reject All", 20);
        }
        if (31 == eventType) {
            saveConsentInBackground("VendorList - Allow All", 19);
        }
        if (33 == eventType) {
            saveConsentInBackground("VendorList - Confirm", 14);
        }
        // Pertains to handling the back press on VL
        if (23 == eventType) {
            // Back from a vendor list takes the same path as the hardware back key.
            closeCurrentScreen();
        }
        // Handle SDK List actions
        if (42 == eventType) {
            saveConsentInBackground("SDKList - Reject All", 22);
        }
        if (41 == eventType) {
            saveConsentInBackground("SDKList - Allow All", 21);
        }
        if (43 == eventType) {
            saveConsentInBackground("SDKList - Confirm", 23);
        }
    }

    public final void closeCurrentScreen() {
        // Defaults to the preference-center close; only the banner branch changes it, and that
        // value also skips the pop and the dismiss below.
        String consentAction = "Preference Center - Close";
        //Handle back click event for Banner -> and its child fragment
        if ((currentState == BANNER_SCREEN)) {
            consentAction = "Banner - Close";
            // Closing the banner only reports event 2; no fragment is popped and the sheet stays
            // open.
            eventHandler.sendEvent(new ConsentEvent(2), listener);
        }
        //Handle back click event for PC-> and its child fragment
        if ((currentState==PREFERENCE_SCREEN)) {
            // The checks run in sequence, yet each new state is one only an earlier check tests,
            // so at most one branch runs per call; from VENDOR_LIST_FROM_PC, for example, event 13
            // goes out and the state becomes PREFERENCE_SCREEN.
            eventHandler.sendEvent(new ConsentEvent(6), listener);
            currentState=BANNER_SCREEN;
        }
        //Handle back click event for child fragment (Vendor List) of Banner
        if ((currentState==VENDOR_LIST_FROM_BANNER)) {
            eventHandler.sendEvent(new ConsentEvent(13), listener);
            currentState=BANNER_SCREEN;
        }
        //Handle back click event for child fragment (Vendor List) of PC
        // Or child fragment (Google List) of PC
        if (((currentState==GOOGLE_VENDOR_LIST) || (currentState ==VENDOR_LIST_FROM_PC))) {
            eventHandler.sendEvent(new ConsentEvent(13), listener);
            currentState=PREFERENCE_SCREEN;
        }
        // State 6 is never assigned in this class; it sends event 26 and returns to the preference
        // center.
        if(currentState==6) {
            eventHandler.sendEvent(new ConsentEvent(26), listener);
            currentState=PREFERENCE_SCREEN;
        }

        // Pop the top fragment unless the banner is being closed
        if(!consentAction.equals("Banner - Close"))
            getChildFragmentManager().popBackStack();

        // When one back-stack entry or none remains, as when the sheet opened straight on the
        // preference center, the close action name goes out with event 17 and the sheet dismisses
        // itself.
        if (getChildFragmentManager().getBackStackEntryCount() <= 1 && !consentAction.equals("Banner - Close")) {
            ConsentEvent consentEvent = new ConsentEvent(17);
            consentEvent.actionName = consentAction;
            eventHandler.sendEvent(consentEvent, listener);
            dismiss();
        }
    }

    public final void showPreferenceCenter() {
        // Set before the transaction so a back press while the preference center shows is handled
        // as PREFERENCE_SCREEN.
        currentState = PREFERENCE_SCREEN;

        ConsentListener listener = this.listener;
        OTPublishersHeadlessSDK otSdk = this.otSdk;
        OTConfiguration otConfig = this.otConfig;

        // New instance of PC.
        PreferenceCenterFragment prefCenter = new PreferenceCenterFragment();

        // Attach bundle to hint creation of a preference center vs banner.
        Bundle args = new Bundle();
        // TV_PC_CONTENT tells the child which content to build; showVendorList sets OT_VENDOR_LIST
        // under the same key.
        args.putString("TV_PC_CONTENT", "OT_PC");
        prefCenter.setArguments(args);

        //Pass PC state
        prefCenter.listener = listener;
        prefCenter.parentSheet = this;
        prefCenter.otSdk = otSdk;
        prefCenter.otConfig = otConfig;
        // Add PC frame fragment to handle back action fragment transition
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.tvViewFrame, prefCenter)
                .addToBackStack(PC_TAG)
                .commit();
    }

    /**
     * Does nothing when there is no current fragment or it has no arguments; currentFragment is
     * set only for the banner in onCreate.
     */
    public final void setFocusedButton(int btnPosition){
        if(currentFragment != null && currentFragment.getArguments()!=null){
            currentFragment.getArguments().putInt("OT_TV_FOCUSED_BTN", btnPosition);
        }
    }

    //To show the vendor list
    public final void showVendorList(@Nullable Map<String, String> filterLabels, boolean isFilterAppliedEarlier, boolean isGoogleConsent){
        // Event 12 is sent before the list is built, for every caller.
        ConsentEvent consentEvent = new ConsentEvent(12);
        eventHandler.sendEvent(consentEvent, listener);

        ConsentListener listener = this.listener;
        OTPublishersHeadlessSDK otSdk = this.otSdk;
        OTConfiguration otConfig = this.otConfig;

        // New instance of vendor list.
        StringOtpRequest vendorList = new StringOtpRequest();
        // Attach bundle to hint creation of a vendor list banner
        Bundle args = new Bundle();
        args.putString("TV_PC_CONTENT", "OT_VENDOR_LIST");
        vendorList.setArguments(args);
        //Pass Vendor list state
        vendorList.listener = listener;
        vendorList.parentSheet = this;
        vendorList.otSdk = otSdk;
        // Reads vendor utilities from otSdk, so otSdk must already exist; onCreate creates it when
        // an activity is attached.
        vendorList.otVendorUtils = otSdk.getOtVendorUtils();
        vendorList.isFilterAppliedEarlier = isFilterAppliedEarlier;
        vendorList.selectedFilterMap = filterLabels;
        vendorList.vendorType = "iab";
        vendorList.otConfig = otConfig;
        // Callers in onActionSelected pass null filters and false for an earlier filter, so only
        // this flag varies between them.
        if(isGoogleConsent) {
            vendorList.vendorType = "google";
        }
        // Add vendor list frame fragment to handle back action fragment transition
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.tvViewFrame, vendorList)
                .addToBackStack(VENDOR_TAG)
                .commit();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the screen height after a configuration change, because the height was set in
        // pixels from the old display metrics.
        setupFullHeight(bottomSheetDialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The SDK is created only when none was assigned, so an instance set before onCreate is
        // kept.
        if ((context != null) && (otSdk == null)) {
            otSdk = new OTPublishersHeadlessSDK(context);
        }

        // Singletons are initialized in order, and the preference manager's data is handed to the
        // UI data and settings objects. Any exception is logged and leaves every later step
        // undone, including creation of the event handler.
        try {
            if((context != null)) {
                TvDataInitializer instance = TvDataInitializer.getInstance();
                instance.init(context);

                TvPreferenceManager mPreferenceManager = TvPreferenceManager.getInstance();
                mPreferenceManager.init(context);

                LanguageHelper OTUXLanguageHelper = LanguageHelper.getInstance();
                OTUXLanguageHelper.init(context);

                eventHandler = new EventHandler();

                TvUiData.getInstance().preferenceData = mPreferenceManager.getPreferenceData(context);
                TvUiData.getInstance().init(context);

                TvSettings.getInstance().preferenceData = mPreferenceManager.getPreferenceData(context);
            }
        } catch(Exception ex) {
            OTLogger.a(6, "OneTrust", "error while initializing data on TV, err = " + ex.getMessage());
        }

        Context ctx = getActivity();
        // A theme override applies only when the OT_TV_CONTAINER flag is on; a missing or empty
        // stored theme counts as no override, and either of the two recognized theme names selects
        // the TV theme style.
        if(PrefUtils.isEnabled(ctx, "OT_TV_CONTAINER")){
            String prefs = ctx.getSharedPreferences("com.onetrust.otpublishers.headless.preference"+"OT_SDK_APP_CONFIGURATION", Context.MODE_PRIVATE).getString("OT_UX_SDK_THEME", "NO_SDK_THEME_OVERRIDE");
            if(UiUtils.isNullOrEmpty(prefs)) {
                prefs = "NO_SDK_THEME_OVERRIDE";
            }

            if(prefs.equals("OT_SDK_UI_THEME")) {
                OTLogger.a(3, "OneTrust", "set theme to OT defined theme ");
                setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.OTSDK_TV_Theme);
            } else {
                prefs = ctx.getSharedPreferences("com.onetrust.otpublishers.headless.preference"+"OT_SDK_APP_CONFIGURATION", Context.MODE_PRIVATE).getString("OT_UX_SDK_THEME", "NO_SDK_THEME_OVERRIDE");
                if(UiUtils.isNullOrEmpty(prefs)) {
                    prefs = "NO_SDK_THEME_OVERRIDE";
                }

                if(prefs.equals("OT_THEME_APP_COMPACT_LIGHT_NO_ACTION_BAR_LANDSCAPE_FULL_SCREEN")) {
                    OTLogger.a(3, "OneTrust", "set theme to OT defined theme ");
                    setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.OTSDK_TV_Theme);
                }
            }
        }

        // initialScreen defaults to 0, so a sheet not built through newInstance also starts on the
        // banner.
        if (initialScreen == BANNER_SCREEN) {
            currentState = BANNER_SCREEN;

            OTConfiguration localConfig = otConfig;

            // Create the banner and keep it as the current fragment
            BannerFragment banner = new BannerFragment();
            Bundle args = new Bundle();
            args.putString("FRAGMENT_TAG", "OT_BANNER");
            banner.setArguments(args);

            banner.parentSheet = this;
            banner.otConfig = localConfig;

            currentFragment = banner;
            // Add banner frame fragment to handle back action fragment transition
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            // Runs after currentFragment is set, so focus position 0 lands in the banner's fresh
            // arguments before the commit.
            setFocusedButton(0);

            transaction.replace(R.id.tvViewFrame, currentFragment)
                    .addToBackStack(BANNER_TAG)
                    .commit();

        } else {
            // Any non-banner start shows the preference center as the first and only back-stack
            // entry.
            showPreferenceCenter();
        }
    }

    /*
    Get screen height.
    */
    public final int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Without an activity the metrics keep their default zeros, so 0 is returned after
        // logging.
        if(this.getActivity() != null)
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        else
            OTLogger.a(6, "OneTrust", "TV: getActivity() returned null");
        return metrics.heightPixels;
    }

    public final void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        // With an activity but no dialog, a new dialog is created only to look up the sheet view.
        if (this.getActivity()!= null && bottomSheetDialog == null) {
            OTLogger.a(3, "OTTV", "setupFullHeight: null instance found, recreating bottomSheetDialog");
            bottomSheetDialog = new BottomSheetDialog(this.getActivity());
        }
        bottomSheetLayout = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheetLayout != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
            ViewGroup.LayoutParams layoutParams = bottomSheetLayout.getLayoutParams();
            int windowHeight = getScreenHeight();
            if (layoutParams != null) {
                // Sets the container to exactly the screen height, e.g. 1080 on a 1920x1080
                // landscape display, then expands it.
                layoutParams.height = windowHeight;
            }
            bottomSheetLayout.setLayoutParams(layoutParams);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
