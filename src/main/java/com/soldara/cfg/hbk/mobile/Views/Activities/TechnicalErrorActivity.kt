/*
 * Shows an error screen with a retry and a logout button. Their targets come from the
 * "onRetryGoTo" and "onLogoutGoTo" extras and default to the main-screen key and the logout key.
 * Retry acts only on the main-screen key, while logout always starts an activity and finishes this
 * screen.
 */
package com.soldara.cfg.hbk.mobile.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ui.ScreenState
import app.ui.AccountAction
import de.solbenex.onlinebanking.R
import app.binding.TechnicalErrorBinding

class TechnicalErrorActivity : AppCompatActivity() {

    private lateinit var binding : TechnicalErrorBinding
    private lateinit var retryTarget : String
    private lateinit var logoutTarget : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TechnicalErrorBinding.inflate(layoutInflater)

        window.statusBarColor = ContextCompat.getColor(this,R.color.white)
        // Missing extras fall back to defaults, so both lateinit targets are set before any click.
        retryTarget = intent.getStringExtra("onRetryGoTo") ?: ScreenState.MAIN.key
        logoutTarget = intent.getStringExtra("onLogoutGoTo") ?: AccountAction.LOGOUT.key

        setupClickListeners()
        val view = binding.root
        setContentView(view)
    }

    private fun setupClickListeners() {
        binding.primaryButton.setOnClickListener { onRetryClicked(it) }
        binding.secondaryButton.setOnClickListener { onLogoutClicked(it) }
    }

    private fun onRetryClicked(it: View?) {
        // Any retry target other than the main-screen key leaves the click without effect.
        when (retryTarget) {
            ScreenState.MAIN.key -> {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }

    private fun onLogoutClicked(it: View?) {
        startActivity(
            when (logoutTarget) {
                AccountAction.LOGOUT.key -> Intent(this, LoginActivity::class.java)
                AccountAction.MAINTENENCE.key -> Intent(this, MaintenanceActivity::class.java)
                else -> Intent(this, MainActivity::class.java)
            }
        )
        finish()
    }
}
