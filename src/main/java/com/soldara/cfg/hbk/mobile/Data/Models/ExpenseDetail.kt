/*
 * Carries one expense's recipient, card, amounts, optional other-currency text and receipt time;
 * only toName is reassignable.
 */
package com.soldara.cfg.hbk.mobile.Data.Models

import java.util.Date

data class ExpenseDetail(
        var toName: String,
        val toCardNumber:String,
        val receiverValue: String,
        val expenseValue: Number,
        val xpValueOtherCurrency: String?,
        val receivedAt: Date?)
