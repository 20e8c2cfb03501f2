/*
 * A full-screen dialog that shows the profile menu. It wires the menu items and buttons to
 * activity launches, runs a rating flow that submits the score through the session-scoped user
 * service, and refreshes the inbox entry from stored preferences on every resume. Callers may set
 * blurImageBitmap before the view is created to use it as the window background. They may also set
 * pendingContext, so the matching screen opens once the view exists; that request is cleared after
 * use.
 */
package app.mycard.menu

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.analytics.SecurePreferences
import app.binding.ProfileMenuBinding
import app.config.Destination
import app.config.WebLinks
import app.dialogs.AlertDialogs
import app.dialogs.window
import app.di2.SessionScope
import app.mobile.api.UserService
import app.widgets.ProfileMenuItemType
import app.net.LogoutHelper
import com.soldara.cfg.hbk.mobile.Data.Models.NotificationContext
import com.soldara.cfg.hbk.mobile.Views.Activities.ImportantInformationActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.MailboxActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.PersonalDataActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.ServiceActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.SettingsActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.WebViewActivity
import de.solbenex.onlinebanking.R
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class ProfileMenuFragment : DialogFragment(), KoinComponent {

    private lateinit var binding: ProfileMenuBinding
    /**
     * Optional: onCreateView checks isInitialized before using it, so leaving it unset keeps the
     * style's default dialog background.
     */
    lateinit var blurImageBitmap: Bitmap
    /**
     * Matched against NotificationContext context strings in openPendingScreen. A value that
     * matches none of them opens nothing, but it is still cleared.
     */
    var pendingContext: String? = null
    lateinit var fragmentContext: Context

    val settings: SecurePreferences by inject()

    /**
     * Gets or creates the Koin scope whose id and qualifier are both the USERSESSION name, so
     * instances resolved here are shared with other code using that scope id while it is open.
     */
    private val scope = getKoin().getOrCreateScope(
        SessionScope.USERSESSION.name,
        named(SessionScope.USERSESSION.name)
    )
    /**
     * Resolved in a field initializer, so the session scope must be able to supply a UserService
     * when the fragment is constructed.
     */
    val profileRepository: UserService = scope.get()

    companion object {}

    override fun onAttach(context: Context) {
        // Kept for the rating and feedback dialogs, which are built with this context rather than
        // with requireContext().
        fragmentContext = context
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.fullScreenDialog
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // Without this check, reading an unset lateinit property would throw
        // UninitializedPropertyAccessException.
        if (::blurImageBitmap.isInitialized) {
            dialog?.window?.setBackgroundDrawable(BitmapDrawable(resources, blurImageBitmap))
        }

        val dialogWindow = window

        dialogWindow?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.alpha_black)

        // The binding must be assigned before bindClickListeners runs, because every listener is
        // attached through it.
        binding = ProfileMenuBinding.inflate(inflater, container, false)


        bindClickListeners()

        return binding.root
    }

    // Opens the screen requested by a notification context, then clears the request.
    private fun openPendingScreen() {

        // Four settings-related contexts all open SettingsActivity and pass the raw string as the
        // "context" extra. For example, the change-PIN context reaches SettingsActivity carrying
        // that same string. The inbox, personal-data and service targets get no extras.
        pendingContext?.let {
            if (it == NotificationContext.NOTIFICATION_CONTEXT_INBOX.contextString) {
                val intent = Intent(activity, MailboxActivity::class.java)
                startActivity(intent)
            } else if (it == NotificationContext.PERSONAL_DATA.contextString) {
                val intent = Intent(activity, PersonalDataActivity::class.java)
                startActivity(intent)
            } else if (it == NotificationContext.SETTINGS.contextString
                    || it == NotificationContext.SETTINGS_CHANGE_PASSWORD.contextString
                    || it == NotificationContext.SETTINGS_CHANGE_CARD_PIN.contextString
                    || it == NotificationContext.SETTINGS_CHANGE_NUMBER.contextString) {
                val intent = Intent(activity, SettingsActivity::class.java)
                intent.putExtra("context", pendingContext)
                startActivity(intent)
            } else if (it == NotificationContext.SERVICE.contextString) {
                val intent = Intent(activity, ServiceActivity::class.java)
                startActivity(intent)
            }

            // Clearing the request keeps the screen from opening again if the view is recreated.
            pendingContext = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after the view exists, so the launched activity opens on top of the already-built
        // menu.
        openPendingScreen()
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog's window is in place, so the dialog fills the whole
        // screen instead of wrapping its content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    private fun bindClickListeners() {
        binding.profileBack.setOnClickListener { dialog?.dismiss() }

        binding.profileMenu.setMenuItemClickListener(ProfileMenuItemType.PERSONAL_DATA) {
            val intent = Intent(activity, PersonalDataActivity::class.java)
            startActivity(intent)
        }

        binding.profileMenu.setMenuItemClickListener(ProfileMenuItemType.SETTINGS) {
            val intent = Intent(activity, SettingsActivity::class.java)
            startActivity(intent)
        }

        binding.profileMenu.setMenuItemClickListener(ProfileMenuItemType.NOTIFICATIONS) {
            val intent = Intent(activity, MailboxActivity::class.java)
            startActivity(intent)
        }

        binding.profileMenu.setMenuItemClickListener(ProfileMenuItemType.SERVICE) {
            val intent = Intent(activity, ServiceActivity::class.java)
            startActivity(intent)
        }

        binding.profileMenu.setMenuItemClickListener(ProfileMenuItemType.FEEDBACK) {
            AnalyticsTracker.trackAction("account_rate_1")

            val title: String = getString(R.string.feedback_dialog_title)
            val message: String = getString(R.string.feedback_dialog_message)
            val positiveButton: String = getString(R.string.feedback_dialog_positive)
            val negativeButton: String = getString(R.string.feedback_dialog_negative)
            AlertDialogs.showRatingDialog(fragmentContext, title, message, positiveButton, negativeButton, ::onFeedbackRated, null)
        }

        binding.profileLogout.setOnClickListener {
            // The host activity must be a MainActivity, because the confirmation callback casts it
            // in order to navigate to login.
            activity?.let { ctx ->
                LogoutHelper.showLogoutConfirmation(ctx) {
                    (ctx as MainActivity).navigateToLogin()
                }
            }
        }

        binding.profilePrint.setOnClickListener { openWebPage(Destination.IMPRINT) }
        binding.profileDataProtection.setOnClickListener { openWebPage(Destination.DATA_PROTECTION) }

        binding.profileImportantInfo.setOnClickListener {
            val intent = Intent(activity, ImportantInformationActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * The score is truncated for submission but compared as a float. For example, 3.5 submits 3
     * and takes the feedback-page branch, while 4.0 submits 4 and offers the store. The submission
     * runs in lifecycleScope without blocking, so the follow-up dialog appears whatever its
     * outcome.
     */
    fun onFeedbackRated(c: Float, firstDialog: AlertDialog) {
        firstDialog.dismiss()

        lifecycleScope.launch { profileRepository.submitAppRating(c.toInt()) }
        AnalyticsTracker.trackAction("account_rate_2")

        if(c >= 4){
            AlertDialogs.showFeedbackDialog(fragmentContext, true, {
                val uri: Uri = Uri.parse("market://details?id=" + "com.example.mobilebank")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                )
                // If no app handles the market: scheme, the same listing opens through a web store
                // URL instead.
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.mobilebank"))
                    )
                }
            })
        } else {
            AlertDialogs.showFeedbackDialog(fragmentContext, false, {
                openWebPage(Destination.FEEDBACK)
            })
        }
    }

    private fun openWebPage(destination: Destination) {
        val intent = Intent(activity, WebViewActivity::class.java)

        // The destination travels as its enum ordinal, so the order of the Destination constants
        // is part of what this extra means.
        intent.putExtra(WebLinks.viewTypeKey, destination.ordinal)

        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()

        // Refreshed on every resume so the badge reflects inbox changes made in other screens
        // before the user returns here.
        updateInboxSubtitle()
    }

    private fun updateInboxSubtitle() {
        // If the key is missing, the menu shows the no-messages state.
        val hasInboxMessages = settings.getBoolean("HAS_INBOX_MESSAGES", false)

        if (hasInboxMessages) {
            // Index 1 is treated as the inbox entry, so reordering the profile menu's items
            // changes which entry gets the badge and subtitle.
            binding.profileMenu.menuItems[1].showBadge()
            binding.profileMenu.menuItems[1].setTextRes(R.string.inbox_new_messages_subtitle)
        } else {
            binding.profileMenu.menuItems[1].hideBadge()
            binding.profileMenu.menuItems[1].setTextRes(R.string.inbox_no_messages_subtitle)
        }
    }
}
