/*
 * Batch contract for KeyValueMessage items: add a list, read the held items, remove a sent list.
 */
package com.fensatia.sdk.internal;

import java.util.List;

/**
 * Batch of {@link KeyValueMessage} items.
 *
 */
public interface MessageBatch extends Batch2 {

    void addAll(List<KeyValueMessage> msgs);

    List<KeyValueMessage> getItems();

    void removeAll(List<KeyValueMessage> snt);
    
}
