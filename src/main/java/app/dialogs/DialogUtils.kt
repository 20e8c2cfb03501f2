/*
 * Builds the app's custom dialogs and snackbars from view-binding layouts; most methods inflate a
 * layout, fill its views, attach click listeners that run the caller's callback and dismiss, and
 * clear the window background. Most dialog methods return the AlertDialog so callers can close it
 * later, but showBlankDialog returns it without showing it. All three snackbar methods flip the
 * snackbar's inner LinearLayout by 180 degrees, and showSnackbar and showIndefiniteSnackbar also
 * recolor the status bar while shown. The countdown dialogs run a one-second CountDownTimer that
 * is cancelled on dismiss, reading a stored expiry from SecurePreferences when no duration is
 * passed.
 */
package app.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.binding.DialogBlockedTimerBinding
import app.binding.DialogConfirmEmailBinding
import app.binding.DialogCreditorDetailsBinding
import app.binding.DialogFeedbackResultBinding
import app.binding.DialogListBinding
import app.binding.DialogProgressBinding
import app.binding.DialogRateBinding
import app.binding.DialogTwoButtonBinding
import app.binding.InfoDialogBinding
import app.binding.InfoDialogTwoBinding
import app.binding.IosCancelDialogBinding
import app.binding.MobilePaymentDialogBinding
import app.mobile.api.OtpOperationCode
import app.settings.ui.ListDialogAdapter
import app.ui.BaseActivity
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.soldara.cfg.hbk.mobile.Data.Models.NotificationData
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.CreditorDetailsContent
import de.solbenex.onlinebanking.R
import java.util.Calendar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.analytics.SecurePreferences


/**
 * The name most screens use for [DialogUtils].
 */
typealias AlertDialogs = DialogUtils

/**
 * Stateless helper object apart from the lazily injected preferences; it is a KoinComponent so
 * inject can resolve SecurePreferences without a constructor.
 */
object DialogUtils : KoinComponent {

    // Storage of the blocked timers, resolved lazily through Koin
    private val cacheServiceLazy = inject<SecurePreferences>()

    /**
     * Delegates to showDialogWithClose with onClose left at null, so a visible close button only
     * dismisses the dialog and runs no callback.
     */
    fun showSimpleDialog(context: Context,
                         imageSrc: Int? = null,
                         title: String,
                         message: CharSequence,
                         buttonText: String,
                         extraButtonText: String? = null,
                         extraButtonAction: (() -> Unit)? = null,
                         hasClose: Boolean? = null,
                         action: (() -> Unit)?
    ): AlertDialog {
        return showDialogWithClose(context, imageSrc, title, message, buttonText, extraButtonText, extraButtonAction, hasClose, action = action)
    }

