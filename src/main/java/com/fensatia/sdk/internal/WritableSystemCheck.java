package com.fensatia.sdk.internal;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reports {@code 1} when /proc/mounts shows a system partition mounted read-write, else
 * {@code 0} (also when the mount table cannot be read).
 */
public final class WritableSystemCheck implements EventListener {
    private static final String[] SYSTEM_PATHS = {"/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"};

    @Override
    public final void check(EventCallback callback) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(" ");
                if (fields.length < 4) {
                    continue;
                }
                for (String path : SYSTEM_PATHS) {
                    if (fields[1].equals(path)) {
                        for (String option : fields[3].split(",")) {
                            if (option.equals("rw")) {
                                callback.onStatus(1);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // no mount table: nothing found
        }
        callback.onStatus(0);
    }
}
