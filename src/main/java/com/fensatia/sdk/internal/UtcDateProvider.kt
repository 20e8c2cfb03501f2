/*
 * Supplies the current UTC time and, for a frame, the date six calendar months after its expiry.
 */
package com.fensatia.sdk.internal

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class UtcDateProvider : DateProvider {

    override fun dateOf(frame: MessageFrame) = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        timeInMillis = frame.expiry
        // Calendar clamps the day of month, so an expiry on day 31 that lands in a 30-day month
        // gives day 30.
        add(Calendar.MONTH, 6)
    }.time

    override fun now() = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time
}
