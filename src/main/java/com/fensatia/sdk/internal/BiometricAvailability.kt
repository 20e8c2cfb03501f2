/*
 * Reports ready only when the app holds the USE_BIOMETRIC permission and the system
 * BiometricManager says strong biometric authentication can succeed.
 */
package com.fensatia.sdk.internal

import android.annotation.TargetApi
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build

@TargetApi(Build.VERSION_CODES.R)
class BiometricAvailability(private val context: Context) : ReadyCheck {

    /**
     * Without the permission, the service is never queried. If no BiometricManager is returned,
     * the null-aware call gives null, which never equals BIOMETRIC_SUCCESS, so the result is
     * false.
     */
    override fun isReady() = PermissionChecker.hasPermissions(context, "android.permission.USE_BIOMETRIC") &&
            context.getSystemService(BiometricManager::class.java)?.canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
            BiometricManager.BIOMETRIC_SUCCESS
}
