/*
 * Mutable data holder with only public fields and no behaviour, grouping request values such as
 * host, key, certificates and nonce with nested holders for service details, a verdict and
 * configuration options, each of which carries its own deviceInfo.
 */
package com.fensatia.sdk.internal;

public final class AttestationRequest {
   public String host;
   public String apiKey;
   public String[] certificates;
   public byte[] nonce;
   public String packageName;
   public Configuration2 configuration;
   public Verdict verdict;
   public ServiceInfo serviceInfo;
   public String cloudProjectId;
   public NamedTransform deviceInfo;

   public static final class ServiceInfo {
      public String endpoint;
      public String name;
   }

   public static final class Verdict {
      public String token;
      public boolean isTrusted;
      public boolean isValid;
   }

   public static final class Configuration2 {
      public String level;
      public boolean useSandbox;
      public boolean allowUnverified;
      public NamedTransform deviceInfo;
   }
}
