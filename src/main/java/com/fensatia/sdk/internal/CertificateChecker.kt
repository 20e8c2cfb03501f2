/*
 * Flags paths and packages as suspicious from a MessageFrame read through DataReader, and hands
 * apps to Matcher2. A frame missing its payload or mac is suspicious. In isSuspiciousPath, frames
 * whose flags are not 1 are judged by a number held in the mac. In isSuspiciousPackage, frames
 * whose flags are 1 are judged by date.
 */
package com.fensatia.sdk.internal

import java.nio.ByteBuffer

internal class CertificateChecker(
    private val store: Matcher2,
    private val dateParser: DateProvider,
    private val certSource: DataReader
) : SuspiciousChecker {

    companion object {
        private const val THREAT_FILE_MAX_AGE: Long = 10
    }

    override fun isSuspiciousPath(path: String): Boolean {
        val frame = certSource.readFrame(path)
        if (!hasPayload(frame)) return true
        if (!isPinType(frame)) return false
        // ByteBuffer reads the first eight mac bytes as a big-endian long. A value of 10 or more
        // is suspicious, and 9 is not.
        val buffer = ByteBuffer.wrap(frame.mac!!)
        val now = buffer.long
        if (now >= THREAT_FILE_MAX_AGE) return true
        return false
    }

    override fun isSuspiciousPackage(name: String): Boolean {
        val frame = certSource.readFrame(name)
        if (!hasPayload(frame)) return true
        if (hasType(frame)) {
            // Only frames with flags == 1 are checked. They are suspicious when now() is after
            // the frame's parsed date.
            if (dateParser.now().after(dateParser.dateOf(frame))) return true
        }
        return false
    }

    override fun isSuspiciousApp(pkg: Snapshot): Boolean {
        return store.matches(pkg)
    }

    private fun hasPayload(frame: MessageFrame): Boolean {
        return frame.payload !== null && frame.mac !== null
    }

    private fun isPinType(frame: MessageFrame): Boolean {
        return frame.flags != 1
    }

    private fun hasType(frame: MessageFrame): Boolean {
        return frame.flags == 1
    }
}
