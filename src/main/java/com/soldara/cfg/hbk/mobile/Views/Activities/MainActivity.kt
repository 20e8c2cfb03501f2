/*
 * Runs the signed-in main screen: a bottom navigation bar swaps the start, discover and
 * transactions fragments into one frame, and app-level routing funnels into those tabs.
 * Notification extras, context strings and Firebase dynamic links are all resolved through
 * handleNotificationContext or the link router into a tab, a menu dialog, a web view or another
 * activity. View-model observers drive loading, info messages, transaction availability and
 * fatal-error screens. While transactions are unavailable, a blurred snapshot hides the tab and a
 * countdown asks the view model again. In onCreate the navigation listener must be registered
 * before home is selected, and launch-intent links wait until the view model reports it has
 * loaded.
 */
package com.soldara.cfg.hbk.mobile.Views.Activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.ui.AccountAction
import app.ui.AuthMethod
import app.ui.BaseActivity
import app.ui.ScreenState
import com.batch.android.Batch
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.soldara.cfg.hbk.mobile.Data.Models.LoginAccountType
import com.soldara.cfg.hbk.mobile.Data.Models.NotificationContext
import com.soldara.cfg.hbk.mobile.Data.Models.NotificationData
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxType
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard.MastercardIDCWarning
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard.MastercardReminderStatus
import com.soldara.cfg.hbk.mobile.Views.Activities.generic.GenericWebViewHolderActivity
import app.config.EnvironmentConfig
import app.config.NotificationUrlMapper
import app.config.WebLinks
import app.config.WebRoute
import app.binding.MainActivityBinding
import app.binding.MastercardUpdateDialogBinding
import de.solbenex.onlinebanking.R
import app.discover.DiscoverFragment
import fragments.base.BaseFragment
import app.mycard.menu.MyCardMenuFragment
import app.mycard.menu.ProfileMenuFragment
import app.mycard.menu.StartFragment
import app.mycard.menu.TutorialFragment
import kotlinx.coroutines.launch
import app.analytics.PushHandler
import app.analytics.SecurePreferences
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import jp.wasabeef.blurry.Blurry
import transaction.filter.dialog.TransactionsTabFragment
import app.dialogs.DialogUtils
import app.dialogs.PhoneDialer
import app.dialogs.clearLightStatusBar
import app.dialogs.dismissDialogFragments
import app.viewmodel.DialogViewModel
import app.viewmodel.MainViewModel
import java.util.Calendar

/**
 * Implements the BaseActivity hooks (coordinatorLayout, baseViewModel, showNotification,
 * openMainActivity, observeViewModel) on top of the tab and routing logic.
 */
class MainActivity : BaseActivity() {
    private val tag = "MainActivity"
    private val mainViewModel: MainViewModel by viewModel()
    private val pushHandler: PushHandler by inject()
    /**
     * Public, and read here only for the saved transaction wait time stored under
     * WebRoute.TRANSACTIONS.
     */
    val securePreferences: SecurePreferences by inject()

    private lateinit var view: MainActivityBinding
    override lateinit var coordinatorLayout: CoordinatorLayout
    override lateinit var baseViewModel: DialogViewModel
    /**
     * Last dialog shown by the warning path; a newly resolved dynamic link dismisses it before
     * navigating.
     */
    private var currentDialog: Dialog? = null

    /**
     * Created on first use in startTransactionTimer, so every cancel call first checks
     * isInitialized.
     */
    lateinit var timerTransactionDisabled: CountDownTimer

    /**
     * Assigned only when the info-messages observer delivers a list, so every use checks
     * isInitialized first.
     */
    lateinit var mycardMenuFragment: MyCardMenuFragment
    /**
     * Tab fragments are created once and reused across tab switches; only tutorialFragment is
     * replaced, in showTutorial.
     */
    val startFragment = StartFragment()
    private val discoverFragment = DiscoverFragment()
    private val transactionsFragment = TransactionsTabFragment()
    private val profileMenuFragment = ProfileMenuFragment()
    private var tutorialFragment = TutorialFragment()
    /**
     * Fragment last placed in the main frame by a tab opener; it lets repeated selection of a tab
     * skip the replace.
     */
    lateinit var active: BaseFragment
    /**
     * Mirrors the latest transaction-alert value and gates both the navigation listener and
     * selectTransactionsTab.
     */
    private var transactionsEnabled = true
    /**
     * 3 × 60 × 1000 = 180000 ms, used when no saved wait time exists.
     */
    private val transactionTimeoutMillis = 3 * 60 * 1000L // 3 MIN

