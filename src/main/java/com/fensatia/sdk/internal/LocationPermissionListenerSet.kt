package com.fensatia.sdk.internal

import listeners.LocationPermissionListener
import requests.LocationPermissionRequest

/**
 * Sub-type to ensure that even if no listener is set, the typed interface can be invoked.
 */
internal class LocationPermissionListenerSet :
    ListenerList<LocationPermissionListener>(),
    LocationPermissionListener {

    override fun onLocationPermissionRequest(result: LocationPermissionRequest) {
        // With no listener registered the request is denied after a warning, so it is never left
        // unanswered.
        if (items.isEmpty()) {
            warnNotSet()
            result.deny()
            return
        }
        items.forEach { it.onLocationPermissionRequest(result) }
    }

    private fun warnNotSet() {
        Log.logRaw(5, "LocationPermissionListener not set")
    }
}
