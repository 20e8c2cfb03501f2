package com.fensatia.sdk.internal

/**
 * Marker for the session context handed to an operation dispatcher; it declares no members.
 */
interface MessageProcessor
