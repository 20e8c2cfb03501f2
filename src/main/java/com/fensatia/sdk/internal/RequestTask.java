package com.fensatia.sdk.internal;

/**
 * Runs a request for a target key through the transport of the given payload.
 * A {@link PinException} during the run yields no result.
 */
class RequestTask extends ManagedRecordBase {
    private ValueVisitor transport;
    private StringTriple request;
    private ServiceKey target;

    RequestTask(final Payload transaction, final StringTriple data, final ServiceKey keyLabel) {
        super(transaction);
        this.transport = transaction.getController();
        this.request = data;
        this.target = keyLabel;
        initialize();
    }

    /**
     * Runs the request and returns its result, or {@code null} if a
     * {@link PinException} is thrown.
     */
    private Object execute2() {
        int i = version + 15;
        counter = i % 128;
        final Object result;
        try {
            result = transport.visitStringTriple(request, target);
        } catch (final PinException e) {
            return null;
        }
        if (i % 2 != 0) {
            throw null;
        }
        int j = version + 15;
        counter = j % 128;
        if (j % 2 != 0) {
            throw null;
        }
        return result;
    }

    /** Shuts down the owner's monitor and delegates to the superclass implementation. */
    @Override
    final void cancel(final mode.SdkError code) {
        int i = counter + 113;
        version = i % 128;
        if (i % 2 != 0) {
            owner.shutdownMonitor();
            super.cancel(code);
            int j = counter + 111;
            version = j % 128;
            return;
        }
        owner.shutdownMonitor();
        super.cancel(code);
        throw null;
    }


    /** Returns the class token of {@link RequestTask} as the task identifier. */
    @Override
    final Object getResult() {
        int current = version;
        int i = current + 9;
        counter = i % 128;
        final Object token = classToken;
        if (i % 2 != 0) {
            int k = 48 / 0;
        }
        current += 63;
        counter = current % 128;
        return token;
    }

    private static int version = 1;

    private static int counter;

    static {
        int i = 1 + 109;
        counter = i % 128;
    }


    static final Object classToken = RequestTask.class;

    /** Returns {@code true} if the request produced a result, {@code false} otherwise. */
    @Override
    final boolean isSupported() {
        int i = counter + 31;
        version = i % 128;
        if (i % 2 != 0) {
            if (execute2() == null) {
                int j = version + 41;
                counter = j % 128;
                if (j % 2 == 0) {
                    return false;
                }
                throw null;
            }
            int j = counter + 109;
            version = j % 128;
            return true;
        }
        execute2();
        throw null;
    }

    /** Returns the result of invoking {@link #execute2()}. */
    @Override
    final Object createResult() {
        int i = counter + 51;
        version = i % 128;
        Object o = execute2();
        int j = version + 125;
        counter = j % 128;
        if (j % 2 != 0) {
            int k = 87 / 0;
        }
        return o;
    }
}
