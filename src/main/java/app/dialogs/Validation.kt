/*
 * String checks for password rules: length from 8 to 32, allowed characters, digits, word
 * characters, runs of one repeated character, and special characters. isValidPassword requires the
 * length, a digit and a listed letter, and it rejects any text that occurs three times in a row.
 */
package app.dialogs

import java.util.regex.Pattern

fun String.isValidLength(): Boolean {
    return length in 8..32
}

/**
 * Returns true when any character is outside the listed letters, digits and symbols, so a space
 * counts as invalid.
 */
fun String.containsInvalidChars(): Boolean {
    return Regex("[^0-9a-zA-ZßäöüÖÄÜáàâéèêíìîóòôúùûÁÀÂÉÈÊÍÌÎÓÒÔÚÙÛ\\^°!“§\$%&\\/()=?{\\[\\]}+\\*~#'\\-_.:,;<>\\\\|]").containsMatchIn(this)
}

fun String.containsDigit(): Boolean {
    return Regex("\\d").containsMatchIn(this)
}

fun String.containsWordCharacter(): Boolean {
    // \w also matches digits and underscore, so "_" alone gives true.
    return Regex("\\w").containsMatchIn(this)
}

fun String.hasRepeatedChars(): Boolean{
    // Matches a character followed by at least two copies of itself: "xaaay" gives true, "aab"
    // false.
    return Regex("(.)\\1{2,}").containsMatchIn(this)
}

fun String.containsSpecialChar(): Boolean{
    return Regex("[\\^°!“§\$%&\\/()=?{\\[\\]}+\\*~#'\\-_.:,;<>\\\\|]+").containsMatchIn(this)
}

fun String.isValidPassword(): Boolean {
    val specialCharacters = "\\^°!“§\$%&\\/()=?{\\[\\]}+\\*~#'\\-_.:,;<>\\\\|"
    val pattern = Pattern.compile("^(?=.{8,32}$)(?=.*[0-9]+)(?=.*[a-zA-ZßäöüÖÄÜáàâéèêíìîóòôúùûÁÀÂÉÈÊÍÌÎÓÒÔÚÙÛ]+)(?=.*[$specialCharacters]?)")
    val validLength = pattern.matcher(this).lookingAt()

    // Finds any substring followed directly by two more copies, so "ab1ab1ab1" is rejected as well
    // as "aaa".
    val repeatString = "(.+)(?=\\1{2})".toRegex()
    val repeatedPattern = repeatString.containsMatchIn(this)
    return validLength && !repeatedPattern
}
