/*
 * Enumerates notification contexts, each paired with a context string, and makes them Parcelable
 * so they can travel in a Parcel. Writing stores only the constant's name, and the CREATOR reads
 * it back with valueOf, so the round trip depends on constant names, not on contextString.
 * createFromString is a separate lookup from context strings that covers only six of the
 * constants.
 */
package com.soldara.cfg.hbk.mobile.Data.Models

import android.os.Parcel
import android.os.Parcelable

enum class NotificationContext(val contextString: String) : Parcelable {
    NOTIFICATION_CONTEXT_TRANSACTIONS("TRANSACTIONS"),
    NOTIFICATION_CONTEXT_TRANSACTIONS_THRESHOLD("TRANSACTIONS_THRESHOLD"),
    NOTIFICATION_CONTEXT_INBOX("DMS_INBOX"),
    NOTIFICATION_CONTEXT_MY_CARD("MY_CARD"),
    NOTIFICATION_CONTEXT_LOAN("LOAN"),
    PERSONAL_DATA("PERSONAL_DATA"),
    START_PAGE("START_PAGE"),
    SERVICE("SERVICE"),
    SETTINGS("SETTINGS"),
    SETTINGS_CHANGE_PASSWORD("SETTINGS_CHANGE_PASSWORD"),
    SETTINGS_CHANGE_NUMBER("SETTINGS_CHANGE_NUMBER"),
    SETTINGS_CHANGE_CARD_PIN("SETTINGS_CHANGE_CARD_PIN"),
    NOTIFICATION_CONTEXT_PRODUCTS("PRODUCTS"),
    CONTEXT_PRODUCT_DRABETOR("CONTEXT_PRODUCT_DRABETOR"),
    CONTEXT_PRODUCT_CASHCALL("CONTEXT_PRODUCT_CASHCALL"),
    DIREKT_KREDIT("DIREKT_KREDIT"),
    CREDIT_LIMIT("CREDIT_LIMIT"),
    TOP_KREDIT("TOP_KREDIT"),
    CAREFREE_PACKAGE("CAREFREE_PACKAGE"),
    SECURITY_LETTER("SECURITY_LETTER"),
    CONTEXT_PRODUCT_DRABETOR_OPEN("CONTEXT_PRODUCT_DRABETOR_OPEN"),
    CONTEXT_PRODUCT_DISPOCLICK_OPEN("CONTEXT_PRODUCT_DISPOCLICK_OPEN"),
    MEINE_CART("MEINE_CART"),
    PURCHASES("PURCHASES"),
    SALDO("SALDO"),
    CARD_PIN("CARD_PIN"),
    MONTHLY_RATE("MONTHLY_RATE"),
    INSTALLMENT_APPOINTMENT("INSTALLMENT_APPOINTMENT"),
    REFERENCE_NUMBER("REFERENCE_NUMBER");


    companion object {
        /**
         * Maps a context string to a constant, for example "DMS_INBOX" gives
         * NOTIFICATION_CONTEXT_INBOX; any other string, including "SETTINGS" or a constant name
         * such as "NOTIFICATION_CONTEXT_INBOX", returns null.
         */
        fun createFromString(type: String): NotificationContext? {
            return when (type) {
                "TRANSACTIONS" -> NOTIFICATION_CONTEXT_TRANSACTIONS
                "DMS_INBOX" -> NOTIFICATION_CONTEXT_INBOX
                "MY_CARD" -> NOTIFICATION_CONTEXT_MY_CARD
                "TRANSACTIONS_THRESHOLD" -> NOTIFICATION_CONTEXT_TRANSACTIONS_THRESHOLD
                "PRODUCTS" -> NOTIFICATION_CONTEXT_PRODUCTS
                "LOAN" -> NOTIFICATION_CONTEXT_LOAN
                else -> null
            }
        }

        @JvmField
        final val CREATOR: Parcelable.Creator<NotificationContext?> = object : Parcelable.Creator<NotificationContext?> {
            override fun createFromParcel(parcel: Parcel): NotificationContext {
                // Reads the name written by writeToParcel; a null string throws at the !!, and an
                // unknown name makes valueOf throw IllegalArgumentException.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<NotificationContext?> {
                return arrayOfNulls(size)
            }
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the enum name, not contextString, because createFromParcel resolves it with
        // valueOf.
        out.writeString(this.name)
    }
}
