/*
 * Gets a device location under an accuracy limit in meters and an age limit in seconds.
 * requestLocation first tries the cached network and GPS fixes chosen by getLastKnown. If neither
 * passes isUsable, it registers a LocationUpdateListener with the enabled providers and starts a
 * one-shot Timer. The listener and the timer task share an AtomicReference holding the best fix so
 * far and an AtomicBoolean completed flag. Whichever of them finishes first removes the updates,
 * cancels the timer and reports either onLocation or onTimeout. Provider availability is read
 * once, in the constructor.
 */
package com.fensatia.sdk.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

final class LocationProvider {
    private static int seqA = 0;
    private static int seqB = 1;
    private final Context context;
    private final Looper looper;
    private final LocationManager locationManager;
    private final boolean gpsEnabled;
    private final boolean networkEnabled;

    /**
     * Receives the outcome of requestLocation. onLocation gets a fix and onTimeout is called when
     * no fix was obtained at all.
     */
    interface LocationCallback {
        void onLocation(Location location);

        void onTimeout();
    }

    /**
     * Receives provider updates for a single requestLocation call. It keeps the most accurate fix
     * seen and stops early once a fix meets both limits.
     */
    final class LocationUpdateListener implements LocationListener {
        private static int seqA = 0;
        private static int seqB = 1;
        private final LocationCallback callback;
        private final LocationManager manager;
        /**
         * Shared with the timeout task. Whoever flips it from false to true is the one that calls
         * the callback.
         */
        private final AtomicBoolean completed;
        private final long accuracyM;
        private final long maxAgeS;
        /**
         * Shared with the timeout task. It is seeded with the cached fix, which may be null, so a
         * timeout can still report that fix.
         */
        private final AtomicReference<Location> lastLocation;
        /**
         * Cancelled here when a good fix arrives, so the timeout task does not run afterwards.
         */
        private final Timer timer;

        LocationUpdateListener(LocationManager manager, Timer timer, long accuracyM, long maxAgeS, LocationCallback callback, AtomicBoolean completed, AtomicReference<Location> lastLocation) {
            this.callback = callback;
            this.manager = manager;
            this.timer = timer;
            this.accuracyM = accuracyM;
            this.maxAgeS = maxAgeS;
            this.completed = completed;
            this.lastLocation = lastLocation;
        }

        @Override // android.location.LocationListener
        public final void onLocationChanged(Location location) {
            boolean doCallback;
            int i = seqA + 97;
            seqB = i % 128;
            if (i % 2 == 0) {
                this.lastLocation.get();
                throw null;
            }
            Location previous = this.lastLocation.get();
            // Location accuracy is a radius in meters, so a smaller value is better. For example,
            // a 12 m fix replaces a 40 m one, but a 60 m fix does not.
            if (previous == null || location.getAccuracy() < previous.getAccuracy()) {
                this.lastLocation.set(location);
                int tick = seqB + 59;
                seqA = tick % 128;
                int tick2 = tick % 2;
            }
            // The best-so-far fix is updated even when this fix fails the limits, so a timeout can
            // report the most accurate fix received.
            if (LocationProvider.checkLocation(location, this.accuracyM, this.maxAgeS)) {
                int i2 = seqB + 39;
                seqA = i2 % 128;
                if ((i2 % 2 == 0 ? '(' : '<') != '<') {
                    // Stops the timer and the updates before the completed flag is consulted, so
                    // no more updates or timeout run for this request.
                    this.timer.cancel();
                    this.manager.removeUpdates(this);
                    doCallback = !this.completed.getAndSet(true);
                } else {
                    this.timer.cancel();
                    this.manager.removeUpdates(this);
                    doCallback = !this.completed.getAndSet(false);
                }
                if (doCallback) {
                    this.callback.onLocation(location);
                }
            }
        }

        @Override // android.location.LocationListener
        public final void onStatusChanged(String provider, int status, Bundle extras) {
            int i = seqA + 81;
            seqB = i % 128;
            int i2 = i % 2;
        }

        @Override // android.location.LocationListener
        public final void onProviderEnabled(String provider) {
            int i = seqB + 121;
            seqA = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
        }

        @Override // android.location.LocationListener
        public final void onProviderDisabled(String provider) {
            int i = seqB + 29;
            seqA = i % 128;
            int i2 = i % 2;
        }
    }

    /**
     * Reads the GPS and network provider states once. A provider enabled later is not used by
     * requestLocation.
     */
    LocationProvider(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
        // The string "location" is the value of Context.LOCATION_SERVICE.
        this.locationManager = (LocationManager) context.getSystemService("location");
        this.gpsEnabled = this.locationManager.isProviderEnabled("gps");
        this.networkEnabled = this.locationManager.isProviderEnabled("network");
    }

