/*
 * Display payload in which every field, including the button label and target, may be null.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

data class ColaInfo(
    val title: String?,
    val content: String?,
    val image: String?,
    val footer: String?,
    val buttonLabel: String?,
    val buttonTarget: String?
)
