package com.fensatia.sdk.internal

class OtpValidator(
    private val suspiciousChecker: SuspiciousChecker,
    private val requestHandler: RequestHandler2
) : KeyChecker {

    override fun matches(method: String, value: String?): Boolean {
        if (method.isNotEmpty()) {
            with(
                ConfigHash(
                    status = method, locator = Credentials.OTP, action = value ?:
                    ""
                )
            ) {
                // Any one of the three checks is enough. An empty method is never checked and
                // returns false.
                return suspiciousChecker.isSuspiciousApp(this) ||
                        suspiciousChecker.isSuspiciousPath(locator) ||
                        suspiciousChecker.isSuspiciousPackage(locator)
            }
        }
        return false
    }

    override fun discard(method: String) {
        requestHandler.send(method, Credentials.OTP)
    }
}
