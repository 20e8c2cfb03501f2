package app.mycard.menu

import androidx.core.content.ContextCompat
import app.config.WebRoute
import app.consent.BaseConsentFragment
import app.viewmodel.MainViewModel
import de.solbenex.onlinebanking.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ChangeReferenceAccountFragment : BaseConsentFragment() {

    private val viewModel by activityViewModel<MainViewModel>()
    
    private var referenceKey = "finance_changeReferenceAccount"

    init {
        // Configure dengan 3-tier route strategy
        setPrimaryRouteKey(WebRoute.CHANGE_REFERENCE_NUMBER.key)
        // Here the tagged homepage comes before the plain one, unlike ChangePinFragment and
        // DispoClickPageConfig.
        setSecondaryRouteKey(WebRoute.HOMEPAGE_WITH_HOMEPAGE_TAG.key)
        setTertiaryRouteKey(WebRoute.HOMEPAGE.key)
    }

    override fun getStatusKey(): String = referenceKey

    /**
     * Replaces the status bar colour with primary_green. Nothing happens while the fragment has no
     * activity or window.
     */
    override fun applyStatusBarColor() {
        activity?.window?.apply {
            statusBarColor = ContextCompat.getColor(fragmentContext, R.color.primary_green)
        }
    }
}