    /**
     * A fix counts as accurate only when its accuracy radius is strictly below the limit. For
     * example, 25 m against 50 passes, and 50 m against 50 fails.
     */
    private static boolean isAccurate(Location lastLocation, long maxAccuracyM) {
        int i = seqA + 57;
        seqB = i % 128;
        int tick = i % 2;
        if (lastLocation == null || !(lastLocation.getAccuracy() < maxAccuracyM)) {
            int i2 = seqB + 59;
            seqA = i2 % 128;
            if (i2 % 2 == 0) {
                return false;
            }
            throw null;
        }
        int i3 = seqA + 99;
        seqB = i3 % 128;
        int i4 = i3 % 2;
        return true;
    }

    /**
     * Applies isUsable's freshness and accuracy test for the update listener, which cannot call
     * the private method.
     */
    static boolean checkLocation(Location location, long accuracyM, long maxAgeS) {
        int tick = seqB + 63;
        seqA = tick % 128;
        if (tick % 2 == 0) {
            boolean usable = isUsable(location, accuracyM, maxAgeS);
            int tick2 = seqA + 51;
            seqB = tick2 % 128;
            if (tick2 % 2 != 0) {
                return usable;
            }
            throw null;
        }
        isUsable(location, accuracyM, maxAgeS);
        throw null;
    }

    /**
     * Compares the fix's timestamp with SystemClock.elapsedRealtimeNanos, not with wall-clock
     * time, so changes to the device clock do not affect it.
     */
    private static long getAgeSeconds(Location lastKnown) {
        int tick = seqA + 49;
        seqB = tick % 128;
        int tick2 = seqB + 77;
        seqA = tick2 % 128;
        // Each side is truncated to whole seconds before subtracting. For example, a fix at 995.2
        // s read at 1000.9 s gives 1000 - 995 = 5.
        long age = TimeUnit.NANOSECONDS.toSeconds(SystemClock.elapsedRealtimeNanos()) - TimeUnit.NANOSECONDS.toSeconds(lastKnown.getElapsedRealtimeNanos());
        if (tick2 % 2 != 0) {
            throw null;
        }
        return age;
    }

    private static boolean isFresh(Location lastKnown, long maxAgeS) {
        int tick = seqB + 23;
        seqA = tick % 128;
        if (tick % 2 != 0) {
            throw null;
        }
        // The comparison is strict: an age of 5 against a limit of 5 is not fresh.
        if (lastKnown != null && getAgeSeconds(lastKnown) < maxAgeS) {
            int i3 = seqB + 23;
            seqA = i3 % 128;
            int i4 = i3 % 2;
            return true;
        }
        int tick2 = seqB + 19;
        seqA = tick2 % 128;
        if (tick2 % 2 == 0) {
            return false;
        }
        throw null;
    }

    /**
     * A fix is usable when it is non-null, younger than maxAgeS and more accurate than
     * maxAccuracyM. A null fix gives false.
     */
    private static boolean isUsable(Location lastKnown, long maxAccuracyM, long maxAgeS) {
        int start = seqB;
        int tick = start + 123;
        seqA = tick % 128;
        if (lastKnown != null) {
            int tick2 = start + 59;
            seqA = tick2 % 128;
            if (tick2 % 2 != 0) {
                isFresh(lastKnown, maxAgeS);
                throw null;
            }
            // Freshness is checked before accuracy.
            if (isFresh(lastKnown, maxAgeS)) {
                int tick3 = seqB + 77;
                seqA = tick3 % 128;
                if (isAccurate(lastKnown, maxAccuracyM)) {
                    int tick4 = seqA + 57;
                    seqB = tick4 % 128;
                    int tick5 = seqB + 105;
                    seqA = tick5 % 128;
                    if (tick5 % 2 == 0) {
                        return true;
                    }
                    throw null;
                }
            }
        }
        return false;
    }

    /**
     * Chooses between the cached network and GPS fixes. Either fix, or both, may be null, and then
     * the other is returned.
     */
    @Nullable
    private Location getLastKnown(long accuracyM, long maxAgeS) {
        Location network = locationManager.getLastKnownLocation("network");
        Location gps = locationManager.getLastKnownLocation("gps");
        if (network != null) {
            // A lone network fix is returned without checking it against the limits.
            if (gps == null) {
                return network;
            }
            // When the GPS fix is usable, control falls through to return it, so a usable GPS fix
            // wins over the network fix.
            if (!isUsable(gps, accuracyM, maxAgeS)) {
                // When GPS is unusable, a usable network fix is preferred.
                if (isUsable(network, accuracyM, maxAgeS)) {
                    int tick2 = seqB + 7;
                    seqA = tick2 % 128;
                    if (tick2 % 2 == 0) {
                        return network;
                    }
                    throw null;
                }
                // When neither fix is usable, the younger one is picked. For example, a GPS fix
                // aged 30 s beats a network fix aged 90 s. On a tie the network fix is returned.
                if (getAgeSeconds(gps) < getAgeSeconds(network)) {
                    int tick3 = seqA + 29;
                    seqB = tick3 % 128;
                    return gps;
                }
                int tick4 = seqA + 119;
                seqB = tick4 % 128;
                return network;
            }
            int tick = seqA + 11;
            seqB = tick % 128;
            if (tick % 2 == 0) {
                int i = 30 / 0;
            }
        }
        return gps;
    }

