/*
 * Wraps one certificate reference and service key as a managed record, whose support check and
 * result both come from resolving that pair through the owner's controller. The two static
 * counters are rewritten on every call by every instance, and the parity of their sum picks which
 * branch a call takes. A failed resolve comes back as null rather than as an exception.
 */
package com.fensatia.sdk.internal;

/**
 * Resolves a certificate reference through the owner's controller under the given service key, and registers
 * itself with the manager when constructed.
 */
class CertificateLookup extends ManagedRecordBase {
    // Counters that steer which branch each call takes.
    private static int guardIndex;
    /**
     * The Class object itself; on the branch that returns, getResult hands this back rather than
     * the resolved certificate.
     */
    static final Object classKey;
    private static int guardState;
    private TripleString certificateRef;
    private ServiceKey session;

    static {
        guardState = 1;
        classKey = CertificateLookup.class;
        int step = 0 + 109;
        guardState = step % 128;
        int parity = step % 2;
    }

    /**
     * Fields are set before initialize(), so they already hold their values once the record is
     * registered.
     */
    CertificateLookup(Payload connectionManager, TripleString trippleString, ServiceKey serviceKey) {
        super(connectionManager);
        this.certificateRef = trippleString;
        this.session = serviceKey;
        initialize();
    }

    /**
     * PinException is turned into null, so callers see a failed resolve and an absent one the same
     * way.
     */
    private Object lookup() {
        int step = guardIndex + 93;
        guardState = step % 128;
        int parity = step % 2;
        Object result;
        try {
            // Resolved afresh on every call with nothing cached, so isSupported and createResult each
            // trigger their own resolve.
            result = this.context3.visitTripleString(this.certificateRef, this.session);
        } catch (PinException e) {
            return null;
        }
        int nextStep = guardState + 27;
        guardIndex = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * The owner's monitor is shut down before the base cancel runs with the same error code.
     */
    @Override
    final void cancel(mode.SdkError errorCode) {
        int step = guardIndex + 91;
        guardState = step % 128;
        if ((step % 2 == 0 ? 95 : 39) != 39) {
            this.owner.shutdownMonitor();
            super.cancel(errorCode);
            int quotient = 77 / 0;
        } else {
            this.owner.shutdownMonitor();
            super.cancel(errorCode);
        }
    }

    @Override
    final Object getResult() {
        int step = guardState + 47;
        guardIndex = step % 128;
        if ((step % 2 != 0 ? 96 : 10) != 96) {
            return classKey;
        }
        throw null;
    }

    /**
     * Reports true only when a resolve returns non-null.
     */
    @Override
    final boolean isSupported() {
        int step = guardState + 95;
        guardIndex = step % 128;
        if ((step % 2 != 0 ? 1 : 0) == 0) {
            if (lookup() != null) {
                return true;
            }
            int nextStep = guardState + 15;
            guardIndex = nextStep % 128;
            if (nextStep % 2 != 0) {
                int quotient = 35 / 0;
                return false;
            }
            return false;
        }
        lookup();
        throw null;
    }

    @Override
    final Object createResult() {
        int step = guardIndex + 13;
        guardState = step % 128;
        int parity = step % 2;
        Object obj = lookup();
        int nextStep = guardIndex + 115;
        guardState = nextStep % 128;
        int nextParity = nextStep % 2;
        return obj;
    }
}
