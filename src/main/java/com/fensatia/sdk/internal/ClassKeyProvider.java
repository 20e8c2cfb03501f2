/*
 * A task built on BaseSdkTask that hands out two values: getResult returns classKey, the
 * ClassKeyProvider class object set once in the static initializer, and createResult returns the
 * count taken from the task's settings. The constructor only forwards its SdkContext to the base
 * class, which owns the settings that createResult reads.
 */
package com.fensatia.sdk.internal;

class ClassKeyProvider extends BaseSdkTask {
    /**
     * Set once during class initialization and shared by all instances; getResult hands back this
     * same object.
     */
    static final Object classKey;
    private static int sequenceA;
    private static int sequenceB;

    static {
        ClassKeyProvider.sequenceA = 1;
        classKey = ClassKeyProvider.class;
        final int i = 0 + 61;
        ClassKeyProvider.sequenceA = i % 128;
        if (i % 2 == 0) {
            final int j = 3 / 0;
        }
    }

    public ClassKeyProvider(final SdkContext sdkContext) {
        super(sdkContext);
    }

    @Override
    final Object getResult() {
        ClassKeyProvider.sequenceA = (ClassKeyProvider.sequenceB + 75) % 128;
        boolean b;
        if ((ClassKeyProvider.sequenceB + 75) % 2 == 0) {
            b = true;
        }
        else {
            b = false;
        }
        Object o;
        if (b) {
            o = ClassKeyProvider.classKey;
            final int i = 60 / 0;
        }
        else {
            o = ClassKeyProvider.classKey;
        }
        return o;
    }

    @Override
    final Object createResult() {
        final int i = ClassKeyProvider.sequenceB + 119;
        ClassKeyProvider.sequenceA = i % 128;
        // The result is whatever this.settings.getCount() returns.
        final Object o = this.settings.getCount();
        final int j = ClassKeyProvider.sequenceA + 29;
        ClassKeyProvider.sequenceB = j % 128;
        if (j % 2 == 0) {
            return o;
        }
        throw null;
    }
}
