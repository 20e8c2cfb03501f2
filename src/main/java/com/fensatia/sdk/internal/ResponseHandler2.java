/*
 * Value source that also decides, from a vector of messages, whether to accept them.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

public interface ResponseHandler2 extends ValueSource2 {
  boolean accept(Vector messages);
}
