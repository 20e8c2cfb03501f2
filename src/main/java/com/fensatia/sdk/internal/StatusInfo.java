/*
 * Abstract holder of a numeric code, detail text and label, with no behaviour.
 */
package com.fensatia.sdk.internal;

public abstract class StatusInfo {
   public int code;
   public String detail;
   public String label;
}
