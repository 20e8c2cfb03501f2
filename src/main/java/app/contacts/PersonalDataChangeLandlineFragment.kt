/*
 * Opens the landline-change route in the inherited webview, with its finish and logout routes, and
 * sends the activity-scoped view model back to details on finish.
 */
package app.contacts

import androidx.lifecycle.lifecycleScope
import app.config.WebRoute
import app.viewmodel.PersonalDataViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import webview.GenericWebviewFragment

open class PersonalDataChangeLandlineFragment : GenericWebviewFragment() {
    private val viewModel: PersonalDataViewModel by activityViewModel()

    init {
        mainUrl = WebRoute.CHANGE_LANDLINE.key
        finishUrl = WebRoute.PERSONAL_DATA.key
        logoutUrl =
            WebRoute.HOMEPAGE_WITH_HOMEPAGE_TAG.key
    }

    /**
     * The url is not inspected, so every call triggers the same navigation.
     */
    override fun finishOnUrl(url: String) {
        lifecycleScope.launch {
            viewModel.goToDetails()
        }
    }
}
