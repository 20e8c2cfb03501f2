/*
 * A raw List that also hands out its elements through values().
 */
package com.fensatia.sdk.internal;

import java.util.List;

public interface ValueList extends List {
    List<?> values();
}
