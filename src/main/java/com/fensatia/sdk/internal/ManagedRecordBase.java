package com.fensatia.sdk.internal;

abstract class ManagedRecordBase extends TimedOperation {
    protected final ConnectionManager2 owner;
    protected final ValueVisitor context3;

    /**
     * Runs on the owner's queue and keeps the owner's controller from construction.
     */
    ManagedRecordBase(final ConnectionManager2 owner) {
        super(owner.getQueue());
        this.owner = owner;
        this.context3 = owner.getController();
    }
}
