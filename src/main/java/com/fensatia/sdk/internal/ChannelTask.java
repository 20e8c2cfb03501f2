/*
 * Task record whose result comes from passing its stored ServiceInfo3 and ServiceKey to
 * context3.visitServiceInfo3, with a PinException turning into a null result.
 */
package com.fensatia.sdk.internal;

class ChannelTask extends ManagedRecordBase {
    static final Object classKey = ChannelTask.class;
    private ServiceInfo3 store;
    private ServiceKey settings;

    ChannelTask(Payload owner, ServiceInfo3 pinCache, ServiceKey settings) {
        super(owner);
        this.store = pinCache;
        this.settings = settings;

        this.initialize();
    }

    private Object loadResult() {
        try {
            return this.context3.visitServiceInfo3(this.store, this.settings);
        } catch (PinException e) {
            return null;
        }
    }

    @Override
    final Object createResult() {
        Object result = this.loadResult();
        return result;
    }

    @Override
    final Object getResult() {
        return classKey;
    }

    @Override
    final boolean isSupported() {
        // The visit is repeated rather than cached, so each call looks it up again, and a later
        // PinException makes this return false.
        return null != this.loadResult();
    }

    @Override
    final void cancel(mode.SdkError errorCode) {
        // The owner's monitor is shut down before the base cancellation runs.
        this.owner.shutdownMonitor();
        super.cancel(errorCode);
    }
}
