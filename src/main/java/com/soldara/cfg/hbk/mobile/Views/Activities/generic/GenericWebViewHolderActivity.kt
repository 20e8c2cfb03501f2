/*
 * Hosts a single web-view fragment in the holder frame and picks which one from a string extra on
 * the launching intent. onCreate inflates the binding, wires the cancel button, then selects and
 * commits the fragment before setting the content view. The chosen fragment is kept in
 * webviewFragment. The cancel listener reads it on each click to decide between loading one of the
 * fragment's pending URLs and closing the activity.
 */
package com.soldara.cfg.hbk.mobile.Views.Activities.generic

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.GenericWebviewHolderBinding
import app.config.WebLinks
import app.config.WebRoute
import app.login.LoginWebViewClient
import app.login.TfaRequiredWebClient
import app.mycard.menu.ChangePinFragment
import app.mycard.menu.ChangeReferenceAccountFragment
import app.mycard.menu.DispoClickPageConfig
import app.mycard.menu.FinancePaybackFragment
import app.mycard.menu.FinanceStatusFragment
import webview.GenericWebviewFragment

class GenericWebViewHolderActivity : AppCompatActivity() {

    private lateinit var binding: GenericWebviewHolderBinding
    private lateinit var webviewFragment: GenericWebviewFragment

    private fun loadFragment() {

        // replace drops whatever fragment was in the frame. commitAllowingStateLoss lets the
        // commit go through even after the activity state has been saved, at the cost that the
        // change may not survive a state restore.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(binding.holderFrame.id, webviewFragment)
            .commitAllowingStateLoss()
    }

    private fun selectFragment() {

        val type = intent.getStringExtra(WebLinks.webPageKey)

        // The extra is matched against WebRoute enum names. A missing extra or an unknown name
        // falls through to GenericWebviewFragment.
        webviewFragment = when (type) {
            WebRoute.CHANGE_REFERENCE_NUMBER.name    -> ChangeReferenceAccountFragment()
            WebRoute.CHANGE_CARD_PIN.name            -> ChangePinFragment()
            WebRoute.PASSWORD_FORGOTTEN.name         -> LoginWebViewClient()
            WebRoute.BILLING_MODE.name               -> FinanceStatusFragment()
            WebRoute.PAYMENT_MODE.name               -> FinancePaybackFragment()
            WebRoute.DISPOCLICK.name                 -> DispoClickPageConfig()
            WebRoute.LOGIN_TFA_REQUIRED.name         -> TfaRequiredWebClient()
            else -> GenericWebviewFragment()
        }

        loadFragment()
    }

    private fun setupBackButton() {
        binding.cancelButton.setOnClickListener {
            // With no pending URLs the button closes the screen; otherwise the screen stays open
            // and the fragment loads its next pending URL.
            if (webviewFragment.pendingUrls.isEmpty()) {
                finish()
            } else
                webviewFragment.loadPendingUrl()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GenericWebviewHolderBinding.inflate(layoutInflater)
        // The listener only reads webviewFragment when clicked, so wiring it before selectFragment
        // assigns the lateinit field works as long as no click arrives before onCreate finishes.
        setupBackButton()
        selectFragment()
        setContentView(binding.root)
    }
}
