/*
 * Wraps a single Long server timestamp as the change-PIN payload.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

data class ChangePinContent(val serverTimeStamp: Long)
