/*
 * Parses a version string into major and minor numbers using HexEncoder.split and compares
 * versions by those numbers; raw is kept only for toString. Equality and hashCode use major and
 * minor alone, so two strings that parse to the same numbers are equal.
 */
package com.fensatia.sdk.internal;

public final class ProtocolVersion {
   private String raw;
   private int major;
   private int minor;

   private ProtocolVersion() {
   }

   public ProtocolVersion(String raw) {
      this.raw = raw;
      String[] parts = HexEncoder.split(raw);

      // A missing or non-numeric major falls back to 1 and a missing or non-numeric minor falls
      // back to 0, so NumberFormatException never escapes the constructor.
      try {
         this.major = parts.length > 0 ? Integer.parseInt(parts[0]) : 1;
      } catch (NumberFormatException e) {
         this.major = 1;
      }

      try {
         this.minor = parts.length >= 2 ? Integer.parseInt(parts[1]) : 0;
      } catch (NumberFormatException e) {
         this.minor = 0;
      }

   }

   public final boolean isAtLeast(ProtocolVersion other) {
      int major = this.major;
      int otherMajor = other.major;
      if (major < otherMajor) {
         return false;
      } else if (major > otherMajor) {
         return true;
      } else {
         return this.minor >= other.minor;
      }
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof ProtocolVersion)) {
         return false;
      } else {
         ProtocolVersion other = (ProtocolVersion)o;
         if (this.major != other.major) {
            return false;
         } else {
            return this.minor == other.minor;
         }
      }
   }

   @Override
   public final int hashCode() {
      return (this.major + 589) * 31 + this.minor;
   }

   @Override
   public final String toString() {
      return this.raw;
   }
}
