/*
 * Holds buttons and slider bounds and amounts as a Java-serializable value, so serializing it
 * requires every DrabeTorButton to be serializable too.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor

import java.io.Serializable
import java.util.ArrayList

data class PredefinedData(
        val buttons: ArrayList<DrabeTorButton>,
        val defaultSliderValue: Long,
        val maxChooseAmount: Double,
        val minChooseAmount: Double,
        val sliderAmounts: List<Long>
) : Serializable
