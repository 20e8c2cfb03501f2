/*
 * Reuses the technical-error layout as a maintenance notice. It hides the secondary button and
 * fills the title, subtitle and primary button with maintenance texts. Tapping the primary button
 * simply closes this screen, returning to whatever activity is below it.
 */
package com.soldara.cfg.hbk.mobile.Views.Activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding.TechnicalErrorBinding
import de.solbenex.onlinebanking.R

@Suppress("unused")
class MaintenanceActivity : AppCompatActivity() {

    private lateinit var viewBinding: TechnicalErrorBinding

    private fun setupListeners() {
        viewBinding.primaryButton.setOnClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = TechnicalErrorBinding.inflate(layoutInflater)
        viewBinding.secondaryButton.visibility = View.GONE
        viewBinding.title.text  = resources.getString(R.string.maintenance_error_title)
        viewBinding.subtitle.text = resources.getString(R.string.maintenance_error_message)
        // The subtitle is made visible explicitly, so the message shows whatever visibility the
        // layout gives it by default.
        viewBinding.subtitle.visibility = View.VISIBLE
        viewBinding.primaryButton.text  =  resources.getString(R.string.maintenance_error_button)
        setContentView(viewBinding.root)
        setupListeners()
    }
}
