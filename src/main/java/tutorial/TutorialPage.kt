package tutorial

/**
 * One page of the tutorial: its text and the [PageType] that picks the page layout.
 */
data class TutorialPage(val text: String, val type: PageType) : java.io.Serializable
