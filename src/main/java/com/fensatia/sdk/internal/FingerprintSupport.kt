/*
 * Reports whether fingerprint authentication can be used. The permission must be granted, both
 * system services must be present, hardware must be detected, at least one fingerprint must be
 * enrolled and the device must be secured with a lock.
 */
package com.fensatia.sdk.internal

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.KeyguardManager
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build

@TargetApi(Build.VERSION_CODES.M)
internal class FingerprintSupport(private val context: Context) : ReadyCheck {

    @SuppressLint("MissingPermission")
    override fun isReady(): Boolean = if (PermissionChecker.hasPermissions(
            context,
            Manifest.permission.USE_FINGERPRINT
        )
    ) {
        val secureLockScreen = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        val fingerprintManager = context.getSystemService(FingerprintManager::class.java)
        // A missing service on either side yields false rather than an exception.
        if (fingerprintManager != null && secureLockScreen != null) {
            fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints() && secureLockScreen.isDeviceSecure()
        } else {
            false
        }
    } else {
        false
    }
}
