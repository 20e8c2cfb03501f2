/*
 * Carries the data for a confirmation dialog across a Parcel: card number, receiver, amount,
 * optional other-currency text and receipt time, plus two optional buttons. The parcel constructor
 * reads back exactly what writeToParcel writes, in the same order; name,
 * fromBackgroundNotification and both buttons are not written, so they come back as "", true and
 * null.
 */
package com.soldara.cfg.hbk.mobile.Data.Models

import android.os.Parcel
import android.os.Parcelable
import mode.CallToAction
import java.text.SimpleDateFormat
import java.util.Date

class ShowNetecetraConfirmationDialogRequest : Parcelable {

    constructor(cardNumber: String, receiverValue: String, receiveAt: Date?, expenseValue: Number, xpValueOtherCurrency: String?, okButton: CallToAction?, cancelButton: CallToAction?) {
        this.cardNumber = cardNumber
        this.receiverValue = receiverValue
        this.receiveAt = receiveAt
        this.expenseValue = expenseValue
        this.xpValueOtherCurrency = xpValueOtherCurrency
        this.okButton = okButton
        this.cancelButton = cancelButton
    }

    constructor(info: Parcel) {
        cardNumber = info.readString() ?: ""
        receiverValue = info.readString() ?: ""
        // The date travels as "dd.MM.yy HH:mm" text in the default locale and time zone, so
        // seconds and milliseconds are lost; a time of 14:07:33 comes back as 14:07:00.
        val dateFormat = SimpleDateFormat("dd.MM.yy HH:mm")
        val dateStr = info.readString()
        receiveAt = if (dateStr != null) dateFormat.parse(dateStr) else null
        // The amount always returns as a Double, whatever Number subtype was written; an Int 12
        // comes back as 12.0.
        expenseValue = info.readDouble()
        // A null other-currency text comes back as an empty string, not null.
        xpValueOtherCurrency = info.readString() ?: ""
    }

    var name: String = ""
    var cardNumber: String = ""
    var receiverValue: String = ""
    var expenseValue: Number = 0
    var fromBackgroundNotification: Boolean = true
    var receiveAt: Date? = null
    var xpValueOtherCurrency: String? = null
    var okButton: CallToAction? = null
    var cancelButton: CallToAction? = null

    companion object CREATOR : Parcelable.Creator<ShowNetecetraConfirmationDialogRequest> {
        override fun createFromParcel(parcel: Parcel): ShowNetecetraConfirmationDialogRequest {
            return ShowNetecetraConfirmationDialogRequest(parcel)
        }

        override fun newArray(size: Int): Array<ShowNetecetraConfirmationDialogRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardNumber)
        dest.writeString(receiverValue)
        // A missing date is written as null, which the parcel constructor reads back as null
        dest.writeString(receiveAt?.let { SimpleDateFormat("dd.MM.yy HH:mm").format(it).toString() })
        dest.writeDouble(expenseValue.toDouble())
        dest.writeString(xpValueOtherCurrency)
    }
}
