package com.fensatia.sdk.internal;

import java.util.List;

/**
 * Read-only view of something with a title, a label, an active flag and a list of named items.
 */
interface Describable {

    /**
     * @return The title of this describable object.
     */
    String getTitle();

    /**
     * @return The label of this describable object.
     */
    String getLabel();

    boolean isActive();

    /**
     * @return The items used to describe this object.
     */
    List<NamedPair> getItems();
}
