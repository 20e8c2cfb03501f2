/*
 * Exposes a list of KeyPath items together with one designated primary KeyPath.
 */
package com.fensatia.sdk.internal;

import java.util.List;

public interface ResultProvider {
    List<KeyPath> getItems();

    KeyPath getPrimary();
}
