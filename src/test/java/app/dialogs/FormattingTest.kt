package app.dialogs

import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

/** Dates and euro amounts as the transactions list, the home screen and the cash-click bubble show them. */
class FormattingTest {

    @Test
    fun germanDatesAndEuroAmounts() {
        val date = Calendar.getInstance(TimeZone.getDefault()).apply { clear(); set(2024, Calendar.MARCH, 5) }.time
        assertEquals("05.03.2024", date.formatGermanDate())
        assertEquals("März 2024", date.formatGermanMonthYear())

        val nbsp = '\u00A0'
        assertEquals("1.234,50${nbsp}€", 1234.5.formatCurrency())
        assertEquals("1.234${nbsp}€", 1234.formatCurrencyWhole())
        assertEquals("+12,30${nbsp}€", 12.3f.formatCurrencySigned(needsPositive = true))
        assertEquals("-12,30${nbsp}€", (-12.3f).formatCurrencySigned(needsPositive = true))
    }
}
