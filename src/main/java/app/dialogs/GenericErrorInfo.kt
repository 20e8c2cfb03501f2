/*
 * Holds optional overrides for an error's title, as a number or as text, and for its dismiss
 * action.
 */
package app.dialogs

data class GenericErrorInfo(
        val customTitle: Int? = null,
        val customOnDismissAction: (() -> Unit)? = null,
        val customTitleText: String? = null
)
