package app.widget

import org.junit.Assert.assertEquals
import org.junit.Test

/** The phone number mask of onboarding's phone step (OnboardingPhoneProvideFragment). */
class MaskTextWatcherTest {

    @Test
    fun maskInsertsItsLiteralsStripsTypedOnesAndDropsExtraDigits() {
        val watcher = MaskTextWatcher("### ## ## ####")
        assertEquals("017 61 23 4567", watcher.applyMask("01761234567"))
        assertEquals("017 61", watcher.applyMask("017 61"))
        assertEquals("017 61 23 4567", watcher.applyMask("0176123456789"))
        assertEquals("12-34", MaskTextWatcher("##-##").applyMask("1-2-3-4"))
    }
}
