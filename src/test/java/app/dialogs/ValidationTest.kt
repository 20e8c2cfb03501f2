package app.dialogs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The input rules the forms rest on: onboarding's password rules, amounts and the reference account's IBAN. */
class ValidationTest {

    @Test
    fun passwordNeedsEightToThirtyTwoCharactersWithADigitAndALetter() {
        assertTrue("Sommer2024!".isValidPassword())
        assertTrue("abcdefg1".isValidPassword())
        assertFalse("abcdef1".isValidPassword())
        assertTrue(("a1" + "abcdefghijklmnopqrstuvwxyz0123").isValidPassword())
        assertFalse(("a1" + "abcdefghijklmnopqrstuvwxyz01234").isValidPassword())
        assertFalse("Sommer2000!".isValidPassword())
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

    @Test
    fun euroAmountsNeedCentsAndIbansPassTheMod97Check() {
        assertTrue(EuroAmountValidator.isValidEuroAmount("EUR 1,234.56"))
        assertTrue(EuroAmountValidator.isValidEuroAmount("EUR 0.5"))
        assertFalse(EuroAmountValidator.isValidEuroAmount("EUR 5"))
        assertFalse(EuroAmountValidator.isValidEuroAmount("EUR 01.00"))

        assertTrue("DE89370400440532013000".isValidIban())
        assertTrue("de89 3704 0044 0532 0130 00".isValidIban())
        assertFalse("DE89370400440532013001".isValidIban())
        assertFalse("DE8937040044".isValidIban())
        assertFalse("DE89-3704-0044-0532-0130-00".isValidIban())
    }
}
