/*
 * Displays the details carried by a confirmation request from the launching intent and lets the
 * user accept or reject it. The request parcel is read in onCreate and again in onNewIntent,
 * turned into an ExpenseDetail, and bound to the screen by bindDetail, which also wires the two
 * buttons. Accept calls the PushHandler's confirmPositive and, on success, opens a non-cancelable
 * success dialog whose button closes the activity. Reject calls confirmNegative and closes the
 * activity on success. Both paths show loading until their callback fires and show a snackbar when
 * it reports failure.
 */
package com.soldara.cfg.hbk.mobile.Views.Activities

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.analytics.PushHandler
import app.binding.MastercardPaymentSuccessDialogBinding
import app.binding.NetecetraActivityBinding
import app.config.EnvironmentConfig
import app.dialogs.AlertDialogs
import app.dialogs.applyMask
import app.ui.BaseActivity
import app.viewmodel.DialogViewModel
import app.viewmodel.MainViewModel
import com.soldara.cfg.hbk.mobile.Data.Models.ExpenseDetail
import com.soldara.cfg.hbk.mobile.Data.Models.ShowNetecetraConfirmationDialogRequest
import de.solbenex.onlinebanking.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NetecetraActivity : BaseActivity() {

    private lateinit var binding: NetecetraActivityBinding

    /**
     * Points at the snack bar holder once onCreate has inflated the layout; the failure snackbars
     * read it, and reading it before that assignment throws UninitializedPropertyAccessException.
     */
    override lateinit var coordinatorLayout: CoordinatorLayout

    override lateinit var baseViewModel: DialogViewModel

    private val mainViewModel: MainViewModel by viewModel()

    private var confirmationRequest: ShowNetecetraConfirmationDialogRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseViewModel = mainViewModel
        observeViewModel()
        this.binding = NetecetraActivityBinding.inflate(layoutInflater)

        coordinatorLayout = binding.snackBarHolder
        setContentView(binding.root)

        // This has to come after binding is inflated, because bindDetail writes straight into its
        // views.
        readIntentRequest(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A new intent sent to an already running instance replaces the shown detail and rebinds
        // both buttons to it; a null intent is ignored.
        intent?.let { readIntentRequest(it) }
    }

    private fun readIntentRequest(intent: Intent) {
        intent.extras?.let {
            // Nothing is bound when the extra is absent or does not yield a request parcel, so the
            // views keep whatever they showed before.
            if (it.containsKey("NETECETRA_EVENT")) {
                val data = it.getParcelable<ShowNetecetraConfirmationDialogRequest>("NETECETRA_EVENT")

                data?.let { request ->
                    confirmationRequest = request

                    // The display name joins first name and surname with a space; without a
                    // current user it is left empty.
                    val name = EnvironmentConfig.currentUser
                        ?.let { user ->
                            "${user.customerFirstName} ${user.customerSurname}"
                        } ?: ""

                    bindDetail(
                        ExpenseDetail(
                            name,
                            request.cardNumber,
                            request.receiverValue,
                            request.expenseValue,
                            request.xpValueOtherCurrency,
                            request.receiveAt
                        )
                    )

                }
            }
        }
    }

    private fun confirmAndFinish() {
        // The PushHandler is resolved lazily through Koin on its first use inside this call.
        val dialog by inject<PushHandler>()

        showLoading()

        // The loading indicator stays until the callback fires; the screen closes only on success,
        // otherwise it stays open with both buttons still wired.
        dialog.confirmNegative { success, it ->
            hideLoading()

            if (success) {
                finish()
            } else {
                AlertDialogs.showSnackbar(this, coordinatorLayout)
            }
        }

    }

    private fun showConfirmation(detail: ExpenseDetail) {
        val dialog by inject<PushHandler>()

        showLoading()

        // On success the activity is not closed here; it stays open behind the success dialog,
        // whose button closes it.
        dialog.confirmPositive { success, it ->
            hideLoading()

            if (success) {
                showDetailDialog(detail)
            } else {
                AlertDialogs.showSnackbar(this, coordinatorLayout)
            }
        }
    }

    private fun bindDetail(detail: ExpenseDetail) {
        binding.forIndividual.text = detail.toName
        binding.forCardNumber.text = detail.toCardNumber.applyMask()

        binding.receiverValue.text = detail.receiverValue
        // Without a foreign-currency text the amount is formatted with German symbols and a euro
        // suffix, e.g. 1234.5 becomes "1.234,50 €"; otherwise that text is shown as given.
        binding.expenseValue.text = when (detail.xpValueOtherCurrency) {
            null -> DecimalFormat(
                "#,##0.00", DecimalFormatSymbols(
                    java.util.Locale.GERMAN
                )
            ).format(detail.expenseValue) + " €"
            else -> detail.xpValueOtherCurrency
        }

        // Date and time are split over two lines, with the localized postfix appended after the
        // time; when receivedAt is missing, the current time is shown.
        binding.expenseTimestamp.text = SimpleDateFormat("dd.MM.yyyy\nHH:mm",
            Locale.GERMANY).format(
            detail?.receivedAt ?: Date()
        ) + " " + getString(R.string.mastercard_payment_received_at_postfix)


        // Both click listeners are replaced on every bind, so they always act on the most recently
        // read request.
        binding.acceptButton.setOnClickListener {
            showConfirmation(detail = detail)
        }

        binding.rejectButton.setOnClickListener {
            confirmAndFinish()
        }
    }

    private fun showDetailDialog(detail: ExpenseDetail) {

        val dialogBuilder =
            AlertDialog.Builder(this, R.style.WrapEverythingDialog)
        val dialogBinding: MastercardPaymentSuccessDialogBinding =
            MastercardPaymentSuccessDialogBinding.inflate(LayoutInflater.from(this))

        // Back and outside touches cannot dismiss this dialog; its button is the only way out, and
        // it finishes the activity too.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setView(dialogBinding.root)

        val dialog = dialogBuilder.create()

        dialogBinding.receiverValueText.text = detail.receiverValue

        // Uses the same amount formatting as the main screen, so the dialog shows the figure the
        // user just accepted.
        dialogBinding.expenseValueText.text = when (detail.xpValueOtherCurrency) {
            null -> DecimalFormat(
                "#,##0.00", DecimalFormatSymbols(
                    java.util.Locale.GERMAN
                )
            ).format(detail.expenseValue) + " €"
            else -> detail.xpValueOtherCurrency
        }

        dialogBinding.buttonText.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        dialog.show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

}
