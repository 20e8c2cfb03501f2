/*
 * Builds a lookup from each MethodToInvoke ordinal to a fixed case label from 1 to 8, which
 * StringPairMessage.dynamicMethod switches on. This keeps the labels independent of the order in
 * which the enum declares its constants.
 */
package com.fensatia.sdk.internal;

// Maps the method-to-invoke constants to switch case labels
final class ProtoSwitchMap {
  private static int baseCounter;
  static final int[] methodToInvokeMap;
  private static int roundCounter;

    static {
      roundCounter = 1;
      // One slot per enum constant; any slot left unassigned stays 0, which dynamicMethod sends to
      // its default case.
      methodToInvokeMap = new int[ProtoMessage.MethodToInvoke.values().length];
      try {
        // Each assignment has its own try block, so a constant absent from the enum at runtime
        // raises NoSuchFieldError for that slot alone and the other slots are still filled.
        methodToInvokeMap[ProtoMessage.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        int next = baseCounter + 53;
        roundCounter = next % 128;
      } catch (NoSuchFieldError e) {}
      try {
        methodToInvokeMap[ProtoMessage.MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
        methodToInvokeMap[ProtoMessage.MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
        int next = baseCounter + 9;
        roundCounter = next % 128;
      } catch (NoSuchFieldError e) {}
      try {
        methodToInvokeMap[ProtoMessage.MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
        methodToInvokeMap[ProtoMessage.MethodToInvoke.VISIT.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
        methodToInvokeMap[ProtoMessage.MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
        methodToInvokeMap[ProtoMessage.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
        methodToInvokeMap[ProtoMessage.MethodToInvoke.GET_PARSER.ordinal()] = 8;
        int next = baseCounter + 69;
        roundCounter = next % 128;
        if (next % 2 == 0) {
          throw null;
        }
      } catch (NoSuchFieldError e) {}
    }

}
