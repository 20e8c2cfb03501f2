/*
 * Mutable holder for an id, a label, and allowed and blocked string lists.
 */
package com.fensatia.sdk.internal;

public final class ServiceInfo3 {
    public String id;
    public String label;
    public String[] allowed;
    public String[] blocked;
}
