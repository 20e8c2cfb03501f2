package app.widget

/**
 * Like apply: runs block on the receiver and returns it for chaining.
 */
inline fun <Template> Template.applyTo(block: Template.() -> Unit): Template {
    block(this)
    return this
}
