/*
 * Menu row of type TITLE with an integer title, optional error text, a separator flag, a tap
 * action and a URL callback for errors.
 */
package app.viewmodel

import android.text.SpannableString

class TitleItem(
    val title: Int,
    val hasError: Boolean = false,
    val errorMessage: SpannableString?=null,
    val separator: Boolean = true,
    val action: (() -> Unit)? = null,
    val onErrorAction: ((url: String) -> Unit)? = null,
) : MenuItem {
    override val type: MenuItemType = MenuItemType.TITLE
}
