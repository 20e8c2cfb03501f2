/*
 * Enumerates three TAN types: BUBBLE, INSERT and SMSTAN.
 */
package app.ui

enum class TanType {
    BUBBLE,
    INSERT,
    SMSTAN
}