    /**
     * Lets the anonymous TimerTask reach the private LocationManager of this provider.
     */
    private static LocationManager managerOf(LocationProvider provider) {
        int tick = seqA + 97;
        int next = tick % 128;
        seqB = next;
        LocationManager manager = provider.locationManager;
        int tick2 = next + 87;
        seqA = tick2 % 128;
        if (tick2 % 2 == 0) {
            return manager;
        }
        throw null;
    }

    /**
     * True when PermissionChecker accepts either the fine or the coarse location permission.
     */
    final boolean hasPermission() {
        int i = seqA + 67;
        seqB = i % 128;
        if (!PermissionChecker.hasPermissions(this.context, "android.permission.ACCESS_FINE_LOCATION")
                && !PermissionChecker.hasPermissions(this.context, "android.permission.ACCESS_COARSE_LOCATION")) {
            int i3 = seqA + 121;
            seqB = i3 % 128;
            if (i3 % 2 != 0) {
                return false;
            }
            int i4 = 89 / 0;
            return false;
        }
        return true;
    }

    /**
     * Reports a cached fix if it is usable, otherwise listens for updates until
     * timeoutS seconds have passed.
     */
    final void requestLocation(long timeoutS, long accuracyM, long maxAgeS, final LocationCallback callback) {
        int i = seqA + 115;
        seqB = i % 128;
        final Location lastLocation = getLastKnown(accuracyM, maxAgeS);
        // A cached fix that passes both limits is delivered at once on the calling thread, and no
        // timer or listener is created.
        if (isUsable(lastLocation, accuracyM, maxAgeS)) {
            callback.onLocation(lastLocation);
            return;
        }
        // The best-fix holder starts with the cached fix even when that fix failed the limits, so
        // the timeout can still report it.
        final AtomicReference<Location> bestLocation = new AtomicReference<>(lastLocation);
        final AtomicBoolean completed = new AtomicBoolean(false);
        // The Timer runs on its own named thread, so the timeout callback arrives off the looper
        // thread.
        Timer timer = new Timer("TransaktLocation");
        final LocationListener listener = new LocationUpdateListener(this.locationManager, timer, accuracyM, maxAgeS, callback, completed, bestLocation);
        // The timeout fires timeoutS seconds after scheduling. For example, 15 becomes 15000 ms.
        timer.schedule(new TimerTask() {
            private static int seqA = 0;
            private static int seqB = 1;

            @Override
            public final void run() {
                // Unregisters the listener first, so no update can report after the timeout has
                // started handling the request.
                LocationProvider.managerOf(LocationProvider.this).removeUpdates(listener);
                timer.cancel();
                Location current = bestLocation.get();
                // With any fix at all, even one outside the limits, the timeout reports
                // onLocation, and onTimeout is used only when no fix was ever seen.
                if (current != null) {
                    if (!completed.getAndSet(true)) {
                        int i2 = seqB + 87;
                        seqA = i2 % 128;
                        int i3 = i2 % 2;
                        callback.onLocation(current);
                    }
                } else {
                    int tick = seqA + 65;
                    seqB = tick % 128;
                    boolean wasCompleted = tick % 2 != 0 ? completed.getAndSet(true) : completed.getAndSet(false);
                    if (!wasCompleted) {
                        callback.onTimeout();
                    }
                }
            }
        }, TimeUnit.SECONDS.toMillis(timeoutS));
        // Updates are requested at most once per 1000 ms or per 1 m of movement and are delivered
        // on the given looper. If neither provider is enabled, only the timer can end the request.
        if (this.networkEnabled) {
            this.locationManager.requestLocationUpdates("network", 1000L, 1.0f, listener, this.looper);
        }
        if (this.gpsEnabled) {
            this.locationManager.requestLocationUpdates("gps", 1000L, 1.0f, listener, this.looper);
            int i4 = seqA + 29;
            seqB = i4 % 128;
            int i5 = i4 % 2;
        }
    }

    /**
     * Uses the provider states captured in the constructor, not the current ones.
     */
    final boolean isAnyProviderEnabled() {
        int i = seqB + 119;
        int next = i % 128;
        seqA = next;
        if (i % 2 != 0) {
            throw null;
        }
        if (!this.gpsEnabled) {
            int i4 = next + 59;
            seqB = i4 % 128;
            if (!this.networkEnabled) {
                return false;
            }
        }
        return true;
    }
}
