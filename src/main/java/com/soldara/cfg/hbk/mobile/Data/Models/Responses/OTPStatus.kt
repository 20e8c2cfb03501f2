/*
 * Four OTP states, each holding a status string identical to its constant name.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

enum class OTPStatus(val status:String) {
    INACTIVE("INACTIVE"),
    PENDING("PENDING"),
    BLOCKED("BLOCKED"),
    ACTIVE("ACTIVE")
}