    /**
     * Builds the one-main-button info dialog with optional image, second button and close icon,
     * and returns it already showing.
     */
    fun showDialogWithClose(context: Context,
                         imageSrc: Int? = null,
                         title: String,
                         message: CharSequence,
                         buttonText: String,
                         extraButtonText: String? = null,
                         extraButtonAction: (() -> Unit)? = null,
                         hasClose: Boolean? = null,
                         onClose: (() -> Unit)? = null,
                         action: (() -> Unit)?
    ): AlertDialog {
        // A non-empty CharSequence message is required to keep the message view visible.
        val builder =
            AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
        val binding = InfoDialogBinding.inflate(LayoutInflater.from(context))

        // An empty message hides the view entirely instead of leaving a blank gap; the text is
        // still assigned below but never seen.
        if(message.isEmpty()) {
            binding.infoDialogMessage.visibility = View.GONE
        }

        binding.infoDialogTitle.text = title
        binding.infoDialogMessage.text = message
        // LinkMovementMethod makes link spans in a Spanned message clickable, which is why message
        // is a CharSequence rather than a String.
        binding.infoDialogMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.infoDialogButton.text = buttonText
        // With no image resource, the image view keeps whatever visibility the layout gives it.
        if (imageSrc != null) {
            binding.infoDialogImage.setImageResource(imageSrc)
            binding.infoDialogImage.visibility = View.VISIBLE
        }

        builder.setView(binding.root)
        // Not cancelable, so back press and outside taps do nothing; the dialog closes only
        // through its buttons or the returned reference.
        builder.setCancelable(false)
        // builder.show() both creates and shows the dialog; the listeners below are attached
        // afterwards, which works because clicks can only arrive once the view is on screen.
        val dialog = builder.show()
        binding.infoDialogButton.setOnClickListener {
            // The callback runs before the dismiss, so it still sees the dialog open.
            action?.invoke()
            // Dismisses only if still showing, so a callback that already closed the dialog
            // through the returned reference does not trigger a second dismiss.
            if (dialog.isShowing) {
                dialog.dismiss()
            }

        }

        // The second button stays in its layout default state unless extraButtonText is non-null;
        // extraButtonAction alone has no effect.
        if (extraButtonText != null) {
            binding.extraButton.text = extraButtonText
            binding.extraButton.visibility = View.VISIBLE

            binding.extraButton.setOnClickListener {
                extraButtonAction?.invoke()
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }

        // A null hasClose is treated the same as false, keeping the close icon hidden.
        if (hasClose != null && hasClose) {
            binding.dialogClose.visibility = View.VISIBLE
            binding.dialogClose.setOnClickListener {
                onClose?.invoke()
                // Unlike the two buttons, the close icon dismisses without an isShowing check.
                dialog.dismiss()
            }
        }

        val window = dialog.window
        // A transparent window background means no default dialog frame is drawn behind the
        // inflated layout.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    /**
     * Plain info dialog with a single button and no callback; the button only closes it.
     */
    fun showBasicDialog(
        context: Context, imageSrc: Int?, title: String, message: String, buttonText: String
    ): AlertDialog {
        return showSimpleDialog(context, imageSrc, title, message, buttonText, action = null)
    }

    /**
     * Same flow as showDialogWithClose but inflates InfoDialogTwoBinding, takes title before
     * imageSrc and defaults action to null, so callers can name only the arguments they need.
     */
    fun showTitledDialog(context: Context,
                         title: String,
                         imageSrc: Int? = null,
                         message: CharSequence,
                         buttonText: String,
                         extraButtonText: String? = null,
                         extraButtonAction: (() -> Unit)? = null,
                         hasClose: Boolean? = null,
                         onClose: (() -> Unit)? = null,
                         action: (() -> Unit)? = null,

    ): AlertDialog {
        val builder =
            AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
        val binding = InfoDialogTwoBinding.inflate(LayoutInflater.from(context))

        if(message.isEmpty()) {
            binding.infoDialogMessage.visibility = View.GONE
        }

        binding.infoDialogTitle.text = title
        binding.infoDialogMessage.text = message
        binding.infoDialogMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.infoDialogButton.text = buttonText
        if (imageSrc != null) {
            binding.infoDialogImage.setImageResource(imageSrc)
            binding.infoDialogImage.visibility = View.VISIBLE
        }

        builder.setView(binding.root)
        builder.setCancelable(false)
        val dialog = builder.show()
        binding.infoDialogButton.setOnClickListener {
            action?.invoke()
            if (dialog.isShowing) {
                dialog.dismiss()
            }

        }

        if (extraButtonText != null) {
            binding.extraButton.text = extraButtonText
            binding.extraButton.visibility = View.VISIBLE

            binding.extraButton.setOnClickListener {
                extraButtonAction?.invoke()
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }

        // As in showDialogWithClose, null hasClose keeps the close icon hidden and onClose is
        // ignored.
        if (hasClose != null && hasClose) {
            binding.dialogClose.visibility = View.VISIBLE
            binding.dialogClose.setOnClickListener {
                onClose?.invoke()
                dialog.dismiss()
            }
        }

        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    /**
     * Shows an indefinite error snackbar with a close icon, turning the status bar to the
     * snackbar's color until the close icon is tapped.
     */
    fun showSnackbar(
        baseActivity: BaseActivity,
        coordinatorLayout: CoordinatorLayout,
        title: Int? = null,
        originalBarStatusColor: Int? = null,
        titleText: String? = null,
        onDismissAction: (() -> Unit)? = null,
    ) {
        // A null or blank titleText falls back to the title resource, and a null title falls back
        // to generic_error; for example titleText "  " with title null shows generic_error.
        val snackbar = if (titleText.isNullOrBlank()) {
            Snackbar.make(
                coordinatorLayout, baseActivity.getString(title ?: R.string.generic_error),
                Snackbar.LENGTH_INDEFINITE
            )
        } else {
            // Only free text gets up to five lines; the resource-based message keeps the default
            // line limit.
            Snackbar.make(coordinatorLayout, titleText, Snackbar.LENGTH_INDEFINITE)
                .setTextMaxLines(5)
        }

        snackbar.styleSnackbarText(baseActivity)

        val icon = ContextCompat.getDrawable(baseActivity, R.drawable.ic_close_scaler)
        val iconColor = ContextCompat.getColor(baseActivity, R.color.color_1_cf_primary_white)
        // The close action is the only path in this method that dismisses the snackbar, since
        // LENGTH_INDEFINITE never times out.
        snackbar.styleSnackbarAction(icon!!, iconColor) {
            snackbar.dismiss()
            // Restores the status bar to originalBarStatusColor, treating null and 0 alike as
            // unset; for example passing 0 restores primary_green.
            baseActivity.applyStatusBarColor(
                if (originalBarStatusColor != null && originalBarStatusColor != 0) originalBarStatusColor else R.color
                    .primary_green
            )
            // onDismissAction runs only when the close icon is tapped, after the status bar color
            // has been restored.
            onDismissAction?.invoke()
        }

        snackbar.view.apply {
            // The cast assumes the snackbar view is a SnackbarLayout, as Snackbar.make produces.
            val layout = this as Snackbar.SnackbarLayout

            setBackgroundResource(R.color.color_2_cf_secondary_dark_hot_pink_t)

            // Flip the snackbar's inner content layout
            val range = 0 until layout.childCount

            // Only the first LinearLayout child is rotated; the loop stops at it, and if none
            // exists nothing is flipped.
            for (i in range) {
                val child = layout.getChildAt(i)

                if (child is LinearLayout) {
                    child.rotation = 180.0F
                    break
                }
            }
        }

        // The status bar takes the snackbar's color before it appears, so both change together.
        baseActivity.applyStatusBarColor(R.color.color_2_cf_secondary_dark_hot_pink_t)
        snackbar.show()
    }

    /**
     * Generic error snackbar that auto-closes after duration seconds and runs action whenever it
     * is dismissed.
     */
    fun showIndefiniteSnackbar(baseActivity: BaseActivity,
                               coordinatorLayout: CoordinatorLayout,
                               duration: Int,
                               action: (() -> Unit)?,
    ) {
        val snackbar = Snackbar.make(
            coordinatorLayout, baseActivity.getString(R.string.generic_error), Snackbar.LENGTH_INDEFINITE
        )

        snackbar.styleSnackbarText(baseActivity)

        val icon = ContextCompat.getDrawable(baseActivity, R.drawable.ic_close_scaler)
        val iconColor = ContextCompat.getColor(baseActivity, R.color.color_1_cf_primary_white)
        // The close action restores primary_green but does not call action directly; the dismiss
        // callback below handles that.
        snackbar.styleSnackbarAction(icon!!, iconColor) {
            snackbar.dismiss()
            baseActivity.applyStatusBarColor(R.color.primary_green)
        }

        snackbar.view.apply {
            val layout = this as Snackbar.SnackbarLayout

            setBackgroundResource(R.color.color_2_cf_secondary_dark_hot_pink_t)

            val range = 0 until layout.childCount

            for (i in range) {
                val child = layout.getChildAt(i)

                if (child is LinearLayout) {
                    child.rotation = 180.0F
                    break
                }
            }
        }

        baseActivity.applyStatusBarColor(R.color.color_2_cf_secondary_dark_hot_pink_t)

        // onDismissed fires for every dismissal, whether from the close icon, the timeout or a
        // replacement, so action runs once on any of them.
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                action?.invoke()
            }
        })

        // duration is in seconds and replaces the LENGTH_INDEFINITE set in make; for example 4
        // becomes 4000 ms.
        snackbar.duration = 1000 * duration

        snackbar.show()
    }


    /**
     * Returns a non-cancelable progress dialog that has been created but not shown, so the caller
     * must call show() and later dismiss() on it.
     */
    fun showBlankDialog(context: Context): AlertDialog {
        val builder = AlertDialog.Builder(context, R.style.WrapEverythingDialog)
        val binding = DialogProgressBinding.inflate(LayoutInflater.from(context))
        builder.setCancelable(false)
        builder.setView(binding.root)

        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    /**
     * Shows a cancelable list dialog whose list view is sized from the item count and whose rows
     * are bound by ListDialogAdapter.
     */
    fun showListDialog(
        context: Context, anchorAboveTrigger: Boolean, items: ArrayList<String>, listener: (Int) -> Unit
    ): AlertDialog {
        val builder = AlertDialog.Builder(context, R.style.WrapEverythingDialog)
        val binding = DialogListBinding.inflate(LayoutInflater.from(context))
        builder.setCancelable(true)
        builder.setView(binding.root)

        val dialog = builder.create()

        // Each item reserves 60 units of height, capped at 500; for example 5 items give 300 and
        // 10 items would give 600, so they are capped at 500.
        val height =
            if (items.size.toFloat() * 60F > 500.0F) 500.0F else items.size.toFloat() * 60F
        // Width is fixed at 340 and both sizes pass through dpToPx before becoming
        // ConstraintLayout params.
        binding.listView.layoutParams =
            ConstraintLayout.LayoutParams(dpToPx(340.0F, context), dpToPx(height, context))
        // The adapter receives the dialog together with the listener, before the dialog is shown.
        binding.listView.adapter = ListDialogAdapter(context, items, listener, dialog)

        dialog.show()
        // The window background is set after show() here, to the info_dialog_background drawable
        // rather than transparent.
        dialog.window?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context, R.drawable.info_dialog_background
            )
        )

        return dialog
    }

