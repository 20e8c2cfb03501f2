package app.widget

/**
 * Like also: passes the receiver to block (as it) and returns it for chaining.
 */
inline fun <Template> Template.applyTo(block: (Template) -> Unit): Template {
    block(this)
    return this
}
