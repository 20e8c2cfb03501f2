/*
 * A key and value string pair; both are required, with no defaults.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

data class StartMobileAppContent(
    val key: String,
    val value: String
)
