/*
 * Pairs an integer display value with a double selection value for one button.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor

import java.io.Serializable

data class DrabeTorButton(
    val buttonDisplayValue: Int,
    val buttonSelectionValue: Double
) : Serializable