    /**
     * Restarts the single availability timer, whose finish asks the view model again; a fresh
     * false value re-enters showTransactionsBlur and this method, repeating until transactions
     * return.
     */
    private fun startTransactionTimer() {

        val getTimeDisabled =
            securePreferences.getTransactionDisabledTimer(WebRoute.TRANSACTIONS) //get saved time to put transactions on waiting

        val currentTime =
            Calendar.getInstance() //get current time for calculate how much time left on transactions

        // Example: a saved end of 10:02:00 checked at 10:00:30 gives 90000 ms, with no saved time
        // it is 180000 ms. A saved end already passed gives a value of zero or less, and
        // CountDownTimer then finishes as soon as it starts.
        val millisInFuture = if (getTimeDisabled != null) {
            //IF SAVED A TIME TO WAIT TO FINISH, DELIVERY THAT FROM TIMER
            getTimeDisabled.timeInMillis - currentTime.timeInMillis
        } else {
            //IT IS THE FIRST TIME, NO SAVED TIME TO WAIT FROM BEFORE, GIVE NEW
            transactionTimeoutMillis
        }

        // Cancelling first keeps only one timer alive; otherwise each call would add another
        // refresh at its own end.
        if (::timerTransactionDisabled.isInitialized) timerTransactionDisabled.cancel()
        timerTransactionDisabled = object : CountDownTimer(millisInFuture, 1000L) {
            // Ticks every 1000 ms are ignored; only the end matters.
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                mainViewModel.refreshTransactionAlert()
            }
        }
        timerTransactionDisabled.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BaseActivity works through baseViewModel, so it is set before any observer or dialog
        // code runs.
        baseViewModel = mainViewModel
        view = MainActivityBinding.inflate(layoutInflater)
        // The base snackbar logic shows notifications in this holder unless a menu dialog is open.
        coordinatorLayout = view.snackBarHolder

        // A null tint list keeps the icons' own colors instead of the navigation bar's tint.
        view.bottomNavView.itemIconTintList = null
        applyStatusBarColor(R.color.primary_green)
        clearLightStatusBar()
        view.bottomNavView.setOnNavigationItemSelectedListener(navListener)
        // Selecting home after the listener is set makes navListener open the start tab.
        view.bottomNavView.selectedItemId = R.id.home

        observeViewModel()
        setContentView(view.root)

