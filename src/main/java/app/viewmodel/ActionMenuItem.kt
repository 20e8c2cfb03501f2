package app.viewmodel

class ActionMenuItem(private val title: Int, private val separator: Boolean = true, private val action: () -> Unit) : MenuItem2 {
    /**
     * Fixed for every instance, so this item always reports REDIRECT.
     */
    private val type: MenuItemType = MenuItemType.REDIRECT

    override fun getType(): MenuItemType {
        return type
    }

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
