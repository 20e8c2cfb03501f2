/*
 * Reports whether the JVM os.name property is exactly lowercase qnx.
 */
package com.fensatia.sdk.internal

internal class PlatformChecks {

    companion object QnxCompanion {
        @JvmStatic
        fun isQnx(): Boolean =
            System.getProperty("os.name") == "qnx"
    }

}
