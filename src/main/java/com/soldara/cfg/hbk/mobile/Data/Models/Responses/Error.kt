/*
 * Wraps named fault details; `in` and getError find the first fault whose key matches an ErrorCode
 * key.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import app.config.ErrorCode

data class Error(val faultDetails: List<FaultDetails>, val name: String) {
    operator fun contains(key: ErrorCode) = getError(key) != null

    fun getError(key: ErrorCode) = faultDetails.find { it.key == key.key }
}
