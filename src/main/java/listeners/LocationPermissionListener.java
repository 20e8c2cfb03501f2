package listeners;

import requests.LocationPermissionRequest;

/**
 * Asked for the location permission when a location fix is needed and the app lacks it. The
 * request must be answered with grant or deny.
 */
public interface LocationPermissionListener {
    void onLocationPermissionRequest(LocationPermissionRequest request);
}
