/*
 * Reports an app_integrity check from a CheckResult2: isActive tells whether a source was
 * supplied, getTitle turns its completed count into a status string, and getItems carries its
 * non-null name as one safetynet_signature pair.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.List;

public final class AttestationProvider implements Describable {
    private CheckResult2 source;

    public AttestationProvider(CheckResult2 runner) {
        source = runner;
    }

    @Override
    public final boolean isActive() {
        return source != null;
    }

    @Override
    public final String getLabel() {
        return "app_integrity";
    }

    @Override
    public final String getTitle() {
        // Only counts 0 and 4 differ from the default: 0 gives "100", 4 gives "201", and 2 or any
        // other count gives "200".
        int result = source.getCompletedCount();
        if (result == 0) {
            return "100";
        } else if (result == 2) {
            return "200";
        }
        if (result == 4) {
            return "201";
        }
        return "200";
    }

    @Override
    public final List<NamedPair> getItems() {
        List<NamedPair> list = new ArrayList<>();
        String value = source.getName();
        if (value != null) {
            list.add(new NamedPair("safetynet_signature", value));
        }
        return list;
    }
}
