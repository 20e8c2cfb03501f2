/*
 * Exposes a configuration and a fingerprint provider taken from shared singletons, plus three
 * string fields. Every accessor first steps one or both of the static counters lastIndex and
 * nextIndex, which the modulo keeps within 0..127. The counters are shared by all instances, so
 * their values depend on the order of calls.
 */
package com.fensatia.sdk.internal;

public final class ServiceInfo implements mode.ConfigSource {
  private static int lastIndex = 0;
  private static int nextIndex = 1;
  private String label;
  private String token;
  private String subject;

  @Override
  public final mode.Config2 getConfig() {
    int step = lastIndex + 41;
    nextIndex = step % 128;
    int parity = step % 2;
    SingletonHolder config = SingletonHolder.getInstance();
    int nextStep = lastIndex + 107;
    nextIndex = nextStep % 128;
    int nextParity = nextStep % 2;
    return config;
  }

  /**
   * Returns the subject field after setting lastIndex to (nextIndex + 97) % 128; with nextIndex at
   * its initial 1, the step is 98.
   */
  final String getToken() {
    int step = nextIndex + 97;
    lastIndex = step % 128;
    String value;
    if ((step % 2 != 0 ? 0 : 1) != 0) {
      value = this.subject;
    } else {
      value = this.subject;
      try {
        int unused = 43 / 0;
      } catch (Throwable e) {
        throw e;
      }
    }

    return value;
  }

  /**
   * Returns the token field; with lastIndex 0 the step is 121, which is odd, and token is
   * returned.
   */
  final String getSubject() {
    int step = lastIndex + 121;
    nextIndex = step % 128;
    if ((step % 2 == 0 ? 89 : 55) != 89) {
      return this.token;
    }

    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  public final mode.Fingerprint getProvider() {
    int step = lastIndex + 7;
    nextIndex = step % 128;
    int parity = step % 2;
    mode.Fingerprint provider = SharedConfig.getInstance();
    int nextStep = lastIndex + 121;
    nextIndex = nextStep % 128;
    if ((nextStep % 2 == 0 ? 1 : 0) != 1) {
      return provider;
    }

    try {
      int unused = 95 / 0;
      return provider;
    } catch (Throwable e) {
      throw e;
    }
  }

  @Deprecated
  public final String getName() {
    int step = nextIndex + 123;
    int updated = lastIndex = step % 128;
    int parity = step % 2;
    String label = this.label;
    int nextStep = updated + 79;
    nextIndex = nextStep % 128;
    if ((nextStep % 2 == 0 ? 1 : 0) == 0) {
      return label;
    }

    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }
}
