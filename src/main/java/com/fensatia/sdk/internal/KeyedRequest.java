/*
 * Task wrapping one ServiceInfo4 request: the constructor stores it and then calls initialize(),
 * createResult passes it to the settings source's findByNumber, and getResult returns a text label
 * holding the class name and the request's id. Every override also updates the shared static
 * counters guardCounter and guardIndex, which stay within 0 to 127 because each update takes the
 * sum modulo 128.
 */
package com.fensatia.sdk.internal;

 class KeyedRequest extends BaseSdkTask {
    static final Object tag = KeyedRequest.class.getName();

    private static int guardCounter = 1;
    private static int guardIndex;
    private ServiceInfo4 request;

    static {
        int next = guardCounter + 15;
        // guardCounter starts at 1, so guardIndex starts at 16.
        guardIndex = next % 128;
        int parity = next % 2;
    }

    /**
     * The request is assigned before initialize() runs.
     */
    KeyedRequest(final SdkContext sc, final ServiceInfo4 otpRequest) {
        super(sc);
        this.request = otpRequest;
        initialize();
    }

    @Override
    final Object getResult() {
        // Result is the class name, a comma and the request id, e.g.
        // "com.fensatia.sdk.internal.KeyedRequest,42" for id 42.
        String result = new StringBuilder().append(tag).append(",").append(request.id).toString();
        // Trace from the starting state: guardIndex 16 gives next 91, so guardCounter becomes 91
        // and, since 91 is odd, the label is returned.
        int next = guardIndex + 75;
        guardCounter = next % 128;

        if ((next % 2 == 0 ? 0 : 1) != 0) {
            return result;
        }

        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    final boolean isAvailable() {
        int counter = guardCounter;
        int next = counter + 107;
        guardIndex = next % 128;
        int parity = next % 2;
        int other = counter + 51;
        guardIndex = other % 128;

        if ((other % 2 != 0 ? 82 : 40) != 82) {
            return true;
        }

        try {
            int quotient = 48 / 0;
            return true;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    final Object createResult() {
        // Only the remainder modulo 128 is stored, so the counter never leaves 0 to 127; from
        // guardIndex 16 this gives 43.
        int next = guardIndex + 27;
        guardCounter = next % 128;
        int parity = next % 2;

        // The actual result comes from the value source's findByNumber on the request given at construction.
        Object result = settings.findByNumber(request);

        int other = guardIndex + 107;
        guardCounter = other % 128;

        if ((other % 2 == 0 ? 1 : 0) == 0) {
            return result;
        }

        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
    
}
