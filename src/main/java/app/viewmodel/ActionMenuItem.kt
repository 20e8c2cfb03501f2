/*
 * Menu entry of REDIRECT type holding a title resource id, a separator flag (true by default) and
 * an action callback.
 */
package app.viewmodel

class ActionMenuItem(private val title: Int, private val separator: Boolean = true, private val action: () -> Unit) : MenuItem {
    override val type: MenuItemType = MenuItemType.REDIRECT

    fun getAction(): () -> Unit {
        return action
    }

    fun isSeparator(): Boolean {
        return separator
    }

    fun getTitle(): Int {
        return title
    }
}
