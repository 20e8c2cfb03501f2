/*
 * Names the front or back of a card, each keyed by its own name.
 */
package app.viewmodel

enum class CardSide(val key: String) {
    FRONT("FRONT"),
    BACK("BACK")
}
