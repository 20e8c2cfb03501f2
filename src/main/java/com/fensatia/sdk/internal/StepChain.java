package com.fensatia.sdk.internal;

abstract class StepChain extends ChainedTask {
    private static int currentState = 1;
    private static int baseState;

    abstract ChainedTask createStep();

    /** Inserts a freshly created step between this task and its current successor. */
    @Override
    final void execute() {
        int i = baseState + 47;
        currentState = i % 128;
        int i2 = i % 2;
        ChainedTask step = createStep();
        // The new step must take over the old successor before this task links to it, or the rest
        // of the chain would be cut off.
        step.link(this.next);
        link(step);
        int i3 = baseState + 81;
        currentState = i3 % 128;
        int i4 = i3 % 2;
    }
}
