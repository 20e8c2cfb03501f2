/*
 * Encrypts each byte array passed to transform with the held cipher and key; a null cipher throws
 * NullPointerException.
 */
package com.fensatia.sdk.internal

internal class CipherTransform(
    private val cipher: RsaCertificate?,
    private val key: Digest
) : AbstractStringArrayUnsupported() {

    override fun transform(value: ByteArray?): ByteArray = cipher!!.encrypt(key, value)
}
