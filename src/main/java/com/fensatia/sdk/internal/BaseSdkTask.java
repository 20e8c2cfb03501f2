/*
 * Base for SDK tasks: passes the context's timer to TimedOperation and keeps the context and its
 * value source.
 */
package com.fensatia.sdk.internal;

abstract class BaseSdkTask extends TimedOperation {
    protected final SdkContext context2;
    protected final ValueSource settings;

    BaseSdkTask(SdkContext context) {
        super(context.getTimer());
        this.context2 = context;
        settings = context.getValueSource();
    }
}
