/*
 * Runs a configured set of device checks through a CheckScheduler and reports the outcome to a
 * listener as one "device_integrity" event. subscribe turns each settings entry into a checklist
 * through ChecklistFactory, registers it, then starts the scheduler with a timeout; an
 * IntegrityCallback then receives either the finished results or a timeout. On results, wrappers
 * for the blacklist_apps, root, busybox and safetynet_signature checks are flattened by
 * buildParameters into a string map sent with status NONE. On timeout, an empty map is sent with
 * status TIMEOUT. An AtomicBoolean lets only the first of these outcomes emit.
 */
package com.fensatia.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DeviceIntegrityCheck implements EventSource {

    private static int counter;
    private static int state = 1;
    private CheckScheduler scheduler;
    /**
     * Maps a check key to its configuration value; each entry becomes one registered checklist in
     * subscribe.
     */
    private final Map<String, String> settings;
    private final Context context;

    DeviceIntegrityCheck(CheckScheduler scheduler, Map<String, String> settings, Context context) {
        this.scheduler = scheduler;
        this.settings = settings;
        this.context = context;
    }

    /**
     * Flattens check results into event parameters through collectParameters; the returned map is
     * a new HashMap that belongs to the caller.
     */
    static Map<String, String> buildParameters(List<Describable> results) {
        int next = counter + 55;
        state = next % 128;
        Map<String, String> parameters = collectParameters(results);
        if (next % 2 == 0) {
            int zero = 60 / 0;
        }
        return parameters;
    }

    /**
     * For each active result, its label maps to its title, then each item with a non-empty second
     * value adds first to second. Later puts overwrite earlier ones, so an item key equal to
     * another result's label replaces that title. Inactive results add nothing, and an empty list
     * gives an empty map.
     */
    private static Map<String, String> collectParameters(List<Describable> results) {
        Map<String, String> parameters = new HashMap<>(0);
        for (Describable d : results) {
            if (!d.isActive()) {
                continue;
            }
            parameters.put(d.getLabel(), d.getTitle());
            List<NamedPair> items = d.getItems();
            // Items are walked only when getItems returns non-null; a null list leaves only the
            // label and title entry.
            if (!(items != null ? false : true)) {
                int next = counter + 119;
                state = next % 128;
                if (next % 2 == 0) {
                    int zero = 22 / 0;
                }
                for (NamedPair item : items) {
                    int step = state + 105;
                    counter = step % 128;
                    // TextUtils.isEmpty rejects both null and zero-length values, so such items
                    // never overwrite an existing key.
                    if (!TextUtils.isEmpty(item.getSecond())) {
                        parameters.put(item.getFirst(), item.getSecond());
                        int after = counter + 1;
                        state = after % 128;
                    }
                }
            }
        }
        return parameters;
    }

    /**
     * ms is the timeout handed to the scheduler; the listener gets at most one device_integrity
     * event from this run's callback.
     */
    @Override
    public final void subscribe(long ms, EventSource.EventListener listener) {
        for (Map.Entry<String, String> entry : this.settings.entrySet()) {
            int step = state + 17;
            counter = step % 128;
            String key = entry.getKey();
            String value = entry.getValue();
            // Registration must finish before runWithTimeout so that every configured checklist is
            // part of the run.
            this.scheduler.register(ChecklistFactory.checklistFor(key, this.context, value));
        }
        this.scheduler.runWithTimeout(new IntegrityCallback(listener), ms);
        int next = counter + 69;
        state = next % 128;
        if (next % 2 == 0) {
            int zero = 79 / 0;
        }
    }

    /**
     * Bridges scheduler outcomes to the listener; one instance may get onChecksFinished, onTimeout
     * or both, and finished lets only the first one emit.
     */
    static final class IntegrityCallback implements CheckScheduler.Callback {

        private static int callbackCounter;

        private static int callbackState = 1;

        /**
         * Set only inside onChecksFinished before any checkFor call; calling checkFor earlier
         * would dereference a null map.
         */
        private Map<String, CheckResult2> checks;

        private AtomicBoolean finished = new AtomicBoolean(false);

        private EventSource.EventListener listener;

        IntegrityCallback(EventSource.EventListener listener) {
            this.listener = listener;
        }

        /**
         * Looks up one check result by key; a missing key yields null, which is passed on as is to
         * the wrapper constructors.
         */
        private CheckResult2 checkFor(String key) {
            int next = callbackCounter + 39;
            callbackState = next % 128;
            CheckResult2 runner = this.checks.get(key);
            int after = callbackState + 99;
            callbackCounter = after % 128;
            if (after % 2 != 0) {
                int zero = 11 / 0;
            }
            return runner;
        }

        @Override
        public final void onChecksFinished(Map<String, CheckResult2> checks) {
            int next = callbackCounter + 69;
            callbackState = next % 128;
            // getAndSet(true) is atomic, so a finish after a timeout, or a second finish, sees
            // true and emits nothing.
            if (!this.finished.getAndSet(true)) {
                this.checks = checks;
                ArrayList<Describable> results = new ArrayList<>();
                // The order of this list sets the overwrite order in collectParameters: on a key
                // collision the later wrapper's value wins.
                results.add(new AppCategoryProvider(checkFor("blacklist_apps")));
                results.add(new RootCheck(checkFor("root")));
                results.add(new VulnerabilityChecker(checkFor("busybox")));
                results.add(new AttestationProvider(checkFor("safetynet_signature")));
                this.listener.onEvent("device_integrity", buildParameters(results), ReportTypes.fromStatus(ReportTypes.NONE));
                int after = callbackState + 3;
                callbackCounter = after % 128;
            }
        }

        /**
         * Sends an empty parameter map with TIMEOUT status, unless results were already reported.
         */
        @Override
        public final void onTimeout() {
            int next = callbackState + 23;
            callbackCounter = next % 128;
            if (!this.finished.getAndSet(true)) {
                int step = callbackCounter + 55;
                callbackState = step % 128;
                if (step % 2 == 0) {
                    this.listener.onEvent("device_integrity", Collections.emptyMap(), ReportTypes.fromStatus(ReportTypes.TIMEOUT));
                    throw null;
                }
                this.listener.onEvent("device_integrity", Collections.emptyMap(), ReportTypes.fromStatus(ReportTypes.TIMEOUT));
                int after = callbackCounter + 9;
                callbackState = after % 128;
            }
        }
    }
}
