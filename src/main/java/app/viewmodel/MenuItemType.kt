package app.viewmodel

/**
 * Kind of a menu entry, as reported by MenuItem.getType.
 */
enum class MenuItemType {
    TOGGLE,
    REDIRECT,
    TITLE,
    ENDER
}
