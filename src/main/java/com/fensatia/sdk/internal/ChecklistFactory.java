/*
 * Builds named security checklists. Each builder collects EventListener checks, passing the
 * Context to those that need it, and wraps them with the checklist's name in a CheckResult2.
 * checklistFor maps the names "root", "blacklist_apps", "busybox" and "safetynet_signature" to
 * their builders and rejects any other name with a RuntimeException. Every builder, and some
 * branches of checklistFor, also update the shared counters stateA and stateB from each other
 * modulo 128.
 */
package com.fensatia.sdk.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public final class ChecklistFactory {

    /**
     * stateA starts at 0 and stateB at 1; each update adds a constant to one and stores the sum
     * modulo 128 in the other, e.g. stateA 0 + 65 = 65 gives stateB 65.
     */
    private static int stateA;
    private static int stateB = 1;

    public static CheckResult2 blacklistAppsChecklist(Context context) {
        Collection<EventListener> events = new ArrayList<>();
        events.add(new PackageSecurityScanner(context));
        events.add(new HarmfulAppsChecker(context));
        CheckResult2 runner = new CheckResult2(events, "blacklist_apps");
        int i = stateA + 65;
        stateB = i % 128;
        if (!(i % 2 == 0)) {
            return runner;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Fourteen checks, five of which take the Context; the order added is the order handed to
     * CheckResult2.
     */
    public static CheckResult2 rootChecklist(Context context) {
        Collection<EventListener> events = new ArrayList<>();
        events.add(new IntegrityCheck(context));
        events.add(new NativeLibraryChecker(context));
        events.add(new NativeLibraryVerifier(context));
        events.add(new RootPackagesCheck(context));
        events.add(new EnvironmentChecker2());
        events.add(new DangerousPropertiesCheck());
        events.add(new BuildTagsCheck());
        events.add(new RootDetector());
        events.add(new WritableSystemCheck());
        events.add(new EnvironmentChecker4());
        events.add(new DebuggerCheck());
        events.add(new DeviceIntegrityChecker());
        events.add(new DebuggerDetector(context));
        events.add(new RootFileCheck());
        CheckResult2 runner = new CheckResult2(events, "root");
        int i = stateA + 21;
        stateB = i % 128;
        boolean equals = i % 2 == 0;
        return runner;
    }

    /**
     * str goes to the signature check with the shared SingletonHolder instance; being private,
     * this is reached through checklistFor.
     */
    private static CheckResult2 safetyNetChecklist(Context context, String str) {
        Collection<EventListener> events = new ArrayList<>();
        events.add(new SafetyNetSignatureCheck(context, str, SingletonHolder.getInstance()));
        CheckResult2 runner = new CheckResult2(events, "safetynet_signature");
        int i = stateB + 85;
        stateA = i % 128;
        boolean equals = i % 2 == 0;
        return runner;
    }

    public static CheckResult2 legacyChecklist(Context context) {
        Collection<EventListener> events = new ArrayList<>();
        events.add(new RootDetector2(context));
        CheckResult2 runner = new CheckResult2(events, "legacy");
        int i = stateA + 53;
        stateB = i % 128;
        boolean equals = i % 2 == 0;
        return runner;
    }

    /**
     * Takes no Context, so checklistFor's context and str2 play no part for busybox.
     */
    private static CheckResult2 busyboxChecklist() {
        Collection<EventListener> events = new ArrayList<>();
        events.add(new BusyboxBinaryCheck());
        events.add(new EnvironmentCheck());
        CheckResult2 runner = new CheckResult2(events, "busybox");
        int i = stateB + 21;
        stateA = i % 128;
        boolean equals = i % 2 == 0;
        return runner;
    }

    public static CheckResult2 checklistFor(String str, Context context, String str2) {
        // c stays -1 unless a name matches; the hash switch only narrows candidates and equals
        // confirms the exact string, so a colliding hash still ends at the exception.
        int c = -1;
        CheckResult2 securityChecklistRunner;
        // str must be non-null, since hashCode on null throws NullPointerException before any
        // lookup.
        switch (str.hashCode()) {
            case 3506402:
                // The 21/47 ternary is an equality test: c becomes 0 only when str is "root".
                if ((str.equals("root") ? 21 : 47) != 47) {
                    c = 0;
                }
                break;
            case 240565554:
                if (str.equals("busybox")) {
                    int i = stateB + 13;
                    stateA = i % 128;
                    boolean equals = i % 2 == 0;
                    c = 2;
                }
                break;
            case 1586406148:
                if (str.equals("safetynet_signature")) {
                    int i2 = stateB + 81;
                    stateA = i2 % 128;
                    boolean equals = i2 % 2 == 0;
                    c = 3;
                }
                break;
            case 1721926740:
                if (str.equals("blacklist_apps")) {
                    c = 1;
                }
                break;
            default:
                break;
        }
        // Codes map 0 to root, 1 to blacklist_apps, 2 to busybox and 3 to safetynet_signature; -1
        // falls through to the exception, and str2 is used only for safetynet_signature.
        if (c != 0) {
            if (c != 1) {
                if (c == 2) {
                    securityChecklistRunner = busyboxChecklist();
                } else if (c != 3) {
                    throw new RuntimeException("Specified security checklist is not supported");
                } else {
                    securityChecklistRunner = safetyNetChecklist(context, str2);
                }
            } else {
                securityChecklistRunner = blacklistAppsChecklist(context);
            }
        } else {
            securityChecklistRunner = rootChecklist(context);
        }
        return securityChecklistRunner;
    }
}
