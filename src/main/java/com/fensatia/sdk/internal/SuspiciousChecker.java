package com.fensatia.sdk.internal;

/**
 * Checks whether a stored config hash, or the frames stored under a key, look tampered with or
 * out of date.
 */
public interface SuspiciousChecker {
    boolean isSuspiciousPath(String path);

    boolean isSuspiciousPackage(String name);

    boolean isSuspiciousApp(Snapshot pkg);
}
