/*
 * Formats a Date with German locale rules, either as two-digit day and month plus year, or as the
 * German month name plus year.
 */
package app.dialogs

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.formatGermanDate(): String {
    // A new formatter is built on each call.
    val formatter = SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY)
    return formatter.format(this)
}

fun Date.formatGermanMonthYear(): String {
    val dateFormat = SimpleDateFormat("MMMM yyyy", Locale.GERMANY)
    return dateFormat.format(this)
}
