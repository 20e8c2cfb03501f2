/*
 * Lazily creates a shared instance that supplies a token string and an enabled flag through
 * Config2; the flag starts false, the token starts unset, and neither is assigned elsewhere in
 * this class. Each accessor also updates the static counters countD and countE.
 */
package com.fensatia.sdk.internal;

public final class SingletonHolder implements mode.Config2 {
    private static int countD = 0;
    private static int countE = 1;

    private static SingletonHolder instance;
    private boolean enabled;
    private String value;

    private SingletonHolder() {
        this.enabled = false;
    }

    public static SingletonHolder getInstance() {
        int i = countE + 77;
        countD = i % 128;
        boolean equals = i % 2 == 0;
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new SingletonHolder();
            int i2 = countE + 41;
            countD = i2 % 128;
            boolean equals2 = i2 % 2 == 0;
        }
        return instance;
    }

    @Override
    public final String getToken() {
        // With countE at its initial 1, 1 + 27 = 28 is even, so value is read in the else branch;
        // then 28 + 51 = 79 is odd, so str is returned.
        int i = countE + 27;
        int i2 = i % 128;
        countD = i2;
        String str;
        if (i % 2 != 0) {
            str = this.value;
            try {
                // always throws ArithmeticException
                int zero = 62 / 0;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            str = this.value;
        }
        i2 += 51;
        countE = i2 % 128;
        if (i2 % 2 != 0) {
            return str;
        }
        try {
            throw null;
        } catch (Throwable th2) {
            throw th2;
        }
    }

    @Override
    public final boolean isValid() {
        // With countE at its initial 1, 1 + 121 = 122 is even, so enabled is returned.
        int i = countE + 121;
        countD = i % 128;
        if (i % 2 == 0) {
            return this.enabled;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }
}
