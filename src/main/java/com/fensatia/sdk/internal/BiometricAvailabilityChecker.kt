/*
 * Reports readiness only when the USE_BIOMETRIC permission is held and BiometricManager says
 * authentication can succeed.
 */
package com.fensatia.sdk.internal

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build

@TargetApi(Build.VERSION_CODES.Q)
class BiometricAvailabilityChecker(private val context: Context) : ReadyCheck {


    /**
     * If the BiometricManager service is null, the safe call yields null, so readiness is false.
     */
    override fun isReady(): Boolean =
        PermissionChecker.hasPermissions(context, Manifest.permission.USE_BIOMETRIC) &&
                context.getSystemService(BiometricManager::class.java)
                    ?.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS


}
