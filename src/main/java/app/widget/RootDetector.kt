/*
 * Reports whether the device looks rooted by running three checks and stopping at the first that
 * succeeds: the build tags, a fixed list of su file paths, and whether a which lookup for su
 * prints anything. Only the command check keeps state, in the shared process field.
 */
package app.widget

import android.os.Build
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

class RootDetector {

    companion object {

        /**
         * Shared across calls. The isInitialized check in finally guards the destroy call until
         * the first exec has succeeded.
         */
        lateinit var process: Process

        private fun hasTestKeys(): Boolean {
            val buildTags = Build.TAGS
            return buildTags != null && buildTags.contains("test-keys")
        }

        private fun hasSuBinary(): Boolean {
            val paths: Array<String> =
                arrayOf(
                    "/system/app/Superuser.apk",
                    "/system/app/SuperSU.apk",
                    "/sbin/su",
                    "/system/bin/su",
                    "/system/xbin/su",
                    "/data/local/xbin/su",
                    "/data/local/bin/su",
                    "/system/sd/xbin/su",
                    "/system/bin/failsafe/su",
                    "/data/local/su",
                    "/su/bin/su",
                )
            var isSu = false

            // Keeps looping after a hit; the result is true if any path exists.
            for (path in paths) {
                if (File(path).exists()) {
                    isSu = true
                }
            }

            return isSu
        }


        private fun hasSuCommand(): Boolean {
            try {
                process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
                // Only the first output line matters: a null line means which printed nothing, so
                // su was not found.
                val line = bufferedReader.readLine()
                process.destroy()
                return line != null
            } catch (e: Exception) {
                return false
            } finally {
                if (::process.isInitialized) {
                    process.destroy()
                }
            }
        }

        fun isRooted(): Boolean {
            // Short-circuiting runs the cheap property read first and the process launch last.
            return hasTestKeys() || hasSuBinary() || hasSuCommand()
        }

    }
}
