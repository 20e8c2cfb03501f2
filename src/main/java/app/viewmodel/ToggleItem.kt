/*
 * Menu row of type TOGGLE with its initial state, disable and block flags, subTitle defaulting to
 * -1, and a checked-state callback.
 */
package app.viewmodel

class ToggleItem(
    val title: Int,
    val separator: Boolean = true,
    val isDisabled: Boolean = false,
    val blockToggle: Boolean = false,
    val initialState: Boolean,
    val subTitle: Int = -1,
    val action: (isChecked: Boolean) -> Unit,
) : MenuItem {
    override val type: MenuItemType = MenuItemType.TOGGLE
}
