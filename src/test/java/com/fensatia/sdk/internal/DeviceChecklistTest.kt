package com.fensatia.sdk.internal

import android.app.Application
import android.os.Looper
import android.Manifest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The device checklists run on Robolectric's device. Items whose hidden strings are blank in the
 * tree fail (they count as finished without a status); the native library is absent, and the
 * SafetyNet stand-in answers "no harmful apps".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceChecklistTest {

    private fun runToEnd(runner: CheckResult2) {
        val done = CountDownLatch(1)
        runner.runAll { done.countDown() }
        // HarmfulAppsChecker's SafetyNet answer arrives on the main looper.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done.await(50, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("every item finished", 0L, done.count)
    }

    @Test
    fun eachDeviceChecklistGivesItsResultOnRobolectricsDevice() {
        val context = RuntimeEnvironment.getApplication()

        val blacklist = ChecklistFactory.checklistFor("blacklist_apps", context, null)
        runToEnd(blacklist)
        assertEquals(0, blacklist.completedCount)
        assertEquals(0, blacklist.failedCount)
        assertEquals("blacklist_apps", blacklist.statusMessage)

        val busybox = ChecklistFactory.checklistFor("busybox", context, null)
        runToEnd(busybox)
        assertEquals(0, busybox.completedCount)
        assertEquals("busybox", busybox.statusMessage)

        // No valid SafetyNet attestation: status 4 and no message.
        val safetyNet = ChecklistFactory.checklistFor("safetynet_signature", context, "signature")
        runToEnd(safetyNet)
        assertEquals(4, safetyNet.completedCount)
        assertEquals("no item left", 0, safetyNet.remainingCount)
        assertNull(safetyNet.name)

        val legacy = ChecklistFactory.legacyChecklist(context)
        runToEnd(legacy)
        assertEquals(0, legacy.completedCount)
        assertEquals("legacy", legacy.statusMessage)
    }

    @Test
    fun rootChecklistCannotBeBuiltWhileDebuggerDetectorsNameIsBlank() {
        // DebuggerDetector decodes its blank name literal when its class initialises.
        val error = assertThrows(LinkageError::class.java) {
            ChecklistFactory.checklistFor("root", RuntimeEnvironment.getApplication(), null)
        }
        assertTrue(error is ExceptionInInitializerError || error is NoClassDefFoundError)
    }

    @Test
    fun rootItemsThatRunReportWhatTheyFind() {
        val context = RuntimeEnvironment.getApplication()
        val statuses = LinkedHashMap<String, Int>()
        val items = listOf(NativeLibraryChecker(context), NativeLibraryVerifier(context), RootPackagesCheck(context),
            DangerousPropertiesCheck(), BuildTagsCheck(), RootDetector(), WritableSystemCheck(), DebuggerCheck())
        for (item in items) {
            item.check(object : EventCallback {
                override fun onMessage(message: String?) {}
                override fun onStatus(status: Int) { statuses.putIfAbsent(item.javaClass.simpleName, status) }
                override fun onDone() {}
            })
        }
        // The native library is absent (5); NativeLibraryVerifier's blank checks do not hand the salt back (1).
        assertEquals(mapOf("NativeLibraryChecker" to 5, "NativeLibraryVerifier" to 1, "RootPackagesCheck" to 0,
            "DangerousPropertiesCheck" to 0, "BuildTagsCheck" to 0, "RootDetector" to 0, "WritableSystemCheck" to 0,
            "DebuggerCheck" to 0), statuses)
    }

    @Test
    fun permissionCheckAsksAboutEveryPermission() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.INTERNET)
        assertTrue(PermissionChecker.hasPermissions(context, Manifest.permission.INTERNET))
        assertFalse(PermissionChecker.hasPermissions(context, Manifest.permission.INTERNET, Manifest.permission.CAMERA))
    }

    /** The root items run commands: one that writes more to standard error than its pipe holds still gives its output. */
    @Test
    fun commandOutputIsReadWhileMuchGoesToStandardError() {
        val run = Executors.newSingleThreadExecutor().submit<List<String>> {
            CommandRunner.runCommand(arrayOf("sh", "-c", "head -c 200000 /dev/zero >&2; echo done"))
        }
        assertEquals(listOf("done"), run.get(30, TimeUnit.SECONDS))
    }
}
