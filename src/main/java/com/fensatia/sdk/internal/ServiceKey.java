package com.fensatia.sdk.internal;

/**
 * Holds a numeric code and a label together. Two keys are equal
 * if and only if both fields match.
 */
public final class ServiceKey {
    public int code;
    public String label;

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null || ServiceKey.class != obj.getClass()) return false;
        final ServiceKey key = (ServiceKey) obj;
        return code == key.code && (label != null ? label.equals(key.label) : key.label == null);
    }

    @Override
    public final int hashCode() {
        return 31 * code + (label != null ? label.hashCode() : 0);
    }
}
