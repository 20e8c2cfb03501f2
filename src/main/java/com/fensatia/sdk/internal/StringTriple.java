/*
 * Plain mutable holder for three strings, with no behavior.
 */
package com.fensatia.sdk.internal;

public final class StringTriple {
  public String first;
  public String second;
  public String third;
}
