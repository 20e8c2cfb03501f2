package com.fensatia.sdk.internal;

import java.util.List;

/**
 * Describes the result of the blacklisted (harmful) apps check for the device_integrity event: "103" when the check
 * found something (status 1), "100" otherwise. Other checks described the same way pass their own label.
 */
class AppCategoryProvider implements Describable {
    private final CheckResult2 provider;
    private final String label;

    AppCategoryProvider(CheckResult2 provider) {
        this(provider, "harmful_apps");
    }

    AppCategoryProvider(CheckResult2 provider, String label) {
        this.provider = provider;
        this.label = label;
    }

    @Override
    public final boolean isActive() {
        return provider != null;
    }

    @Override
    public final List<NamedPair> getItems() {
        return null;
    }

    @Override
    public final String getTitle() {
        return provider.getCompletedCount() == 1 ? "103" : "100";
    }

    @Override
    public final String getLabel() {
        return label;
    }
}
