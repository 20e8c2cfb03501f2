/*
 * Web view screen for changing the reference account, with finish and logout routes set the other
 * way round from ChangePinFragment, and a green status bar.
 */
package app.mycard.menu

import androidx.core.content.ContextCompat
import app.config.WebRoute
import app.viewmodel.MainViewModel
import de.solbenex.onlinebanking.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import webview.GenericWebviewFragment

class ChangeReferenceAccountFragment : GenericWebviewFragment() {

    private val viewModel by activityViewModel<MainViewModel>()
    
    private var referenceKey = "finance_changeReferenceAccount"

    init {
        // Configure dengan 3-tier route strategy
        mainUrl = WebRoute.CHANGE_REFERENCE_NUMBER.key
        finishUrl = WebRoute.HOMEPAGE_WITH_HOMEPAGE_TAG.key
        logoutUrl = WebRoute.HOMEPAGE.key
    }

    override val analyticsScreen: String? get() = referenceKey

    /**
     * Tints the hosting window's status bar; nothing happens while the fragment has no activity.
     */
    override fun applyStatusBarColor() {
        activity?.window?.apply {
            statusBarColor = ContextCompat.getColor(fragmentContext, R.color.primary_green)
        }
    }
}
