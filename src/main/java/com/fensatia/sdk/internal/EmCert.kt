/*
 * Wraps a certificate id and its chain as CertificateInfo. Only the id has a getter, but toString
 * also prints the chain.
 */
package com.fensatia.sdk.internal

import mode.CertificateInfo
import java.security.cert.Certificate

class EmCert(
    private val emCertId: String,
    private val certificateChain: List<Certificate>
) : CertificateInfo {

    override fun getEmCertId(): String = emCertId

    override fun toString(): String =
        "EmCert{" +
            "emCertId='$emCertId', " +
            "certificateChain=$certificateChain" +
            "}"
}
