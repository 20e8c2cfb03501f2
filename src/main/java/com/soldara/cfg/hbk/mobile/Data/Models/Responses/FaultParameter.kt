/*
 * A name-value pair that getFaultParam in FaultDetails matches by name.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

data class FaultParameter(val name: String, val value: String)
