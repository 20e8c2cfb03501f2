/*
 * Shows a card's last number digits, validity date and a list of card controls, all loaded through
 * the view model when the screen is created. onCreate inflates the binding and then requests the
 * details. On success the details are read back from the view model, the list is filled and the
 * wallet, PIN and divider views are made visible; on failure a dialog finishes the screen. Tapping
 * a control disables the visible controls while the view model applies the update, and they are
 * enabled again whether it succeeds or fails.
 */
package com.soldara.cfg.hbk.mobile.Views.mycard.cardcontrol

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CardControlActivityBinding
import app.mycard.cardcontrol.CardControlViewModel
import app.dialogs.AlertDialogs
import app.mycard.cardcontrol.CardControlAdapter
import app.mycard.cardcontrol.CardControlHolder
import app.ui.BaseActivity
import app.viewmodel.DialogViewModel
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.Error
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.cardcontrol.CardControl
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.getErrorMessageFromCode
import com.soldara.cfg.hbk.mobile.Views.mycard.bradelor.BradeLorActivity
import de.solbenex.onlinebanking.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CardControlActivity : BaseActivity() {
    val cardViewModel by viewModel<CardControlViewModel>()
    /**
     * Hands BaseActivity the same view model instance through its abstract property.
     */
    override val baseViewModel: DialogViewModel get() = cardViewModel
    override lateinit var coordinatorLayout: CoordinatorLayout
    /**
     * The adapter reports a tapped control's id together with a callback that is passed on to the
     * update.
     */
    private var adapter = CardControlAdapter(::onCardControlClick)

    /**
     * Only holders currently attached as children of the RecyclerView are changed; holders
     * scrolled out or recycled keep their previous state.
     */
    private fun applyCardControlsEnabled(enabled: Boolean) {
        for (i in 0 until binding.cardControlsRecycler.childCount) {
            val child = binding.cardControlsRecycler.getChildAt(i)
            when (val holder = binding.cardControlsRecycler.getChildViewHolder(child)) {
                is CardControlHolder -> holder.setEnabled(enabled)
            }
        }
    }

    private fun onCardControlClick(controlId: Int, eventCallback: () -> Unit) {
        lifecycleScope.launch {
            // Controls stay disabled until the update has finished.
            applyCardControlsEnabled(false)
            // The control id is sent as the position. On error the controls are enabled again
            // before the dialog is shown.
            cardViewModel.updateCardControl(
                position = controlId,
                successCallback = { applyCardControlsEnabled(true) },
                errorCallback = { error ->
                    applyCardControlsEnabled(true)
                    showErrorAndRetry(error, eventCallback)
                },
                onGenericErrorDismissAction = eventCallback,
            )
        }
    }

    private lateinit var binding: CardControlActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardControlActivityBinding.inflate(layoutInflater)
        // The property is lateinit, so it must be assigned here, before anything reads it.
        coordinatorLayout = binding.snackBarHolder
        setContentView(binding.root)

        setupToolbar()
        // Must run after the binding is assigned, because it sets click listeners on the wallet
        // and PIN views.
        observeViewModel()
        lifecycleScope.launch {
            // The two method references handle success and error.
            cardViewModel.getCardDetails(
                this@CardControlActivity::onGetCardDetailsSuccess,
                this@CardControlActivity::onGetCardDetailsError,
                { finish() }
            )
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        with(cardViewModel) {
            loading.observe(this@CardControlActivity) { event ->
                with(event) {
                    // Null content is skipped; true shows the loading indicator and false hides
                    // it.
                    getContentIfNotHandled()?.let {
                        when(it) {
                            true -> showLoading()
                            false -> hideLoading()
                        }
                    }
                }
            }
        }
        binding.wallet.setOnClickListener {
            openAppStore()
        }
        binding.cardPin.setOnClickListener {
            lifecycleScope.launch {
                // A successful lookup opens BradeLorActivity, while a blocked PAN shows a
                // countdown dialog built from the error and the number of days.
                cardViewModel.getCardInfo(
                    successCallback = this@CardControlActivity::showBradeLor,
                    panBlockedCallback = this@CardControlActivity::showCardPanBlockedDialog
                )
            }
        }
    }

    private fun setupToolbar() {
        binding.header.title.text = getString(R.string.mycard_settings)
        binding.header.backButton.setOnClickListener {
            finish()
        }
    }

    private fun onGetCardDetailsError(error: Error?) {
        // Only the first fault detail is turned into a message; a null error, fault list or
        // message gives an empty string.
        val errorMessage = error?.faultDetails?.get(0)
            ?.let { it.getErrorMessageFromCode(this) }.orEmpty()
        AlertDialogs.showSimpleDialog(
            this,
            null,
            title = getString(R.string.card_control_error_dialog_title),
            message = errorMessage,
            buttonText = getString(R.string.okay),
            action = { finish() }
        )
    }

    private fun showCardPanBlockedDialog(error: Error?, days: Float) {
        val errorMessage = error?.faultDetails?.get(0)
            ?.let { it.getErrorMessageFromCode(this) }.orEmpty()
        AlertDialogs.showCountdownDialog(this, errorMessage, days)
    }

    private fun showBradeLor() {
        startActivity(Intent(this, BradeLorActivity::class.java))
    }

    private fun onGetCardDetailsSuccess() {
        // Reads the stored details through the overload that takes no arguments; if it returns
        // null, nothing on screen changes.
        cardViewModel.getCardDetails()?.let {
            binding.mastercard.setCardNumberLastDigits(it.cardNumber)
            binding.mastercard.setDate(it.validityDate)
            setupCardControls(it.cardControls)
            binding.wallet.visibility = View.VISIBLE
            binding.cardPin.visibility = View.VISIBLE
            binding.buttonsDivider.visibility = View.VISIBLE
        }
    }

    private fun showErrorAndRetry(error: Error?, eventCallback: () -> Unit) {
        // The control's callback runs before the dialog appears, and this dialog has no dismiss
        // action.
        eventCallback()
        val errorMessage = error?.faultDetails?.get(0)
            ?.let { it.getErrorMessageFromCode(this) }.orEmpty()
        AlertDialogs.showBasicDialog(
            this,
            null,
            title = getString(R.string.card_control_error_dialog_title),
            message = errorMessage,
            buttonText = getString(R.string.okay)
        )
    }

    private fun setupCardControls(cardControl: List<CardControl>) {
        val divider = MaterialDividerItemDecoration(
            this,
            LinearLayoutManager.VERTICAL
        ).apply {
            // No divider is drawn below the final control.
            isLastItemDecorated = false
            dividerColor = getColor(R.color.divider)
        }
        binding.cardControlsRecycler.apply {
            layoutManager = LinearLayoutManager(this@CardControlActivity)
            adapter = this@CardControlActivity.adapter
            addItemDecoration(divider)
        }
        // Submits the controls to the adapter, which creates the list rows from them.
        adapter.submitList(cardControl)
    }
}
