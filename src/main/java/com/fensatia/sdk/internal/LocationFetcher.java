/*
 * Reports a location fix, or the reason there is none, through one onEvent call per subscription.
 * subscribe first validates the two numeric settings and reports any error with an empty map. If
 * permission is missing, it passes a LocationPermissionRequest to the listener, and the request's
 * runnable checks permission again and either fetches or reports PERMISSIONS_REQUIRED.
 * fetchLocation reports SERVICE_DISABLED when no provider is enabled; otherwise it asks the
 * provider for a fix within the timeout, accuracy and age limits and reports whichever of fix or
 * timeout comes first. A status of NONE means success.
 */
package com.fensatia.sdk.internal;

import android.location.Location;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import listeners.LocationPermissionListener;
import requests.LocationPermissionRequest;

// Fetches a location fix and reports it under the "geolocation" key.
final class LocationFetcher implements EventSource {

    /**
     * Answers the permission and enabled-provider checks and performs the actual location request.
     */
    private final LocationProvider provider;
    /**
     * Must hold min_accuracy_meters and max_age_seconds as numeric strings; fetchLocation parses
     * both as longs.
     */
    private final Map<String, String> settings;
    /**
     * Receives the permission request when permission is missing at subscribe time.
     */
    private final LocationPermissionListener executor;

    LocationFetcher(LocationProvider provider,
                    Map<String, String> settings,
                    LocationPermissionListener executor) {
        this.provider = provider;
        this.settings = settings;
        this.executor = executor;
    }

    /**
     * The timestamp is the time of reporting in whole seconds, not the time of the fix; all values
     * are turned into strings.
     */
    private static Map<String, String> buildLocationData(Location loc) {
        Map<String, String> h = new HashMap<String, String>(4);
        h.put("timestamp",       String.valueOf(System.currentTimeMillis() / 1000L));
        h.put("accuracy_meters", String.valueOf(loc.getAccuracy()));
        h.put("longitude",       String.valueOf(loc.getLongitude()));
        h.put("latitude",        String.valueOf(loc.getLatitude()));
        return h;
    }

    /**
     * Returns the first problem found, key check first, then min_accuracy_meters, then
     * max_age_seconds; the NONE status means every check passed.
     */
    private ServiceKey validateOptions() {
        ServiceKey r = OptionValidator.validateKeys(settings.keySet(),
                "min_accuracy_meters", "max_age_seconds");
        if (!r.equals(ReportTypes.fromStatus(ReportTypes.NONE))) return r;

        if (!OptionValidator.isNumeric(settings.get("min_accuracy_meters")))
            return ReportTypes.fromError(
                    ReportTypes.QueryError.QUERY_PARAMETER_CORRUPT, "min_accuracy_meters");

        if (!OptionValidator.isNumeric(settings.get("max_age_seconds")))
            return ReportTypes.fromError(
                    ReportTypes.QueryError.QUERY_PARAMETER_CORRUPT, "max_age_seconds");

        return ReportTypes.fromStatus(ReportTypes.NONE);
    }

    /**
     * Runs from the permission request, so permission may still be missing here and is checked
     * again.
     */
    private void checkPermissionAndFetch(final EventListener callback, final long timeoutMs) {
        if (provider.hasPermission()) {
            fetchLocation(timeoutMs, callback);
        } else {
            callback.onEvent(
                    "geolocation",
                    Collections.<String, String>emptyMap(),
                    ReportTypes.fromStatus(ReportTypes.PERMISSIONS_REQUIRED));
        }
    }

    private void fetchLocation(final long timeoutMs, final EventListener callback) {
        if (!provider.isAnyProviderEnabled()) {
            callback.onEvent(
                    "geolocation",
                    Collections.<String, String>emptyMap(),
                    ReportTypes.fromStatus(ReportTypes.SERVICE_DISABLED));
            return;
        }

        // Both values are whole numbers (meters and seconds) and are passed to the provider
        // unchanged.
        final long minAccuracyMeters = Long.parseLong(settings.get("min_accuracy_meters"));
        final long maxAgeSeconds     = Long.parseLong(settings.get("max_age_seconds"));

        provider.requestLocation(timeoutMs, minAccuracyMeters, maxAgeSeconds,
                new LocationProvider.LocationCallback() {
                    // Ensures only the first outcome is reported.
                    private AtomicBoolean fired = new AtomicBoolean(false);
                    @Override
                    public void onLocation(Location location) {
                        // getAndSet lets only the first of onLocation and onTimeout report, even
                        // if they arrive on different threads.
                        if (!fired.getAndSet(true))
                            callback.onEvent("geolocation",
                                    buildLocationData(location),
                                    ReportTypes.fromStatus(ReportTypes.NONE));
                    }
                    @Override
                    public void onTimeout() {
                        if (!fired.getAndSet(true))
                            callback.onEvent("geolocation",
                                    Collections.<String, String>emptyMap(),
                                    ReportTypes.fromStatus(ReportTypes.TIMEOUT));
                    }
                });
    }

    @Override
    public void subscribe(long callbackTimeoutMs, EventListener callback) {
        ServiceKey er = validateOptions();
        if (!er.equals(ReportTypes.fromStatus(ReportTypes.NONE))) {
            callback.onEvent(
                    "geolocation",
                    Collections.<String, String>emptyMap(),
                    er);
            return;
        }

        final long timeout = callbackTimeoutMs;
        final EventListener cb = callback;
        if (!provider.hasPermission()) {
            // Permission is checked again on the executor before fetching.
            executor.onLocationPermissionRequest(new LocationPermissionRequest(new Runnable() {
                @Override
                public void run() {
                    checkPermissionAndFetch(cb, timeout);
                }
            }));
        } else {
            fetchLocation(timeout, cb);
        }
    }
}
