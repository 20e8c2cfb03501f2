/*
 * Wraps the system alert codes as a mutable list of strings.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.notifications

import java.util.ArrayList

data class SystemAlertsArray(

    val code: ArrayList<String>
)
