package com.fensatia.sdk.internal;

import java.util.List;
import java.util.UUID;

/**
 * Something that can list the ids of the messages it holds.
 */
public interface Batch2 {
    List<UUID> getMessageIds();
}
