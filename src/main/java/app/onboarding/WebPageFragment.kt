/*
 * Configures the generic web view for onboarding. A logout route plus lists of visited and in-app
 * routes are filled at construction, and the start URL comes from the bundle that newInstance
 * writes. onCreateView reads that URL and adjusts the lists before delegating to the parent's
 * onCreateView. When finishOnUrl is invoked, the onboarding view model, looked up in the
 * activity's store, is told to move to the next step.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.WebRoute
import webview.GenericWebviewFragment
import org.koin.android.ext.android.getKoinScope
import app.viewmodel.OnboardingMainViewModel
import org.koin.androidx.viewmodel.resolveViewModel

class WebPageFragment: GenericWebviewFragment() {

    init {
        logoutUrl = WebRoute.HOMEPAGE_LOGOUT_LINK.key
        visitedUrls.add(WebRoute.EMAIL_ONBOARDING_REGISTRATION.key)
        visitedUrls.add(WebRoute.MOBILE_NUMBER_ONBOARDING_REGISTRATION.key)
        visitedUrls.add(WebRoute.CHANGE_PASSWORD_ONBOARDING_REGISTRATION.key)
        visitedUrls.add(WebRoute.MASTERCARD_IDC_ONBOARDING_REGISTRATION.key)
        visitedUrls.add(WebRoute.MOBILE_NUMBER_EDIT_ONBOARDING_REGISTRATION.key)
        visitedUrls.add(WebRoute.MOBILE_NUMBER_VERIFICATION_READONLY.key)
        inAppUrls.add(WebRoute.WELCOME_ONBOARDING_REGISTRATION.key)
        inAppUrls.add(WebRoute.NEW_NUMBER_VERIFICATION_ONBOARDING_REGISTRATION.key)
    }

    override fun notifyHostCancel() {
        super.notifyHostCancel()
    }

    override fun finishOnUrl(url: String) {
        resolveViewModel(
            vmClass = OnboardingMainViewModel::class,
            viewModelStore = requireActivity().viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
        // View model shared with the hosting activity
        val viewModel: OnboardingMainViewModel by lazy(LazyThreadSafetyMode.NONE) {
            val viewModelStore = requireActivity().viewModelStore
            val extras = defaultViewModelCreationExtras
            resolveViewModel(
                vmClass = OnboardingMainViewModel::class,
                viewModelStore = viewModelStore,
                extras = extras,
                qualifier = null,
                scope = getKoinScope(),
                parameters = null
            )
        }
        // The lazy delegate is resolved here, on first use, from the activity's view model store.
        viewModel.navigateToNextStep()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // A missing or null URL_EXTRA leaves mainUrl and the lists as set in init; otherwise the
        // start URL is taken out of visitedUrls.
        arguments?.getString("URL_EXTRA", null)?.let {
            mainUrl = it
            visitedUrls.remove(it)
            // For these two verification routes, the edit-number route moves from visitedUrls to
            // inAppUrls.
            if (it == WebRoute.NEW_NUMBER_VERIFICATION_ONBOARDING_REGISTRATION.key || it == WebRoute.MOBILE_NUMBER_VERIFICATION_READONLY.key) {
                visitedUrls.remove(WebRoute.MOBILE_NUMBER_EDIT_ONBOARDING_REGISTRATION.key)
                inAppUrls.add(WebRoute.MOBILE_NUMBER_EDIT_ONBOARDING_REGISTRATION.key)
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        /**
         * Stores the URL under the same URL_EXTRA key that onCreateView reads, so a fragment
         * recreated from its arguments gets the same start URL.
         */
        fun newInstance(url: String): WebPageFragment {
            val bundle = Bundle()
            bundle.putString("URL_EXTRA", url)

            val fragment = WebPageFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
