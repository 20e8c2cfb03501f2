/*
 * Shows a full-screen dialog with the card account's IBAN, BIC and account number, plus a menu
 * whose items open web pages, start activities or ask the view model for card details. create puts
 * the detail list into the arguments; onCreateView reads it back, inflates the binding, wires the
 * listeners and then binds the details and menu states. On each resume, a pendingAction set by the
 * host maps a notification URL to a menu item and clicks it once. The card-details callbacks turn
 * each lookup outcome into an activity start, a dialog or a snackbar.
 */
package app.mycard.menu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding.MyCardMenuBinding
import app.config.Destination
import app.config.EnvironmentConfig
import app.config.NotificationUrlMapper
import app.config.WebLinks
import app.config.WebRoute
import app.dialogs.DialogUtils
import app.dialogs.formattedIban
import app.dialogs.window
import app.widgets.MyCardMenuItemType
import app.ui.BaseActivity
import app.viewmodel.mycard.MyCardMenuViewModel
import com.soldara.cfg.hbk.mobile.Data.Models.LoginAccountType
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.Error
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.getErrorMessageFromCode
import com.soldara.cfg.hbk.mobile.Views.Activities.WebViewActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.generic.GenericWebViewHolderActivity
import com.soldara.cfg.hbk.mobile.Views.mycard.cardcontrol.CardControlActivity
import com.soldara.cfg.hbk.mobile.Views.mycard.changereferencenumber.ChangeReferenceNumberActivity
import de.solbenex.onlinebanking.R
import fragments.base.BaseDialogFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyCardMenuFragment : BaseDialogFragment() {
    companion object Factory {
        const val ARGUMENTS_KEY = "args"

        /**
         * The list is read by position: index 0 is the raw IBAN, 1 the BIC and 2 the account
         * number, so a non-null list needs at least three entries for bindCardDetails.
         */
        fun create(args: ArrayList<String>): MyCardMenuFragment = MyCardMenuFragment()
            .apply {
                arguments = Bundle().apply {
                    putSerializable(ARGUMENTS_KEY, args)
                }
            }
    }

    val viewModel: MyCardMenuViewModel by viewModel()

    private lateinit var binding: MyCardMenuBinding
    /**
     * Stays null when there are no arguments or the stored value is not an ArrayList; then no
     * details are shown and the copy button does nothing.
     */
    private var accountDetails: ArrayList<String>? = null
    /**
     * The host sets this before the fragment resumes. performPendingAction clears it on every
     * path, so each value is acted on at most once.
     */
    var pendingAction: String? = null
    /**
     * Optional: it is only used if assigned before onCreateView runs, because reading an
     * unassigned lateinit would throw.
     */
    lateinit var blurImageBitmap: Bitmap

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the full-screen style applies when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        arguments?.let {
            accountDetails = it.getSerializable(ARGUMENTS_KEY) as? ArrayList<String>
        }
        if (::blurImageBitmap.isInitialized) {
            dialog?.window?.setBackgroundDrawable(
                BitmapDrawable(resources, blurImageBitmap)
            )
        }
        // alpha_black is also the colour that the generic-error snackbar restores when it is
        // dismissed.
        window?.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.alpha_black)
        binding = MyCardMenuBinding.inflate(inflater, container, false)
        setListeners()
        bindCardDetails()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Called after super.onStart so the dialog's window gets both dimensions stretched to fill
        // the screen.
        dialog?.window?.setLayout(
            MATCH_PARENT,
            MATCH_PARENT
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; once pendingAction is cleared, later resumes do nothing.
        performPendingAction()
    }

    // Opens the menu item requested by a notification link, or shows an error if it is unavailable
    private fun performPendingAction() {
        if(pendingAction != null) {
            // This link is consumed silently, with no menu click and no error dialog.
            if (pendingAction == NotificationUrlMapper.saldoRatenUrl) {
                pendingAction = null
                return
            }
            // Maps a link to a menu item. For example, zahlartUrl or ratenplanUrl gives
            // BILLINGMODE, whose click listener opens the BILLING_MODE web page. Any unlisted link
            // gives null and the error dialog.
            val buttonId:MyCardMenuItemType?  = when(pendingAction) {
                NotificationUrlMapper.zahlartUrl, NotificationUrlMapper.ratenplanUrl -> MyCardMenuItemType.BILLINGMODE
                NotificationUrlMapper.referenceAccountUrl -> MyCardMenuItemType.REFERENCEACCOUNT
                NotificationUrlMapper.ratenzahlungUrl, NotificationUrlMapper.einmalzahlungUrl -> MyCardMenuItemType.PAYMENTMODE
                NotificationUrlMapper.kartenPinUrl -> MyCardMenuItemType.CARDCONTROL
                else -> null
            }
            if (buttonId == null) {
                DialogUtils.showDeeplinkErrorDialog(requireContext())
                pendingAction = null
                return
            }
            val menuItem = binding.menu.getMenuItem(buttonId)
            if (menuItem == null) {
                pendingAction = null
                DialogUtils.showDeeplinkErrorDialog(requireContext())
                return
            }
            // An item disabled by bindCardDetails, for example billing mode for a non-Mastercard
            // user, shows the error dialog instead of being clicked.
            if (!menuItem.isMenuEnabled()) {
                DialogUtils.showDeeplinkErrorDialog(requireContext())
            } else {
                menuItem.performClick()
            }
            pendingAction = null
        }
    }

    private fun setListeners() {
        with(binding) {
            back.setOnClickListener {
                dialog?.dismiss()
            }

            // getContentIfNotHandled yields each event's content only once, so a re-delivered
            // event does not notify the host again. A true status cancels and a false status
            // confirms.
            viewModel.cardStatusLiveData.observe(this@MyCardMenuFragment) { event ->
                event.getContentIfNotHandled()?.let {
                    if (it) {
                        notifyHostCancel()
                    } else {
                        notifyHostConfirm()
                    }
                }
            }

            menu.setMenuItemClickListener(MyCardMenuItemType.BILLINGMODE) {
                openWebView(WebRoute.BILLING_MODE)
            }

            menu.setMenuItemClickListener(MyCardMenuItemType.PAYMENTMODE) {
                openWebView(WebRoute.PAYMENT_MODE)
            }

            menu.setMenuItemClickListener (MyCardMenuItemType.CARDCONTROL) {
                // The lookup runs in the fragment's lifecycle scope. The five references are, in
                // order, the handlers for success, a fault, an inactive card PIN, a blocked card
                // with remaining attempts and a generic failure.
                lifecycleScope.launch {
                    viewModel.getCardDetails(
                        ::onGetCardDetailsSuccess,
                        ::onGetCardDetailsError,
                        ::onInactiveCardPin,
                        ::onGetCardDetailsBlocked,
                        ::onGetCardDetailsGenericError
                    )
                }
            }

            menu.setMenuItemClickListener (MyCardMenuItemType.REFERENCEACCOUNT) {
                startActivity(Intent(activity, ChangeReferenceNumberActivity::class.java))
            }

            copyIban.setOnClickListener {
                if(accountDetails != null) {
                    val clipboard =
                        ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
                    // Copies the raw IBAN at index 0, not the formatted text shown in ibanNumber.
                    val clip = ClipData.newPlainText("IBAN", accountDetails!![0])
                    clipboard?.setPrimaryClip(clip)
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.my_card_copy_iban_success),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun bindCardDetails() {
        if (accountDetails != null) {
            // The IBAN is shown through formattedIban, while the BIC and account number are placed
            // into format strings.
            val iban = accountDetails!![0].formattedIban
            val bic = accountDetails!![1]
            val accountNumber = accountDetails!![2]
            with(binding) {
                ibanNumber.text = iban
                this.bic.text = getString(R.string.bic_display, bic)
                this.accountNumber.text = getString(R.string.accountNumber_display, accountNumber)
            }
        }
        // Menu restrictions are applied in order. Non-Mastercard users lose billing and payment.
        // The two WINTERGREEN account types then lose every item, whatever was set before.
        if (isNotMastercard()) {
            binding.menu.setBillingAndPaymentInactive()
        }

        // The trailing == true turns a null current user into false, so the menu stays enabled.
        if(EnvironmentConfig.currentUser?.let {
                it.accountType == LoginAccountType.WINTERGREENP1 || it.accountType == LoginAccountType.WINTERGREENP2
        } == true){
            binding.menu.setAllItemsInactive()
        }

        if (viewModel.isCardControlEnabled) {
            binding.menu.setCardControlInactive()
        }
    }

    private fun openWebView(page: WebRoute) {
        val intent = Intent(activity, GenericWebViewHolderActivity::class.java).apply {
            // The route is passed by its enum name, so the receiving activity must accept that
            // string.
            putExtra(WebLinks.webPageKey, page.name)
        }
        startActivity(intent)
    }

    /**
     * Returns false when there is no current user, so unknown users keep billing and payment.
     */
    fun isNotMastercard(): Boolean {
        val user = EnvironmentConfig.currentUser
        return user != null && !user.isMastercard
    }

    /**
     * Both the contact button and the close action disable card control. The contact button also
     * opens the feedback page, identified by the ordinal of FEEDBACK_NO_REASON.
     */
    private fun onInactiveCardPin() {
        DialogUtils.showDialogWithClose(
            context = requireContext(),
            imageSrc = R.drawable.ic_card_inactive,
            title = getString(R.string.card_inactive_title),
            message = getString(R.string.card_inactive_message),
            buttonText = getString(R.string.contact_us),
            action = {
                binding.menu.setCardControlInactive()
                val intent = Intent(requireContext(), WebViewActivity::class.java)
                intent.putExtra(WebLinks.viewTypeKey,  Destination.FEEDBACK_NO_REASON.ordinal)
                startActivity(intent)
            },
            hasClose = true,
            onClose = { binding.menu.setCardControlInactive() }
        )
    }

    private fun onGetCardDetailsError(error: Error?) {
        // Only the first fault detail is shown; if the error or its fault list is null, the dialog
        // body is empty.
        val message = error?.faultDetails?.get(0)?.let {
            it.getErrorMessageFromCode(requireContext())
        } ?: ""
        DialogUtils.showBasicDialog(
            requireContext(),
            null,
            getString(R.string.card_control_error_dialog_title),
            message,
            getString(R.string.okay)
        )
    }

    /**
     * Uses the same message rule as onGetCardDetailsError and hands attemptsLeft to the countdown
     * dialog.
     */
    private fun onGetCardDetailsBlocked(error: Error?, attemptsLeft: Float) {
        val message = error?.faultDetails?.get(0)?.let {
            it.getErrorMessageFromCode(requireContext())
        } ?: ""
        DialogUtils.showCountdownDialog(
            requireContext(),
            message,
            attemptsLeft
        )
    }

    private fun onGetCardDetailsGenericError() {
        // The host activity must be a BaseActivity, or this cast throws.
        val parentActivity = activity as BaseActivity
        // The status bar changes colour while the snackbar is visible, and onDismissAction sets it
        // back to alpha_black.
        window?.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.color_2_cf_secondary_dark_hot_pink_t)
        // Brought to the front so the snackbar draws above the other views in the layout.
        binding.snackBarHolder.bringToFront()
        DialogUtils.showSnackbar(
            parentActivity,
            coordinatorLayout = binding.snackBarHolder,
            onDismissAction = {
                window?.statusBarColor =
                    ContextCompat.getColor(requireContext(), R.color.alpha_black)
            }
        )

    }

    private fun onGetCardDetailsSuccess() {
        // A successful lookup opens the card control screen.
        startActivity(Intent(activity, CardControlActivity::class.java))
    }
}
