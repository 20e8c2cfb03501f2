/*
 * Carries a mutable ArrayList of CCItem entries as mobileNumberPrefixes.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

data class CCWhiteListContent (val mobileNumberPrefixes:ArrayList<CCItem>)
