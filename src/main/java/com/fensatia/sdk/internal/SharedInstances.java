package com.fensatia.sdk.internal;

final class SharedInstances {
    final static BerSequence emptyConfigView = new BerSequence();
    final static DefaultPolicy defaultPolicy = new DefaultPolicy();

    /**
     * Empty input reuses one shared empty BerSequence, so callers must not modify the returned
     * instance.
     */
    static BerSequence createFor(ElementVector configEntries) {
        if (configEntries.elements.size() <= 0) {
            return emptyConfigView;
        }
        return new BerSequence(configEntries);
    }
}
