/*
 * Holds storage, network and proto cache collaborators as an AuthSession and declares no members
 * of its own.
 */
package com.fensatia.sdk.internal

class AuthSessionHolder(
    private val storageManager: Marker,
    private val networkManager: ItemResolver,
    private val protoCache: OfflineAuthProtoCache
) : AuthSession
