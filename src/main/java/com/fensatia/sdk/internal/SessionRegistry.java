package com.fensatia.sdk.internal;

/**
 * Marks the registry an auth channel configuration keeps for the sessions of a challenge.
 */
interface SessionRegistry {
}
