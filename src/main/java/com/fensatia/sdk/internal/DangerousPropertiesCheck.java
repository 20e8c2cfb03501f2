package com.fensatia.sdk.internal;

/**
 * Reports {@code 1} when getprop shows a debuggable or insecure build (ro.debuggable 1 or
 * ro.secure 0), else {@code 0}.
 */
public final class DangerousPropertiesCheck implements EventListener {
    private static final String[][] DANGEROUS = {
            {"[ro.debuggable]", "[1]"},
            {"[ro.secure]", "[0]"}};

    @Override
    public final void check(EventCallback callback) {
        for (String line : CommandRunner.runCommand(new String[]{"getprop"})) {
            for (String[] property : DANGEROUS) {
                if (line.contains(property[0]) && line.contains(property[1])) {
                    callback.onStatus(1);
                    return;
                }
            }
        }
        callback.onStatus(0);
    }
}
