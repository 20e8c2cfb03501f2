package app.dialogs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The password rules that onboarding's password step shows to the user (OnboardingMainViewModel). */
class ValidationTest {

    @Test
    fun passwordNeedsEightToThirtyTwoCharactersWithADigitAndALetter() {
        assertTrue("Sommer2024!".isValidPassword())
        assertTrue("abcdefg1".isValidPassword())
        assertFalse("abcdef1".isValidPassword())
        assertTrue(("a1" + "x".repeat(30)).isValidPassword())
        assertFalse(("a1" + "x".repeat(31)).isValidPassword())
        assertFalse("abcdefgh".isValidPassword())
        assertFalse("12345678".isValidPassword())
    }

    @Test
    fun repeatsAndCharactersOutsideTheAllowedSetAreFound() {
        assertTrue("abccc123".hasRepeatedChars())
        assertFalse("abcc1234".hasRepeatedChars())
        assertTrue("passwort1€".containsInvalidChars())
        assertFalse("Passwört1§".containsInvalidChars())
        assertEquals(listOf(false, true, true), listOf(7, 8, 32).map { "x".repeat(it).isValidLength() })
    }
}
