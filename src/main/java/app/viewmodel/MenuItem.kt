package app.viewmodel

/**
 * A menu entry whose type says which MenuItemType it is.
 */
interface MenuItem {
    val type: MenuItemType
}