        // Launches carrying extras are routed at once; a launch without extras runs
        // PhoneDialer.start instead.
        intent.extras?.let {
            handleExtras(it)
        } ?: run {
            PhoneDialer.start(this@MainActivity)
        }
    }

    /**
     * A fresh launch of the running activity: intents marked IGNORE_NEW_INTENT are dropped;
     * otherwise one open menu dialog is dismissed (the card menu takes priority), extras are
     * routed, and the intent is also offered to the dynamic-link resolver. The activity's own
     * intent is not replaced here, so the isLoaded observer keeps using the first one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.extras?.containsKey("IGNORE_NEW_INTENT") == true) {
            return
        }

        //close sub dialogs if they are open
        if (::mycardMenuFragment.isInitialized && mycardMenuFragment.isVisible) {
            mycardMenuFragment.dismiss()
        } else if (profileMenuFragment.isVisible) {
            profileMenuFragment.dismiss()
        }

        //set the intent in case it has intent from notifications or others
        intent?.extras?.let { extras ->
            handleExtras(extras)
        }

        //deeplink not from any set, is alternative..
        handleDeepLinkIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Availability is checked on every resume; a false answer blurs the transactions tab if it
        // is showing and starts the timer.
        mainViewModel.refreshTransactionAlert()
        updateTransactionBadge()
        // Turns Batch in-app messages back on and shows any message held while they were off.
        Batch.Messaging.setDoNotDisturbEnabled(false)
        Batch.Messaging.popPendingMessage()?.let {
            Batch.Messaging.show(this@MainActivity, it)
        }
    }

    override fun onDestroy() {
        if (::timerTransactionDisabled.isInitialized) timerTransactionDisabled.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // EnvironmentConfig.isUpdating acts as a process-wide once flag here, so the notification
        // permission is requested at most once per process, while push sync runs on every start.
        if (!EnvironmentConfig.isUpdating) {
            Batch.Push.requestNotificationPermission(this)
            EnvironmentConfig.isUpdating = true
        }
        pushHandler.sync()
    }

    override fun showNotification(data: NotificationData) {
        // show the snackbar above an open menu dialog
        if (::mycardMenuFragment.isInitialized && mycardMenuFragment.isVisible) {
            // An open card menu covers the base holder, so the snackbar goes into the menu's own
            // holder; this assumes the menu root is a ConstraintLayout containing snackBarHolder,
            // and the !! throws if it is missing. Tapping closes the menu before routing.
            val coordinator = (mycardMenuFragment.view as ConstraintLayout)
                .findViewById<CoordinatorLayout>(R.id.snackBarHolder)!!
            coordinator.bringToFront()
            DialogUtils.showNotificationSnackbar(this, coordinator, data) {
                mycardMenuFragment.dismiss()
                openMainActivity(data)
            }
        } else if (!profileMenuFragment.isVisible) {
            // No menu dialog is visible, so the base snackbar is used.
            super.showNotification(data)
        } else {
            val coordinator = (profileMenuFragment.view as ConstraintLayout)
                .findViewById<CoordinatorLayout>(R.id.snackBarHolder)!!
            coordinator.bringToFront()
            DialogUtils.showNotificationSnackbar(this, coordinator, data) {
                profileMenuFragment.dismiss()
                openMainActivity(data)
            }
        }
        // Toolbars and the badge refresh after every notification, whichever holder showed it.
        startFragment.updateToolbarState()
        discoverFragment.updateToolbarState()
        updateTransactionBadge()
    }

    /**
     * Notifications without a context do nothing; otherwise the context string takes the same
     * route as notification extras.
     */
    override fun openMainActivity(notificationData: NotificationData) {
        //check where to go
        notificationData.context?.let { context ->
            handleNotificationContext(context.contextString)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Links in the launch intent wait until the view model reports loaded, so user and box
        // data exist when they are routed; each true emission routes them again.
        mainViewModel.isLoaded().observe(this) { loaded ->
            if (loaded){handleDeepLinkIntent(intent)}
        }

        // getContentIfNotHandled hands each list out once; each new list builds a new card menu,
        // and until the first list arrives showMyCardMenu shows nothing.
        mainViewModel.getInfoMessages().observe(this) { content ->
            content.getContentIfNotHandled()?.let { list ->
                mycardMenuFragment = MyCardMenuFragment.create(list)
            }
        }

        // check for transactions available
        mainViewModel.getTransactionAlert().observe(this@MainActivity) { transactionAlert ->
            if (!transactionAlert) {
                // Blurring only covers the case where transactions are off; true just re-enables
                // the tab.
                showTransactionsBlur()
            }
            transactionsEnabled = transactionAlert
        }

        // Fatal errors replace this screen with TechnicalErrorActivity, whose retry returns to
        // MAIN; finish keeps back navigation from reaching the broken screen.
        mainViewModel.getShowErrorAlert().observe(this@MainActivity, Observer {
            if (it) {
                val intent = Intent(this@MainActivity, TechnicalErrorActivity::class.java)
                intent.putExtra("onRetryGoTo", ScreenState.MAIN.key)
                intent.putExtra("onLogoutGoTo", AccountAction.LOGOUT.key)
                startActivity(intent)
                finish()
            }
        })

        // Same hand-off for service outages, with retry pointing to TECHNICAL_ERROR and logout to
        // the MAINTENENCE action.
        mainViewModel.getShowServiceUnavailable().observe(this@MainActivity, Observer {
            if (it) {
                val intent = Intent(this@MainActivity, TechnicalErrorActivity::class.java)
                intent.putExtra(
                    "onRetryGoTo",
                    ScreenState.TECHNICAL_ERROR.key
                )
                intent.putExtra("onLogoutGoTo", AccountAction.MAINTENENCE.key)
                startActivity(intent)
                finish()
            }
        })
    }

    private fun showTransactionsBlur() {
        // The cover only applies while the transactions tab is selected; the timer starts
        // whichever tab is showing.
        if (view.bottomNavView.selectedItemId == R.id.transactions) {
            val blurImage =
                Blurry.with(this).color(ContextCompat.getColor(this, R.color.blur_color)).capture(this.view.root)
                    .get()
            // The blurred snapshot of the root becomes the window background, and hiding mainFrame
            // lets it show through in place of the transaction list.
            window?.setBackgroundDrawable(BitmapDrawable(resources, blurImage))
            view.mainFrame.visibility = View.INVISIBLE
            // Closing the error selects home, and openStartTab makes mainFrame visible again.
            mainViewModel.launchGenericError(
                R.string.transactions_temporarly_disabled,
            ) {
                view.bottomNavView.selectedItemId = R.id.home
            }
        }
        startTransactionTimer()
    }

    private fun handleExtras(bundle: Bundle) {
        // Event bundles are passed whole to NetecetraActivity and stop here; any other bundle is
        // routed only by its "context" string, and a null or empty one does nothing.
        if (bundle.containsKey("NETECETRA_EVENT")) {
            val intent = Intent(this@MainActivity, NetecetraActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            return
        }
        val context = bundle.getString("context")
        if (!context.isNullOrEmpty()) {
            handleNotificationContext(context)
        }
    }

    /**
     * Checks run in a fixed order: query-style strings go to discover first, then the two
     * user-type bans, then the exact-match table. Strings matching no branch, plus the loan and
     * threshold contexts, do nothing.
     */
    fun handleNotificationContext(contextString: String) {
        //Handle notification/deeplink context
        if (contextString.contains("action=") || contextString.contains("number=")) {
            // Any string containing "action=" or "number=" skips every later check and is parked
            // on the discover fragment.
            discoverFragment.setPendingNotification(contextString)
            // On the discover tab, calling onResume directly makes the visible fragment take the
            // parked value; on any other tab, switching tabs brings it up.
            if (view.bottomNavView.selectedItemId == R.id.discover) {
                discoverFragment.onResume()
            } else {
                selectDiscoverTab()
            }
            return
        }

        val notDisplayedMasterCard = listOf(
            NotificationContext.SALDO.contextString,
            NotificationContext.INSTALLMENT_APPOINTMENT.contextString,
            NotificationContext.PURCHASES.contextString
        )

        val extendedMastercard = arrayListOf(
            NotificationContext.SALDO.contextString,
            NotificationContext.INSTALLMENT_APPOINTMENT.contextString,
            NotificationContext.PURCHASES.contextString,
            NotificationContext.CARD_PIN.contextString
        )

        // A null user passes this check; a user whose isMastercard flag is false gets an error
        // dialog for any of the three listed contexts.
        val user = EnvironmentConfig.currentUser
        if (user != null		//user exists
            && !user.isMastercard	//user is not a mastercard user
            && notDisplayedMasterCard.contains(contextString)) {				//deeplink is inside notDisplayed list
            DialogUtils.showDeeplinkErrorDialog(this)
            return
        }

        // A null user makes both safe-call comparisons false. The two listed account types are
        // also refused CARD_PIN, on top of the three contexts above.
        if ((EnvironmentConfig.currentUser?.accountType == LoginAccountType.WINTERGREENP1
                    || EnvironmentConfig.currentUser?.accountType == LoginAccountType.WINTERGREENP2)
            && extendedMastercard.contains(
                contextString
            )) {
            DialogUtils.showDeeplinkErrorDialog(this)
            return
        }

        when (contextString) {
            NotificationContext.START_PAGE.contextString -> selectHomeTab()
            NotificationContext.NOTIFICATION_CONTEXT_TRANSACTIONS.contextString -> selectTransactionsTab()
            NotificationContext.NOTIFICATION_CONTEXT_LOAN.contextString -> {}
            NotificationContext.NOTIFICATION_CONTEXT_MY_CARD.contextString,
            NotificationContext.MEINE_CART.contextString,
            NotificationContext.MONTHLY_RATE.contextString ->
                showMyCardMenu(contextString)

            // Reached only by users who passed both bans above; the dialog's action opens the app
            // store.
            NotificationContext.PURCHASES.contextString -> DialogUtils.showInfoDialog(this) {
                openAppStore()
            }

            // discover shortcuts
            NotificationContext.NOTIFICATION_CONTEXT_PRODUCTS.contextString,
            NotificationContext.CONTEXT_PRODUCT_DRABETOR.contextString,
            NotificationContext.TOP_KREDIT.contextString,
            NotificationContext.CREDIT_LIMIT.contextString,
            NotificationContext.DIREKT_KREDIT.contextString -> {
                discoverFragment.setPendingNotification(contextString)
                if (view.bottomNavView.selectedItemId == R.id.discover) {
                    discoverFragment.onResume()
                } else {
                    selectDiscoverTab()
                }
            }

            // openCardSheet returns false when the sheet cannot open, and the user then sees the
            // deep-link error.
            NotificationContext.CONTEXT_PRODUCT_DRABETOR_OPEN.contextString -> if (!startFragment.openCardSheet(
                    BoxType.CASHCL
                )
            ) {
                DialogUtils.showDeeplinkErrorDialog(this)
            }

            NotificationContext.CONTEXT_PRODUCT_DISPOCLICK_OPEN.contextString -> if (!startFragment.openCardSheet(
                    BoxType.CDM
                )
            ) {
                DialogUtils.showDeeplinkErrorDialog(this)
            }

            // service with deep link redirection
            NotificationContext.NOTIFICATION_CONTEXT_TRANSACTIONS_THRESHOLD.contextString -> return
            // Each web route is passed to the web view holder by its enum name under
            // WebLinks.webPageKey.
            NotificationContext.CARD_PIN.contextString -> openGenericWebView(WebRoute.CHANGE_CARD_PIN)
            NotificationContext.SALDO.contextString -> openGenericWebView(WebRoute.BILLING_MODE)
            NotificationContext.REFERENCE_NUMBER.contextString -> openGenericWebView(WebRoute.CHANGE_REFERENCE_NUMBER)
            NotificationContext.INSTALLMENT_APPOINTMENT.contextString -> openGenericWebView(WebRoute.PAYMENT_MODE)

            // normal views
            NotificationContext.SERVICE.contextString -> startActivity(
                Intent(
                    this,
                    ServiceActivity::class.java
                )
            )
            NotificationContext.NOTIFICATION_CONTEXT_INBOX.contextString -> startActivity(
                Intent(
                    this,
                    MailboxActivity::class.java
                )
            )
            NotificationContext.PERSONAL_DATA.contextString -> startActivity(
                Intent(
                    this,
                    PersonalDataActivity::class.java
                )
            )

            // settings
            NotificationContext.SETTINGS.contextString,
            NotificationContext.SETTINGS_CHANGE_PASSWORD.contextString,
            NotificationContext.SETTINGS_CHANGE_CARD_PIN.contextString,
            NotificationContext.SETTINGS_CHANGE_NUMBER.contextString -> {
                // All four settings contexts open SettingsActivity, which receives the raw string
                // to decide where to go.
                val intent = Intent(this@MainActivity, SettingsActivity::class.java)
                intent.putExtra("context", contextString)
                startActivity(intent)
            }

        }
    }

    /**
     * Resolves the intent through Firebase dynamic links asynchronously; the listeners are
     * registered with this activity, so the Task API drops them when it stops. A failed lookup
     * shows the deep-link error and the exception is unused.
     */
    private fun handleDeepLinkIntent(intent: Intent?) {
        intent ?: return

        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->

                // Dynamic Link found and retrieved successfully
                var deepLink: Uri? = null
                // No link means the intent was not a dynamic link; that case shows the pending
                // warning dialog instead, so every loaded launch and new intent without a link
                // checks for a warning.
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                }

                //check for if its Mastercard user, we want to redirect user to mc idc setting with a dialog explaination.
                deepLink ?: run {
                    showMastercardWarning()
                    return@addOnSuccessListener
                }

                // Dialogs already on screen close before routing so the target is not hidden
                // behind them.
                currentDialog?.dismiss()
                dismissDialogFragments()

                val deeplinkString: String = deepLink.toString()
                val fragmentString: String? = deepLink.fragment
                // Only links with a fragment part are routed; a link without one ends here with
                // nothing shown.
                if (fragmentString != null) {
                    val fragmentUri: Uri = Uri.parse(fragmentString)

                    // Exact URL matches are tried first; both box-type URLs open the CASHCL sheet,
                    // differing only in the flag handleBoxType passes.
                    when(deeplinkString) {
                        NotificationUrlMapper.dispoClickUrl -> return@addOnSuccessListener handleBoxType(contentType = BoxType.CDM, deeplinkString)
                        NotificationUrlMapper.drabeTorUrl -> return@addOnSuccessListener handleBoxType(contentType = BoxType.CASHCL, deeplinkString)
                        NotificationUrlMapper.cashCaHomepageUrl -> return@addOnSuccessListener handleBoxType(contentType = BoxType.CASHCL, deeplinkString)
                        NotificationUrlMapper.umsatzeUrl -> {
                            selectTransactionsTab()
                            return@addOnSuccessListener
                        }
                    }

                    //discover number search
                    if (handleDeepLink(subString = null, params = "number=", fragmentUri, deeplinkString)) {
                        return@addOnSuccessListener
                    }

                    //discover search
                    if (handleDeepLink(subString = NotificationUrlMapper.discoverSearchPrefix, params = "s", fragmentUri, deeplinkString)) {
                        return@addOnSuccessListener
                    }

                    // Card-menu links hand the full link to the menu as its pending action.
                    if (deeplinkString.startsWith(NotificationUrlMapper.meineKarteUrl)) {
                        showMyCardMenu(deeplinkString)
                        return@addOnSuccessListener
                    }

                    // Settings receives the link itself as its context. The insurance shop link
                    // always shows the error dialog, and recover-password links are dropped.
                    when(deeplinkString) {
                        NotificationUrlMapper.changePasswordUrl, NotificationUrlMapper.mastercardIdcUrl
                            -> return@addOnSuccessListener Intent(this, SettingsActivity::class.java).apply {
                                putExtra("context", deeplinkString)
                            }.let { intent ->
                                startActivity(intent)
                            }
                        NotificationUrlMapper.insuranceShopUrl -> return@addOnSuccessListener DialogUtils.showDeeplinkErrorDialog(this)
                        NotificationUrlMapper.recoverPasswordUrl -> return@addOnSuccessListener
                    }

                    // Remaining links are mapped to a context string and go through the user-type
                    // bans and table of handleNotificationContext.
                    handleNotificationContext(contextString = NotificationUrlMapper.resolveNotificationContext(deeplinkString).contextString)
                }
            }
            .addOnFailureListener(this) { e ->
                DialogUtils.showDeeplinkErrorDialog(this)
            }
    }

    private fun showMastercardWarning() {
        // peekContent reads the warning without consuming it, so the same warning can show again
        // on the next call; a null value shows nothing.
        when (mainViewModel.getMastercardWarning().value?.peekContent()) {
            MastercardIDCWarning.MOBILENUMBERCHANGED -> currentDialog = DialogUtils.showSimpleDialog(
                this,
                R.drawable.ic_3ds_update,
                getString(R.string.mc3ds_reminder_title),
                getString(R.string.mc3ds_reminder_message),
                getString(R.string.further),
                null,
                null,
                true
            ) {
                // Settings receives the ordinal of AuthMethod.MC3DS, so reordering that enum
                // changes where it navigates.
                Intent(this, SettingsActivity::class.java).apply {
                    putExtra("NAVIGATE_TO", AuthMethod.MC3DS.ordinal)
                }.let { intent ->
                    startActivity(intent)
                }
            }
            MastercardIDCWarning.APPLINKENROLMENT -> {
                showMasterCardUpdateDialog()
            }
            else -> Unit // No warning needed
        }
    }

    private fun showMasterCardUpdateDialog() {
        // The dialog is not cancelable, so only one of its three buttons can close it.
        val builder = AlertDialog.Builder(this, R.style.WrapEverythingDialog)
        val dialogBinding = MastercardUpdateDialogBinding.inflate(LayoutInflater.from(this))
        builder.setCancelable(false)

        builder.setView(dialogBinding.root)

        val dialog = builder.create()

        // Set click events
        dialogBinding.positiveButton.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java).apply {
                putExtra("NAVIGATE_TO", AuthMethod.MC3DS.ordinal)
            })
            dialog.dismiss()
        }

        // Both reminder choices launch the status update in lifecycleScope and close the dialog at
        // once without waiting for it.
        dialogBinding.noUpdateButton.setOnClickListener {
            lifecycleScope.launch {
                mainViewModel.updateMastercardReminderStatus(MastercardReminderStatus.DISMISS)
            }
            dialog.dismiss()
        }

        dialogBinding.remindLaterButton.setOnClickListener {
            lifecycleScope.launch {
                mainViewModel.updateMastercardReminderStatus(MastercardReminderStatus.REMIND_LATER)
            }
            dialog.dismiss()
        }

        currentDialog = dialog
        dialog.show()
        // With the default dialog background made transparent, only the custom layout is visible.
        dialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
    }

    private fun handleBoxType(contentType: BoxType, deeplinkString: String?) {
        if (view.bottomNavView.selectedItemId == R.id.home){
            // The sheet opens directly only when home is already selected and the offer box list
            // is non-empty; the second argument is true only for the cash homepage link.
            val offerContentAvailable = mainViewModel.getBoxInfo().value?.offerBox?.isNotEmpty() == true
            if (offerContentAvailable) {
                if (!startFragment.openCardSheet(contentType, deeplinkString == NotificationUrlMapper.cashCaHomepageUrl))
                    DialogUtils.showDeeplinkErrorDialog(this)
                return
            }
        }

        // Every shown caller passes CDM or CASHCL; any other type shows the error dialog.
        val notificationContext = when (contentType) {
            BoxType.CDM -> {
                NotificationContext.CONTEXT_PRODUCT_DISPOCLICK_OPEN
            }
            BoxType.CASHCL -> {
                NotificationContext.CONTEXT_PRODUCT_DRABETOR_OPEN
            }
            else -> {
                DialogUtils.showDeeplinkErrorDialog(this)
                return
            }
        }

        // Otherwise the route is parked on the start fragment and home is selected so the fragment
        // can open it.
        startFragment.setPendingRoute(notificationContext.contextString)
        selectHomeTab()
    }

    fun discoverBounds(): Rect {
        // Returns the on-screen rectangle of the discover item; the !! throws if no view has that
        // id.
        val discoverItem: View = view.root.findViewById<View>(R.id.discover)!!
        discoverItem.let { item ->
            val location = Rect()
            item.getGlobalVisibleRect(location)
            return location
        }
    }

    fun selectDiscoverTab() {
        // If the listener already opened discover, the second open finds it active and does
        // nothing.
        view.bottomNavView.selectedItemId = R.id.discover
        openDiscoverTab()
    }

    fun selectHomeTab() {
        view.bottomNavView.selectedItemId = R.id.home
    }

    private fun selectTransactionsTab() {
        view.bottomNavView.selectedItemId = R.id.transactions
        // When transactions are disabled, the listener shows the error and leaves the item
        // unselected, and this line opens nothing.
        if (transactionsEnabled) openTransactionsTab()
    }

    /**
     * The returned Boolean decides whether the bar marks the item as selected: transactions return
     * transactionsEnabled and unknown ids return false.
     */
    private val navListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->

            when (item.itemId) {
                R.id.home -> {
                    openStartTab()
                }

                R.id.discover -> {
                    openDiscoverTab()
                }

                R.id.transactions -> {
                    if (transactionsEnabled) openTransactionsTab()
                    else {
                        mainViewModel.launchGenericError(
                            R.string.transactions_temporarly_disabled
                        )
                    }
                    return@OnNavigationItemSelectedListener transactionsEnabled
                }

                else -> return@OnNavigationItemSelectedListener false
            }

            true
        }

    private fun openDiscoverTab() {
        // active changes only when the fragment is actually replaced.
        if (::active.isInitialized && active == discoverFragment) {
            keepCurrentTab()
        }else {
            replaceFragment(discoverFragment, true)
            active = discoverFragment
        }
    }

    private fun openStartTab() {
        if (::active.isInitialized && active == startFragment) {
            keepCurrentTab()
        }else {
            replaceFragment(startFragment, true)
        }
        // Unlike the other tabs, active is set on both paths, and mainFrame is made visible
        // because showTransactionsBlur may have hidden it.
        active = startFragment

        view.mainFrame.visibility = View.VISIBLE
    }

    private fun openGenericWebView(selectedWebRoute: WebRoute) {
        Intent(this, GenericWebViewHolderActivity::class.java).apply {
            // The route travels as its enum name under WebLinks.webPageKey for
            // GenericWebViewHolderActivity to read.
            putExtra(WebLinks.webPageKey, selectedWebRoute.name)
        }.let {
            startActivity(it)
        }
    }

    private fun openTransactionsTab() {
        if (::active.isInitialized && active == transactionsFragment) {
            keepCurrentTab()
        }else {
            replaceFragment(transactionsFragment, true)
            active = transactionsFragment
        }
        // Opening the tab, even when it is already active, clears the new-transaction flag and its
        // badge.
        mainViewModel.clearNewTransaction()
        view.bottomNavView.removeBadge(R.id.transactions)
    }



    /**
     * Re-selecting the visible tab lands here and leaves the fragment as it is.
     */
    private fun keepCurrentTab() { }

    /**
     * Every shown caller passes true, so each tab switch is added to the back stack under the
     * fragment's screenName and back steps through earlier tabs; commit is asynchronous.
     */
    private fun replaceFragment(fragment: BaseFragment, allowBack: Boolean) {
        supportFragmentManager.beginTransaction().apply {
            replace(view.mainFrame.id, fragment).apply {
                if (allowBack) {
                    addToBackStack(fragment.screenName)
                }
            }
        }.commit()
    }

    private fun updateTransactionBadge() {
        if (mainViewModel.hasNewTransaction()) {
            // The badge always reads 1, whatever the number of new transactions.
            view.bottomNavView.getOrCreateBadge(R.id.transactions).number = 1
            return
        }
        view.bottomNavView.removeBadge(R.id.transactions)
    }

    fun showMyCardMenu(context: String?) {
        // blur behind the dialog
        Handler(Looper.getMainLooper()).post {
            val blurImage = if (::mycardMenuFragment.isInitialized && mycardMenuFragment.isNotMastercard())
                Blurry.with(this).color(ContextCompat.getColor(
                    this,
                    R.color.blur_color_dark
                )).radius(95)
            else Blurry.with(this).color(ContextCompat.getColor(this, R.color.blur_color))
                .radius(35)
            val blurImageBitmap = blurImage.capture(view.root).get()
            // Pending transactions are executed first so isAdded is current before the
            // dismiss-and-show below.
            supportFragmentManager.executePendingTransactions()

            // blur behind the dialog
            if (::mycardMenuFragment.isInitialized) {
                // An already-shown menu is dismissed and shown again with the new pending action
                // and backdrop; the "PROFILE_MENU" tag is shared with showProfileMenu.
                if (mycardMenuFragment.isAdded) mycardMenuFragment.dismiss()

                mycardMenuFragment.pendingAction = context
                mycardMenuFragment.blurImageBitmap = blurImageBitmap
                mycardMenuFragment.show(supportFragmentManager, "PROFILE_MENU")
            }
        }
    }

    //show reusable profile dialog
    fun showProfileMenu(context: String?) {
        // blur behind the dialog
        Handler(Looper.getMainLooper()).post {
            val blurImage = Blurry.with(this@MainActivity).color(ContextCompat.getColor(this, R.color.blur_color))
                //lighter background
                .radius(35)
            val blurImageBitmap = blurImage.capture(view.root).get()
            supportFragmentManager.executePendingTransactions()

            // blur behind the dialog
            if (profileMenuFragment.isAdded) profileMenuFragment.dismiss()

            // The snapshot is taken before the old dialog closes, so it can include that dialog.
            profileMenuFragment.blurImageBitmap = blurImageBitmap
            profileMenuFragment.pendingContext = context
            profileMenuFragment.show(supportFragmentManager, "PROFILE_MENU")
        }
    }

    fun showTutorial() {
        // Runs at once rather than posted, and builds a new TutorialFragment on every call.
        val blurImage = Blurry.with(this@MainActivity).color(ContextCompat.getColor(this, R.color.blur_color))
            //lighter background
            .radius(35)
        val blurImageBitmap = blurImage.capture(view.root).get()
        supportFragmentManager.executePendingTransactions()

        // blur behind the dialog
        if (tutorialFragment.isAdded) tutorialFragment.dismiss()

        tutorialFragment = TutorialFragment()
        tutorialFragment.blurImageBitmap = blurImageBitmap
        // The fragment gets the current box info, which is null if none has loaded yet.
        tutorialFragment.boxContent = mainViewModel.getBoxInfo().value
        tutorialFragment.show(supportFragmentManager, "TUTORIAL_FRAGMENT")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each fragment in supportFragmentManager receives every result, whatever its request
        // code.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)}
    }

    fun navigateToLogin(){
        Intent(this, LoginActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK empties the task, so back cannot return to this screen
            // after login opens.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }.let {
            startActivity(it)
        }
        finish()
    }

   private fun handleDeepLink(subString: String?, params: String, fragmentUri: Uri, deeplinkString: String): Boolean {
        // Returns true whenever the link matches, even when only an error dialog is shown, so the
        // caller stops routing.
        if ((subString == null || deeplinkString.startsWith(subString)) && deeplinkString.contains(params)) {
            // The query name is params without "="; for example "number=" reads "number" and "s"
            // reads "s".
            val searchParameter = fragmentUri.getQueryParameter(params.removeSuffix("="))
            if (searchParameter.isNullOrEmpty()) {
                DialogUtils.showDeeplinkErrorDialog(this)
            } else {
                var deeplinkPrefix: String? = null
                if (subString == null){
                    // For number search the parked value is the resolved context string plus the
                    // number; for example a number of 42 gives that context followed by "42".
                    // Searches with a prefix park the whole link.
                    deeplinkPrefix = NotificationUrlMapper.resolveNotificationContext(deeplinkString).contextString + searchParameter
                }
                discoverFragment.setPendingNotification(deeplinkPrefix ?: deeplinkString)
                if (view.bottomNavView.selectedItemId == R.id.discover) {
                    discoverFragment.onResume()
                } else {
                    selectDiscoverTab()
                }
            }
            return true
        }
        return false
    }

}
