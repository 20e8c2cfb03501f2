package app.managers

/**
 * The analytics backend: tracks states and actions, hands out the visitor id and switches
 * tracking on or off with the user's consent (app.consent.AdobeTracker).
 */
interface Tracker {
    fun trackAction(action: String, data: Map<String, String>?)

    fun trackState(state: String, data: Map<String, String>?)

    /** Hands back url with the visitor information appended. */
    fun fetchIdentifier(url: String, callback: (String) -> Unit)

    fun setPrivacyOptIn(isOptedIn: Boolean)

    fun fetchVisitorId(callback: (String?) -> Unit)
}
