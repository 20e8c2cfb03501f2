/*
 * A compound view that inflates the meter layout, attaches it to itself, and keeps the half-circle
 * progress bar and the min and max labels for its setters. Callers push amounts and progress in
 * from outside; the view stores no values of its own.
 */
package com.soldara.cfg.hbk.mobile.Views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AvailableAmountGraphicBinding
import app.dialogs.formatCurrencyInt
import app.dialogs.setAlphaAndScale

class AvailableAmountMeter(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet){

    private val progressBar: HalfCircleProgressBar
    private val minLabel: TextView
    private val maxLabel: TextView

    init {
        val binding = AvailableAmountGraphicBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )

        progressBar = binding.progressBar
        minLabel = binding.graphicMin
        maxLabel = binding.graphicMax

        addView(binding.root)
    }

    fun hideLabels(){
        maxLabel.visibility = GONE
        minLabel.visibility = GONE
    }

    fun applyScale(scale: Float){
        progressBar.setAlphaAndScale(scale)
        minLabel.setAlphaAndScale(scale)
        maxLabel.setAlphaAndScale(scale)
    }

    fun setMaxAmount(value: Float){
        // The float is truncated toward zero before formatting, so 1499.99f is shown as the
        // currency form of 1499; setMinAmount does the same.
        maxLabel.text = value.toInt().formatCurrencyInt()
    }

    fun setMinAmount(value: Float){
        minLabel.text = value.toInt().formatCurrencyInt()
    }

    fun setProgress(value: Float){
        progressBar.setProgress(value)
    }
}
