/*
 * Menu row of type ENDER pairing an integer title with transaction text.
 */
package app.viewmodel

class TransactionItem(
    val title: Int,
    val transactInfo: String,
) : MenuItem {
    override val type: MenuItemType = MenuItemType.ENDER
}
