package discover

import android.content.Intent

/**
 * The intent extra that carries the QES transaction URL from the discover screen
 * (app.discover.RedirectContract) to QesLimitIncreaseWebViewActivity.
 */
object DiscoverIntentHelper {

    const val URL_KEY = "URL_KEY"

    /**
     * Null when the intent carries no URL; the activity then loads nothing.
     */
    fun extractUrl(intent: Intent): String? = intent.getStringExtra(URL_KEY)
}
