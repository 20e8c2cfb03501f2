package app.viewmodel

/**
 * A menu entry whose getType says which MenuItemType it is.
 */
interface MenuItem2 {
    fun getType(): MenuItemType
}
