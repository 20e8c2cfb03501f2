/*
 * Describes a device-compromise finding built on a CheckResult2 provider. It can be active only
 * when a provider was given, its title depends on the provider's completed count, and its label is
 * the word compromised.
 */
package com.fensatia.sdk.internal;

import java.util.List;

public final class RootCheck implements Describable {
    private static int readIndex;
    private static int readIncrement = 1;
    /**
     * Supplies the completed count read by getTitle; isActive tests it for null, but getTitle
     * dereferences it directly and needs it non-null.
     */
    private CheckResult2 provider;

    public RootCheck(CheckResult2 provider) {
        this.provider = provider;
    }

    @Override
    public final boolean isActive() {
        int increment = readIncrement;
        int i = increment + 75;
        readIndex = i % 128;
        if (i % 2 == 0) {
            if (this.provider != null) {
                increment += 61;
                readIndex = increment % 128;
                return true;
            }
            return false;
        }
        Object[] array = null;
        int length = array.length;
        return false;
    }

    @Override
    public final List<NamedPair> getItems() {
        int index = readIndex;
        int i = index + 119;
        readIncrement = i % 128;
        if (i % 2 == 0) {
            int i1 = 83 / 0;
        }
        index += 97;
        readIncrement = index % 128;
        // Returns null rather than an empty list, so callers must check before iterating.
        return null;
    }

    @Override
    public final String getTitle() {
        int i = readIncrement + 39;
        readIndex = i % 128;
        // Yields "103" only when the provider's completed count is exactly 1; any other count
        // gives "100".
        if (this.provider.getCompletedCount() == 1) {
            int i1 = readIndex + 99;
            readIncrement = i1 % 128;
            if (i1 % 2 != 0) {
                return "103";
            }
            Object[] array = null;
            int length = array.length;
        }
        return "100";
    }

    @Override
    public final String getLabel() {
        int i = readIndex + 67;
        readIncrement = i % 128;
        int i2 = readIncrement + 103;
        readIndex = i2 % 128;
        if (i2 % 2 == 0) {
            return "compromised";
        }
        int i3 = 29 / 0;
        return "compromised";
    }
}
