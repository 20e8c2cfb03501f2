package com.fensatia.sdk.internal;

import android.text.AndroidCharacter;
import android.view.MotionEvent;

public final class IntegrityProviders {

   private static int seedIndex;                   // XOR term of the string decoder
   private static char mask;                       // XOR mask of the string decoder
   private static long seed;                       // XOR term of the string decoder
   public static String decryptedName;             // Provider identifier returned when no attestation service is available
   public static String SAFETYNET_PROVIDER;        // SafetyNet provider identifier
   public static String PLAY_INTEGRITY_PROVIDER;   // Play Integrity provider identifier

   public static String selectProvider(mode.Config2 configuration) {
      if (!isPlayIntegrityAvailable()) {
         String token = configuration.getToken();
         if (isSafetyNetAvailable() && (token != null && !token.isEmpty())) {
            return SAFETYNET_PROVIDER;
         } else {
            return decryptedName;
         }
      } else {
         return PLAY_INTEGRITY_PROVIDER;
      }
   }

   private static boolean isPlayIntegrityAvailable() {
      try {
         Class.forName("com.google." + "android.pl" + "ay.core.integrity." + "IntegrityManag" + "er");
         Log.logRaw(4, "Play Integrity is available on this device");
         return true;
      } catch (ClassNotFoundException ignored) {
         Log.logRaw(4, "Play Integrity is not available on this device");
         return false;
      }
   }

   private static boolean isSafetyNetAvailable() {
      try {
         Class.forName("com.google." + "android.g" + "ms.s" + "afe" + "ty" + "ne" + "t.SafetyNet");
         Log.logRaw(4, "SafetyNet is available on this device");
         return true;
      } catch (ClassNotFoundException ignored) {
         Log.logRaw(4, "SafetyNet is not available on this device");
         return false;
      }
   }

   static {
      resetDecryptState();
      int offset = AndroidCharacter.getMirror('0') - 48;
      char key = (char) (22291 - MotionEvent.axisFromString(""));
      Object[] holder = new Object[1];
      decryptStrings("\uf833\u0bc3\u1487\u1d57", offset, "\ud2eb\u3b57\uac6a\u4840", "\u0000\u0000\u0000\u0000", key, holder);
      decryptedName = ((String) holder[0]).intern();
      SAFETYNET_PROVIDER = "google_safetynet";
      PLAY_INTEGRITY_PROVIDER = "google_play_integrity";
   }

   static void resetDecryptState() {
      mask = '\u7356';
      seed = 0L;
      seedIndex = 0;
   }

   @SuppressWarnings("SameParameterValue")
   private static void decryptStrings(String hexata, int data, String data2, String saltHex, char key, Object[] output) {
      char[] saltChars = saltHex != null ? saltHex.toCharArray() : null;
      char[] dataChars = data2 != null ? data2.toCharArray() : null;
      char[] hexdataChars = hexata != null ? hexata.toCharArray() : null;
      String result;
      synchronized (SharedState3.lock) {
         char[] state = hexdataChars.clone();
         char[] carries = saltChars.clone();
         state[0] = (char) (key ^ state[0]);
         carries[2] += (char) data;

         int length = dataChars.length;
         char[] buffer = new char[length];
         SharedState3.counter = 0;

         while (SharedState3.counter < length) {
            int index = SharedState3.counter;
            int carryIndex = (index + 2) % 4;
            int nextIndex = (index + 3) % 4;
            char carry = carries[carryIndex];
            char value = (char) ((state[index % 4] * 32718 + carry) % 65535);
            SharedState3.marker = value;
            carries[nextIndex] = (char) ((state[nextIndex] * 32718 + carry) / 65535);
            state[nextIndex] = value;
            buffer[index] = (char) (value ^ dataChars[index] ^ seed ^ seedIndex ^ mask);
            SharedState3.counter = index + 1;
         }

         result = new String(buffer);
      }
      output[0] = result;
   }
}
