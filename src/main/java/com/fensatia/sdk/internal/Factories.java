package com.fensatia.sdk.internal;

/**
 * Factory roles a token store can be given.
 */
interface Factories {

    /**
     * Marks the factory a token store keeps; a store may be built without one (null).
     */
    interface Factory {
    }
}
