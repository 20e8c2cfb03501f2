/*
 * Pairs each screen state, main or technical error, with a string key.
 */
package app.ui

enum class ScreenState (val key: String) {
    MAIN("main"),
    TECHNICAL_ERROR("technical_error")
}
