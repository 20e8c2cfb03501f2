/*
 * An int guarded by the instance's monitor. Every accessor and Object method is synchronized, so a
 * value set on one thread is seen by getValue on another.
 */
package com.fensatia.sdk.internal;

public final class ThreadSafeInt {
    private int intValue = 0;

    public ThreadSafeInt() {
        // The private constructor does nothing, so the value starts at 0.
        this((byte) 0);
    }

    private ThreadSafeInt(byte tag) {
    }

    public final synchronized int getValue() {
        return this.intValue;
    }

    public final synchronized void setValue(int value) {
        this.intValue = value;
    }

    @Override
    public final synchronized boolean equals(Object other) {
        if(other == null) {
            return false;
        } else if(ThreadSafeInt.class != other.getClass()) {
            return false;
        } else {
            ThreadSafeInt that = (ThreadSafeInt)other;
            return this.intValue == that.intValue;
        }
    }

    @Override
    public final synchronized int hashCode() {
        // Offset by 413; equal values still give equal hashes.
        return this.intValue + 413;
    }

    @Override
    public final synchronized String toString() {
        StringBuilder builder = new StringBuilder("ThreadSafeInt{intValue=");
        builder.append(this.intValue);
        builder.append('}');
        return builder.toString();
    }
}
