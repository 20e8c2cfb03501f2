package app.viewmodel

/**
 * A menu entry whose type says which MenuItemType it is.
 */
interface MenuItem2 {
    val type: MenuItemType
}
