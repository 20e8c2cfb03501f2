/*
 * Chooses a ReadyCheck from the device's API level and maker. API 30 and above gets
 * BiometricAvailability. Any level other than 29 gets FingerprintSupport. On API 29, Samsung
 * devices get FingerprintSupport and all others get BiometricAvailabilityChecker.
 */
package com.fensatia.sdk.internal

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import java.util.Locale

/**
 * Handles creating the correct ReadyCheck instance based on the current OS version and hardware.
 */
internal class PlatformSupportFactory {

    companion object {
        @RequiresApi(Build.VERSION_CODES.M)
        fun create(context: Context): ReadyCheck =
            when {
                isAndroid11OrLater() -> BiometricAvailability(context)
                !isAndroid10() -> FingerprintSupport(context)
                isSamsungDevice() -> FingerprintSupport(context)
                else -> BiometricAvailabilityChecker(context)
            }

        private val samsungManufacturers = listOf("samsung")

        private fun isAndroid11OrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        private fun isAndroid10() = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
        private fun isSamsungDevice(): Boolean {
            // Lowercased and trimmed, so a value like " Samsung" still matches the list.
            val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault()).trim()
            return isAndroid10() and samsungManufacturers.contains(manufacturer)
        }
    }
}
