/*
 * Runs a desired-amount flow inside one frame layout, showing a bubble, typed-amount or two-factor
 * fragment. The choice depends on intent extras and the view model's OTP-required value. onCreate
 * reads the option, loads card box info and OTP status, then wires the observers. Cancel either
 * steps back from the two-factor fragment or ends the screen with result code 2 and a CANCEL
 * reason.
 */
package com.soldara.cfg.hbk.mobile.Views.Activities

import android.content.Intent
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.DrabeTorDesiredAmountBinding
import app.drabetor.DrabeTor2FAFragment
import app.drabetor.DrabeTorBubbleAmountFragment
import app.drabetor.DrabeTorEnterAmountFragment
import app.drabetor.DesiredAmountKey
import app.dialogs.AlertDialogs
import app.dialogs.LayoutDimens
import app.dialogs.UpdateResult
import app.dialogs.hideKeyboardFromActivity
import app.ui.BaseActivity
import app.ui.TanType
import app.viewmodel.DrabeTorViewModel
import app.viewmodel.DialogViewModel
import de.solbenex.onlinebanking.R
import app.config.LoadingState
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DrabeTorDesiredAmountActivity : BaseActivity() {

    override lateinit var baseViewModel: DialogViewModel
    private val drabeTorViewModel: DrabeTorViewModel by viewModel()

    private lateinit var drabeTorOption: TanType

    private lateinit var view: DrabeTorDesiredAmountBinding
    override lateinit var coordinatorLayout: CoordinatorLayout

    /**
     * replace leaves only the new fragment in the frame. The back-stack entry, named by class,
     * lets popBackStackImmediate restore the previous fragment. commitAllowingStateLoss still
     * commits after state is saved, but the change can then be lost on restore.
     */
    private fun showFragment(fragmentObject: Fragment, addToBackStack: Boolean = false) {
        supportFragmentManager.beginTransaction().apply {
            replace(view.drabeTorDesiredAmountFrameLayout.id, fragmentObject)
            if (addToBackStack) addToBackStack(fragmentObject.javaClass.name)
            commitAllowingStateLoss()
        }
    }

    /**
     * With startTimer false no arguments bundle is set, so the fragment's arguments stay null. The
     * fragment is always pushed onto the back stack.
     */
    fun showTwoFactorFragment(startTimer: Boolean = false) {
        val fragment = DrabeTor2FAFragment().apply {
            if (startTimer) {
                arguments = Bundle().apply {
                    putBoolean("START_TIMER_EXTRA", startTimer)
                }
            }
        }
        showFragment(fragment, true)
    }

    /**
     * Looks up the fragment by a fixed resource id and cancels its timer only if it is a
     * DrabeTor2FAFragment.
     */
    private fun cancelAndClose() {
        hideKeyboardFromActivity()
        (supportFragmentManager.findFragmentById(R.id.cash_click_desired_amount_frame_layout)
                as? DrabeTor2FAFragment)?.timer?.cancel()
        setResultReason(UpdateResult.CANCEL)
        finish()
    }

    /**
     * Only the presence of the AMOUNT key picks BUBBLE, whatever its value. For example, extras
     * holding AMOUNT 50.0 call setAmount(50.0) and give BUBBLE. Missing extras or a missing key
     * give INSERT.
     */
    private fun readIntentOption() {
        drabeTorOption = intent.extras?.run {
            val bubbles = containsKey(DesiredAmountKey.AMOUNT.key)
            if(bubbles) drabeTorViewModel.setAmount(intent.getDoubleExtra(DesiredAmountKey.AMOUNT.key, 0.0))
            if (bubbles) TanType.BUBBLE else TanType.INSERT
        } ?: TanType.INSERT
    }

    override fun onBackPressed() = cancelAndClose()

    /**
     * Passes the enum name, such as "CANCEL", under finishReasonKey with result code 2.
     */
    fun setResultReason(reason: UpdateResult) {
        val resultIntent = Intent().apply {
            putExtra(LayoutDimens.finishReasonKey, reason.name)
        }
        setResult(2, resultIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        view = DrabeTorDesiredAmountBinding.inflate(layoutInflater)
        coordinatorLayout = view.snackBarHolder
        super.onCreate(savedInstanceState)
        baseViewModel = drabeTorViewModel
        readIntentOption()
        val extras = intent.extras
        // An SMSTAN extra overrides the option readIntentOption chose, BUBBLE included. Any other
        // value leaves the option as it was.
        if (extras != null && extras.containsKey("AMOUNT_OPTION_EXTRA")) {
            val option = extras.getSerializable("AMOUNT_OPTION_EXTRA")
            if (option == TanType.SMSTAN) drabeTorOption = TanType.SMSTAN

        }

        // Both calls run in order inside the loading indicator. hideLoading is reached only if
        // neither call throws.
        lifecycleScope.launch {
            showLoading()
            drabeTorViewModel.getCardBoxInfo()
            drabeTorViewModel.getOtpStatus()
            hideLoading()
        }
        observeViewModel()
        setContentView(view.root)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each emission chooses the fragment again. The SMSTAN branch pushes the two-factor
        // fragment itself and returns early, so showFragment below is skipped.
        drabeTorViewModel.getOtpRequired().observe(this) { otpRequired ->
            val fragment = if (drabeTorOption == TanType.BUBBLE) {
                view.drabeTorDerisedAmountTitle.text = getString(if (otpRequired) R.string.cash_click_desired_amount_bubbles_sms_title else R.string.cash_click_desired_amount_bubbles_title)
                DrabeTorBubbleAmountFragment()
            } else if (drabeTorOption == TanType.SMSTAN) {
                view.drabeTorDerisedAmountTitle.text = getString(R.string.cash_click_desired_amount_bubbles_sms_title)
                showTwoFactorFragment(startTimer = true)
                return@observe
            } else {
                view.drabeTorDerisedAmountTitle.text = getString(if (otpRequired) R.string.cash_click_insert_amount_bubbles_sms_title else R.string.cash_click_insert_amount_bubbles_title)
                DrabeTorEnterAmountFragment()
            }
            showFragment(fragment)
        }
        view.drabeTorCancel.setOnClickListener {
            hideKeyboardFromActivity()
            val fragment = supportFragmentManager.findFragmentById(view.drabeTorDesiredAmountFrameLayout.id)
                        // The back stack is popped only when the two-factor fragment sits above an
                        // amount screen. In SMSTAN it is the first screen, so cancel closes the
                        // activity instead.
                        if (fragment is DrabeTor2FAFragment &&
                drabeTorOption != TanType.SMSTAN
            ) {
                supportFragmentManager.popBackStackImmediate()
            } else {
                cancelAndClose()
            }
        }
        // Any state other than loading() hides the indicator.
        drabeTorViewModel.getProgress().observe(this) {
            if (it == LoadingState.loading()) showLoading() else hideLoading()
        }
        // Shows a static info dialog with a single OK button.
        view.drabeTorProductInfo.setOnClickListener {
            AlertDialogs.showBasicDialog(
                this,
                null,
                title = getString(R.string.cash_click_info_dialog_title),
                message = getString(R.string.cash_click_info_dialog_description),
                buttonText = getString(R.string.okay)
            )
        }
    }

    companion object
}
