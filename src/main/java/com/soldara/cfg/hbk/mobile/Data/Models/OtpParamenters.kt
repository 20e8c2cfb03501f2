/*
 * Holds one OTP parameter as a name and value string pair.
 */
package com.soldara.cfg.hbk.mobile.Data.Models

data class OtpParamenters(val name: String, val value: String)
