/*
 * Carries a notification's title, message and optional context through a Parcel. writeToParcel and
 * the CREATOR must use the same order: title, message, a 0 or 1 presence flag, then the context's
 * name when present.
 */
package com.soldara.cfg.hbk.mobile.Data.Models

import android.os.Parcel
import android.os.Parcelable

data class NotificationData(val title: String, val message: String, val context: NotificationContext?) : Parcelable {
    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<NotificationData?> = object : Parcelable.Creator<NotificationData?> {
            override fun createFromParcel(parcel: Parcel): NotificationData {
                // Reads fields in writing order; a flag of 0 yields a null context, otherwise the
                // context is read through NotificationContext's CREATOR.
                return NotificationData(
                        title = parcel.readString()!!,
                        message = parcel.readString()!!,
                        context = if (parcel.readInt() == 0) null else NotificationContext.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<NotificationData?> {
                return arrayOfNulls(size)
            }
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(message)

        if (context == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            context?.writeToParcel(out, flags)
        }
    }
}
