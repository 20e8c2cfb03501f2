/*
 * Plain mutable holder for a host name and a scheme string.
 */
package com.fensatia.sdk.internal;

public final class ServerAddress {
  public String hostName;
  public String scheme;
}
