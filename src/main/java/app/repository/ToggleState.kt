/*
 * Maps a boolean to one of two toggle states and back.
 */
package app.repository

enum class ToggleState(val state: Boolean) {
    ENABLE(true),
    DISABLE(false)
    ;

    companion object {
        fun findByState(state: Boolean): ToggleState? = values().firstOrNull { it.state == state }
    }
}
