/*
 * Public-field holder grouping tokens, devices, name-value attributes, serial, subject, issuer and
 * a multifactor policy.
 */
package com.fensatia.sdk.internal;

public final class ServerConfig {
   public ConnectionConfig[] tokens;
   public TextBox2[] devices;
   public NameValue[] attributes;
   public String serial;
   public String subject;
   public String issuer;
   public MultifactorPolicy policy;
}
