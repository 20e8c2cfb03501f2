/*
 * Declares a connect, isConnected and disconnect contract in which connection results arrive
 * through a ConnectCallback. The nested helper calls connect on the given object with a null
 * callback, and throws UnsupportedOperationException when a non-null callback argument is passed.
 */
package com.fensatia.sdk.internal;

public interface Connectable {

    void connect(callbacks.ConnectCallback callback);

    boolean isConnected();

    void disconnect();

    public static final class ConnectDefaults {

        private static int counter;

        private static int state = 1;

        public static void connect(Connectable connectable, Object callback) {
            int next = counter + 13;
            state = next % 128;
            if (next % 2 != 0) {
                if (callback != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: connect");
                }
                connectable.connect(null);
                int after = state + 5;
                counter = after % 128;
                return;
            }
            throw null;
        }
    }
}
