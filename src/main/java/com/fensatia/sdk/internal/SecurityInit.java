package com.fensatia.sdk.internal;

/**
 * Loads the SDK's native security library once per process, before any component that relies on
 * it is built.
 */
public final class SecurityInit {
    private static boolean initialized;

    private SecurityInit() {
    }

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        // Initializing NativeLibraryLoader runs its static block, which loads the library.
        try {
            Class.forName(NativeLibraryLoader.class.getName(), true, SecurityInit.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e.toString());
        }
        initialized = true;
    }
}
