/*
 * Runs the card PIN change flow (OtpOperationCode.CARD_PIN_CHANGE) inside one frame layout. The
 * flow starts with BradeLorInfoFragment. setupHeader then stacks a TfaHolderFragment, which needs
 * the PAN and PIN already held by BradeLorViewModel. The view model publishes Event-wrapped
 * LiveData, and observeViewModel routes each stream to a handler. Those handlers show or hide
 * loading, open the inactive-card or blocked-operation dialogs, or finish the activity.
 * BaseActivity receives the same view model through baseViewModel.
 */
package com.soldara.cfg.hbk.mobile.Views.mycard.bradelor

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import app.mobile.api.OtpOperationCode
import app.binding.BradeLorActivityBinding
import cardpin.BlockType
import cardpin.BradeLorViewModel
import cardpin.OperationBlockedError
import app.bradelor.ui.BradeLorInfoFragment
import com.soldara.cfg.hbk.mobile.Views.Activities.WebViewActivity
import app.config.Destination
import app.config.LoadingState
import app.config.WebLinks
import de.solbenex.onlinebanking.R
import app.dialogs.AlertDialogs
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tfa.TfaHolderFragment
import app.ui.BaseActivity
import app.viewmodel.CardCredentials
import app.viewmodel.DialogViewModel
import app.viewmodel.Event

class BradeLorActivity : BaseActivity() {

    private lateinit var binding: BradeLorActivityBinding

    /**
     * Assigned from binding.snackBarHolder in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var coordinatorLayout: CoordinatorLayout

    val viewModel by viewModel<BradeLorViewModel>()

    private fun handleLoadingState(event: Event<LoadingState>) {
        // Each handler acts only when getContentIfNotHandled returns non-null content. Here any
        // status other than LOADING hides the indicator.
        event.getContentIfNotHandled()?.let {
            when (it.status) {
                LoadingState.Status.LOADING -> showLoading()

                else -> hideLoading()
            }
        }
    }

    private fun handleSuccess(event: Event<Boolean>) {
        val isSuccess = event.getContentIfNotHandled()

        // Any delivered value finishes the activity, false included.
        if (isSuccess != null) {
            // Finish the activity
            finish()
        }
    }

    private fun showInactiveCardDialog(event: Event<Boolean>) {
        val showDialog = event.getContentIfNotHandled()

        // Only true opens the dialog. Its action opens WebViewActivity, passing
        // FEEDBACK_NO_REASON's ordinal as the view type, then finishes so that back does not
        // return here.
        if (showDialog == true) {
            val icon = R.drawable.ic_card_inactive
            val title = getString(R.string.card_inactive_title)
            val message = getString(R.string.card_inactive_message)
            val positiveText = getString(R.string.contact_us)

            AlertDialogs.showSimpleDialog(this, icon, title, message, positiveText, action = {
                // Open feedback screen
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra(WebLinks.viewTypeKey, Destination.FEEDBACK_NO_REASON.ordinal)
                startActivity(intent)

                // Finish the activity
                finish()
            })
        }
    }

    private fun handleOtpRequested(event: Event<Float>) {
        // Loading is hidden even when the event was already handled. The remaining time is wrapped
        // as an OTP block so it uses the same countdown dialog as a PAN block.
        hideLoading()

        // remaining time
        event.getContentIfNotHandled()?.let {
            val error = OperationBlockedError(it, BlockType.OTP)
            showOpBlockedDialog(error)
        }
    }

    private fun handleOpBlocked(event: Event<OperationBlockedError>) {
        event.getContentIfNotHandled() ?.let {
            showOpBlockedDialog(it)
        }
    }

    private fun handleLoadingFlag(event: Event<Boolean>) {
        event.getContentIfNotHandled()?.let {
            if (it) showLoading() else hideLoading()
        }
    }

    private fun setupToolbar() {

        binding.header.title.text = getString(R.string.mycard_pin)
        binding.header.backButton.setOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun showOpBlockedDialog(opBlockedError: OperationBlockedError) {
        // Because this when is an expression, it must cover every BlockType, so adding a type
        // fails compilation until it gets a message here.
        val messageRes = when (opBlockedError.type) {
            BlockType.OTP -> R.string.dialog_timer_message_smsTan
            BlockType.PAN -> R.string.change_card_pin_pan_blocked_error_message
        }

        val message = getString(messageRes)

        // The dialog counts down from durationInMin, and its completion lambda finishes the
        // activity.
        AlertDialogs.showCountdownDialog(this, message, opBlockedError.durationInMin) {
            finish()
        }
    }

    fun addFragment(frag: Fragment, addToBackStack: Boolean = true) {
        val transaction = supportFragmentManager.beginTransaction()
        // Only enter and exit animations are set, so popping the back stack runs without
        // animation.
        transaction.setCustomAnimations(
            R.anim.fragment_slide_in_right,
            R.anim.fragment_slide_out_left
        )
        // The fragment is added rather than replacing the current one, so earlier fragments stay
        // underneath. Its simple class name serves as both the tag and the back-stack name.
        transaction.add(binding.frameLayout.id, frag, frag.javaClass.simpleName)

        if(addToBackStack){
            transaction.addToBackStack(frag.javaClass.simpleName)
        }

        transaction.commit()
    }

    fun setupHeader(){
        val save = binding.header.save

        val operationCode = OtpOperationCode.CARD_PIN_CHANGE
        // Call only after the view model holds lastPan and pin; otherwise the !! throws a
        // NullPointerException.
        val pin = CardCredentials(viewModel.lastPan!!, viewModel.pin!!)

        val tfa = TfaHolderFragment(save, operationCode, pin, viewModel, "3/4")
        addFragment(frag = tfa)
    }

    override val baseViewModel: DialogViewModel
        get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BradeLorActivityBinding.inflate(layoutInflater)

        coordinatorLayout = binding.snackBarHolder

        setContentView(binding.root)

        setupToolbar()

        // After recreation the FragmentManager restores fragments itself, and adding again would
        // duplicate the info fragment. It stays off the back stack, so back from it leaves the
        // activity.
        if (savedInstanceState == null) {
            addFragment(BradeLorInfoFragment(), false)
        }

        // Observers are registered after the layout and first fragment are in place, and they are
        // tied to this activity's lifecycle.
        observeViewModel()
    }

    override fun observeViewModel() {
        // The base class registers its own observers first.
        super.observeViewModel()

        viewModel.pinChanged.observe(this) {
            showInactiveCardDialog(it)
        }

        viewModel.blockTimeRemaining.observe(this) {
            handleOtpRequested(it)
        }

        viewModel.blockedError.observe(this) {
            handleOpBlocked(it)
        }

        // Both this flag and the operation state below drive the same indicator, so whichever
        // event arrives last decides whether it shows.
        viewModel.loading.observe(this) {
            handleLoadingFlag(it)
        }

        viewModel.observeOperationState().observe(this) {
            handleLoadingState(it)
        }

        viewModel.successDialog.observe(this) {
           handleSuccess(it)
        }
    }
}
