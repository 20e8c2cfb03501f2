package app.contacts

import androidx.lifecycle.lifecycleScope
import app.config.WebRoute
import app.viewmodel.PersonalDataViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import webview.BaseConsentFragment

class PersonalDataChangeLandlineFragment : BaseConsentFragment() {
    /**
     * Same activity-scoped instance the details screen observes.
     */
    private val viewModel: PersonalDataViewModel by activityViewModel()

    init {
        setMainUrl(WebRoute.CHANGE_LANDLINE.key)
        setFinishUrl(WebRoute.PERSONAL_DATA.key)
        setLogoutUrl(
            WebRoute.HOMEPAGE_WITH_HOMEPAGE_TAG.key
        )
    }

    override fun handleRedirectOnSuccess(url: String) {
        // On success, returns the shared view model to the details screen.
        lifecycleScope.launch {
            viewModel.goToDetails()
        }
    }
}
