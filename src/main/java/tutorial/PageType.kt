/*
 * Layout choices for tutorial pages; SPECIAL pages get their own fragment class.
 */
package tutorial

enum class PageType {
    SIDE,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    BOTTOM_MIDDLE,
    TOP_LEFT,
    TOP_RIGHT,
    SPECIAL
}
