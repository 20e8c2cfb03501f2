/*
 * Base for timed operations on a Payload, which supplies both the queue and the controller.
 */
package com.fensatia.sdk.internal;

abstract class ManagedRecordBase extends TimedOperation {
    protected final Payload owner;
    protected final ValueVisitor context3;

    ManagedRecordBase(final Payload owner) {
        super(owner.getQueue());
        this.owner = owner;
        this.context3 = owner.getController();
    }
}
