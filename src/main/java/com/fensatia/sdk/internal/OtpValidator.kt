/*
 * Counts a method as a match when the suspicious checker flags either an OTP StoredEntry built
 * from it or the method itself as a path or package. Discard sends the method with the OTP
 * credential type through the data writer.
 */
package com.fensatia.sdk.internal

class OtpValidator(
    private val suspiciousChecker: SuspiciousChecker,
    private val requestHandler: DataWriter
) : KeyChecker {

    override fun matches(method: String, value: String?): Boolean {
        // An empty method returns false without consulting the checker. A null value becomes an
        // empty hash value.
        if (method.isNotEmpty()) {
            with(
                StoredEntry(
                    serviceId = method, hashType = Credentials.OTP, hashValue = value ?:
                    ""
                )
            ) {
                // The checks short-circuit, so each later check runs only when the earlier ones
                // returned false.
                return suspiciousChecker.isSuspiciousApp(this) ||
                        suspiciousChecker.isSuspiciousPath(serviceId) ||
                        suspiciousChecker.isSuspiciousPackage(serviceId)
            }
        }
        return false
    }

    override fun discard(method: String) {
        requestHandler.send(method, Credentials.OTP)
    }
}