    /**
     * Two-button confirm dialog; the negative button is hidden when negativeText is null, and both
     * buttons dismiss only when dismissOnAction is true.
     */
    fun showConfirmDialog(
        context: Context,
        @DrawableRes imageSrc: Int? = null,
        title: String,
        text: String?,
        positiveText: String,
        negativeText: String?,
        positiveAction: () -> Unit,
        negativeAction: (() -> Unit)?,
        dismissOnAction: Boolean = true
    ): AlertDialog {
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
        val binding = DialogTwoButtonBinding.inflate(LayoutInflater.from(context))

        if (imageSrc != null) {
            binding.image.setImageResource(imageSrc)
            binding.image.visibility = View.VISIBLE
        }

        builder.setCancelable(false)
        builder.setView(binding.root)
        val dialog = builder.create()
        binding.dialogTitle.text = title
        // A null or empty text hides the body view; otherwise the text is set and the view made
        // visible within the same expression.
        binding.dialogText.visibility = if (text.isNullOrEmpty()) {
            View.GONE
        } else {
            binding.dialogText.text = text
            View.VISIBLE
        }

        binding.dialogPositive.text = positiveText
        binding.dialogPositive.setOnClickListener {
            positiveAction()
            // With dismissOnAction false the dialog stays open after the callback, so the caller
            // must dismiss it through the returned reference.
            if (dismissOnAction) dialog.dismiss()
        }
        // When negativeText is null the button is hidden and negativeAction is never attached,
        // even if one is passed.
        if (negativeText == null) {
            binding.dialogNegative.visibility = View.GONE
        } else {
            binding.dialogNegative.text = negativeText
            binding.dialogNegative.setOnClickListener {

                negativeAction?.invoke()
                if (dismissOnAction) dialog.dismiss()
            }
        }

        dialog.show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    /**
     * Creditor details dialog; with content null the agency, address and IBAN views keep their
     * layout text and the button still works.
     */
    fun showCreditorDetailsDialog(
        context: Context, content: CreditorDetailsContent? = null, action: (() -> Unit)? = null
    ): AlertDialog {
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
        val binding = DialogCreditorDetailsBinding.inflate(LayoutInflater.from(context))

        builder.setView(binding.root)
        // No setCancelable call, so the builder's default applies and back press or an outside tap
        // also closes the dialog.
        val dialog = builder
            .create()

        if (content != null) {

            binding.agency.text = content.creditorIdentification
            // Every occurrence of the localized address-title string is removed from the address;
            // a null creditorAddress leaves the view's text null.
            binding.address.text = content.creditorAddress?.replace(
                context.getString(R.string.change_reference_number_creditor_details_address_title),
                ""
            )
            binding.iban.text = content.creditorIban
        }

        binding.button.setOnClickListener {
            action?.invoke()
            dialog.dismiss()
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        return dialog
    }

    /**
     * Email confirmation dialog whose isSecondVersion flag chooses which of two message views is
     * visible and receives message.
     */
    fun showEmailDialog(context: Context,
                        email: String,
                        message: String? = null,
                        isSecondVersion: Boolean = false,
                        confirmAction: (() -> Unit)? = null,
                        cancelAction: (() -> Unit)? = null
    ): AlertDialog {
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
        val binding = DialogConfirmEmailBinding.inflate(LayoutInflater.from(context))

        binding.dialogEmail.text = email
        // Exactly one of the two message views is visible; false shows dialogMessage, true shows
        // dialogMessage2.
        binding.dialogMessage.visibility = if (!isSecondVersion) View.VISIBLE else View.GONE
        binding.dialogMessage2.visibility = if (isSecondVersion) View.VISIBLE else View.GONE

        // A null message leaves the visible view with its layout text.
        if (message != null) {
            if (!isSecondVersion) binding.dialogMessage.text = message else binding.dialogMessage2.text =
                message
        }

        builder.setView(binding.root)
        val dialog = builder.create()
        // Both buttons run their optional callback first and then dismiss.
        binding.dialogButton.setOnClickListener {
            confirmAction?.invoke()
            dialog.dismiss()
        }
        binding.cancelButton.setOnClickListener {
            cancelAction?.invoke()
            dialog.dismiss()
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        return dialog
    }

    /**
     * Rating dialog that starts at five stars and hands the current rating and the dialog to
     * positiveAction.
     */
    fun showRatingDialog(context: Context,
                         title: String,
                         message: String,
                         positiveText: String,
                         negativeText: String,
                         positiveAction: (Float, AlertDialog) -> Unit,
                         cancelAction: (() -> Unit)?
    ): AlertDialog {
        val builder = AlertDialog.Builder(context, R.style.WrapEverythingDialog)
        val binding = DialogRateBinding.inflate(LayoutInflater.from(context))
        builder.setCancelable(false)
        builder.setView(binding.root)
        val dialog = builder.create()

        // Preset to 5.0, so a user who taps the positive button without touching the stars reports
        // 5.0.
        binding.ratingBar.rating = 5.0F

        // The positive button does not dismiss; positiveAction receives the dialog so it decides
        // when to close it.
        binding.dialogPositive.setOnClickListener {
            positiveAction(binding.ratingBar.rating, dialog)
        }

        binding.dialogNegative.setOnClickListener {
            cancelAction?.invoke()
            dialog.dismiss()
        }

        binding.dialogTitle.text = title
        binding.dialogText.text = message
        binding.dialogPositive.text = positiveText
        binding.dialogNegative.text = negativeText
        dialog.show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        return dialog
    }

    /**
     * Resolves the injected SecurePreferences on first read; only showOperationCountdownDialog
     * reads it, and only when no remainingMinutes is given.
     */
    val cacheService: SecurePreferences
        get() = cacheServiceLazy.value

    /**
     * Shows a titled dialog with one action button and returns nothing, so the caller has no
     * handle to close it.
     */
    fun showActionDialog(context: Context,
                         title: String,
                         message: String,
                         actionTitle: String,
                         action: () -> Unit
    ) {
        val builder =
            AlertDialog.Builder(context, R.style.WrapEverythingDialog)
        val binding = IosCancelDialogBinding.inflate(LayoutInflater.from(context))

        binding.iosTitle.text = title
        binding.iosSubtitle.text = message
        binding.iosAction.text = actionTitle

        builder.setView(binding.root)
        val dialog = builder.create()
        binding.iosAction.setOnClickListener {
            action()
            dialog.dismiss()
        }
        // The root gets fixed 270 by 140 ConstraintLayout params through dpToPx before the dialog
        // is shown.
        binding.root.layoutParams =
            ConstraintLayout.LayoutParams(
                dpToPx(270.0F, context),
                dpToPx(140.0F, context)
            )

        dialog.window?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context, R.drawable.ios_background
            )
        )
        dialog.show()
    }

    /**
     * Fixed-content dialog from MobilePaymentDialogBinding; the positive button runs action then
     * dismisses, and the negative button only dismisses.
     */
    fun showInfoDialog(context: Context, action: () -> Unit) {
        val builder = AlertDialog.Builder(context, R.style.WrapEverythingDialog)
        val binding = MobilePaymentDialogBinding.inflate(LayoutInflater.from(context))
        builder.setCancelable(false)
        builder.setView(binding.root)
        val dialog = builder.create()

        binding.mpDialogPositive.setOnClickListener {
            action()
            dialog.dismiss()
        }

        binding.dialogNegative.setOnClickListener {
            dialog.dismiss()
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Feedback result dialog whose title, message, button labels and icon all come from a positive
     * or negative resource set chosen by positive.
     */
    fun showFeedbackDialog(
        context: Context,
        positive: Boolean,
        positiveAction: () -> Unit,
        negativeAction: (() -> Unit)? = null
    ): AlertDialog {
        val builder = AlertDialog.Builder(context, R.style.WrapEverythingDialog)
        val binding = DialogFeedbackResultBinding.inflate(LayoutInflater.from(context))
        builder.setCancelable(false)
        builder.setView(binding.root)
        val dialog = builder.create()
        binding.dialogPositive.setOnClickListener {
            positiveAction()
            dialog.dismiss()
        }
        binding.dialogNegative.setOnClickListener {
            negativeAction?.invoke()
            dialog.dismiss()
        }

        val title: String
        val message: String
        val positiveText: String
        val negativeText: String
        // The vals are declared without initializers so that each when branch must assign all four
        // exactly once.
        when (positive) {
            true -> {
                title = context.getString(R.string.positive_feedback_dialog_title)
                message = context.getString(R.string.positive_feedback_dialog_message)
                positiveText = context.getString(R.string.positive_feedback_dialog_positive)
                negativeText = context.getString(R.string.positive_feedback_dialog_negative)
            }
            false -> {
                title = context.getString(R.string.negative_feedback_dialog_title)
                message = context.getString(R.string.negative_feedback_dialog_message)
                positiveText = context.getString(R.string.negative_feedback_dialog_positive)
                negativeText = context.getString(R.string.negative_feedback_dialog_negative)
            }
        }

        binding.dialogTitle.text = title
        binding.dialogText.text = message
        binding.dialogPositive.text = positiveText
        binding.dialogNegative.text = negativeText
        // The icon follows the same flag, ic_feedback_positive for true and ic_feedback_negative
        // for false.
        binding.image.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (positive) R.drawable.ic_feedback_positive else R.drawable.ic_feedback_negative
            )
        )

        dialog.show()

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }


    /**
     * Uses the deeplink error string as the title and an empty message, which showDialogWithClose
     * hides, leaving only the icon, title and OK button.
     */
    fun showDeeplinkErrorDialog(ctx: Context) {
        showBasicDialog(
            ctx,
            R.drawable.ic_problem,
            ctx.getString(R.string.deeplink_error_message),
            "",
            ctx.getString(R.string.okay)
        )
    }

    /**
     * Non-cancelable dialog showing description and a label that counts down from minutes,
     * refreshed every second.
     */
    fun showCountdownDialog(context: Context, description: String, minutes: Float, action: (() -> Unit)? = null): AlertDialog {
        val builder = AlertDialog.Builder(context, R.style.WrapEverythingDialog)
        val binding = DialogBlockedTimerBinding.inflate(LayoutInflater.from(context))

        binding.dialogMessage.text = description
        builder.setView(binding.root)

        builder.setCancelable(false)
        // The button dismisses before running action, so the dismiss listener cancels the timer
        // before the callback runs.
        val dialog = builder.show()
        binding.dialogButton.setOnClickListener {
            dialog.dismiss()
            action?.invoke()
        }

        // minutes may be fractional; for example 2.5 gives 2.5 × 60 × 1000 = 150000 ms, truncated
        // to a Long below.
        val timeMillis = minutes * 60 * 1000

        // The label is filled at once because CountDownTimer's first onTick arrives only after
        // start.
        binding.dialogTimer.text = formatDurationMillis(timeMillis.toLong())

        val timer = object: CountDownTimer(timeMillis.toLong(), 1000) {

            override fun onTick(millisUntilFinished: Long) {
                binding.dialogTimer.text = formatDurationMillis(millisUntilFinished)
            }

            // onFinish does nothing, so the label keeps the text from the last onTick.
            override fun onFinish() { }
        }
        timer.start()
        // Cancelling on dismiss stops onTick from writing into the views of a closed dialog.
        dialog.setOnDismissListener { timer.cancel() }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    /**
     * Shows a notification snackbar whose content is a custom view with the notification's title
     * and message, closing after five seconds or on tap.
     */
    fun showNotificationSnackbar(baseActivity: BaseActivity,
                                 coordinatorLayout: CoordinatorLayout,
                                 data: NotificationData,
                                 onTapAction: () -> Unit) {
        // The snackbar's own text is empty because the visible content comes from the custom view
        // added below.
        val snack = Snackbar.make(coordinatorLayout, "", Snackbar.LENGTH_INDEFINITE).setAction("Action", null)

        val customView = baseActivity.layoutInflater.inflate(R.layout.snackbar_custom_view, null)
        // The !! calls throw if snackbar_custom_view lacks either text view id.
        val title = customView.findViewById<TextView>(R.id.snackbar_notification_title)!!
        title.text = data.title
        val body = customView.findViewById<TextView>(R.id.snackbar_notification_message)!!
        body.text = data.message


        snack.view.apply {
            val layout = this as Snackbar.SnackbarLayout
            // Transparent background and zero padding leave only the custom view's own background
            // and spacing visible.
            setBackgroundColor(baseActivity.resources.getColor(android.R.color.transparent ))

            layout.setPadding(0, 0, 0, 0)
        }

        // A tap dismisses the snackbar first and then runs onTapAction.
        customView.setOnClickListener {
            snack.dismiss()
            onTapAction()
        }

        snack.apply {
            val l = this.view as Snackbar.SnackbarLayout
            val range = 0 until l.childCount
            // This loop runs before the custom view is added, so it only ever rotates the
            // snackbar's own LinearLayout child.
            for (i in range) {
                val view = l.getChildAt(i)
                if (view is LinearLayout) {
                    view.rotation = 180.0F
                    break
                }
            }
        }
        // The custom view gets its own 180-degree rotation because it sits directly in the
        // SnackbarLayout, outside the flipped LinearLayout.
        customView.rotation = 180.0F

        snack.view.apply {
            val layout = this as Snackbar.SnackbarLayout
            // Index 0 puts the custom view before the snackbar's existing children in the layout.
            layout.addView(customView, 0)
        }



        // Five seconds, which replaces the LENGTH_INDEFINITE passed to make.
        snack.duration = 5 * 1000
        snack.show()
    }



    /**
     * Blocked-operation dialog whose message depends on operationCode and whose countdown comes
     * from remainingMinutes or, when that is null, from the stored expiry for the operation.
     */
    fun showOperationCountdownDialog(context: Context,
                                     operationCode: OtpOperationCode,
                                     remainingMinutes: Float? = null,
                                     action: (() -> Unit)? = null): AlertDialog {
        val builder = AlertDialog.Builder(context, R.style.WrapEverythingDialog)
        val binding = DialogBlockedTimerBinding.inflate(LayoutInflater.from(context))

        // Codes without a branch keep the layout's default message text.
        when (operationCode) {
            OtpOperationCode.CHECK_CARD_PAN_FOR_EPIN -> {
                binding.dialogMessage.text = context.getString(R.string.onboarding_card_pan_blocked_body)
            }
            OtpOperationCode.REFERENCE_BANK_ACCOUNT_CHANGE -> {
                binding.dialogMessage.text = context.getString(R.string.dialog_timer_message_smsTan)
            }
            OtpOperationCode.CARD_PIN_CHANGE -> {
                binding.dialogMessage.text = context.getString(R.string.dialog_timer_message_smsTan)
            }
            else -> {}
        }
        builder.setView(binding.root)

        builder.setCancelable(false)
        val dialog = builder.show()
        binding.dialogButton.setOnClickListener {
            dialog.dismiss()
            action?.invoke()
        }

        // A given remainingMinutes takes priority and works as in showCountdownDialog; for example
        // 1.0 counts down from 60000 ms.
        if (remainingMinutes != null) {
            val timeMillis = remainingMinutes * 60 * 1000
            binding.dialogTimer.text = formatDurationMillis(timeMillis.toLong())

            val timer = object: CountDownTimer(timeMillis.toLong(), 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    binding.dialogTimer.text = formatDurationMillis(millisUntilFinished)
                }

                override fun onFinish() { }
            }
            timer.start()
            dialog.setOnDismissListener { timer.cancel() }
        }
        else {
            // Without remainingMinutes the expiry is read from SecurePreferences for this
            // operation code.
            val expirationTime = cacheService.getBlockedTimer(operationCode)

            // With no stored expiry no timer starts and the timer label keeps its layout text.
            if (expirationTime != null) {
                val cal = Calendar.getInstance()
                // Remaining time is expiry minus now in milliseconds; for example an expiry 90
                // seconds ahead gives 90000.
                val timeMillis = (expirationTime.timeInMillis - cal.timeInMillis)

                binding.dialogTimer.text = formatDurationMillis(timeMillis)

                val timer = object: CountDownTimer(timeMillis, 1000) {

                    override fun onTick(millisUntilFinished: Long) {
                        binding.dialogTimer.text = formatDurationMillis(millisUntilFinished)
                    }

                    override fun onFinish() { }
                }
                timer.start()
                dialog.setOnDismissListener { timer.cancel() }
            }
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }


}
