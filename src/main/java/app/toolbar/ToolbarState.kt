package app.toolbar

/**
 * Badge state of a CollapsibleToolbar icon: SHOW shows the badge, NONE hides it.
 */
enum class ToolbarState {
    NONE,
    SHOW
}
