package com.fensatia.sdk.internal;

final class SharedInstances {
    final static ConfigView emptyConfigView = new ConfigView();
    final static BerSet defaultPolicy = new BerSet();

    /**
     * Empty input reuses one shared empty ConfigView, so callers must not modify the returned
     * instance.
     */
    static ConfigView createFor(ElementVector configEntries) {
        if (configEntries.elements.size() <= 0) {
            return emptyConfigView;
        }
        return new ConfigView(configEntries);
    }
}
