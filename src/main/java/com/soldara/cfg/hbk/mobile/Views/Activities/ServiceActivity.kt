/*
 * Hosts the service screens in one fragment frame: a fresh launch shows the details fragment.
 * Navigation events from the document upload view model either push the upload fragment onto the
 * back stack or open WebViewActivity for the FAQ or the contact form. The toolbar title follows
 * the back stack depth, where zero entries means the details screen. Upload loading states from
 * the same view model show or hide the loading indicator. The binding is inflated before
 * observeViewModel because its listeners use it, and baseViewModel and coordinatorLayout are
 * assigned before that call so both are initialized when super.observeViewModel runs.
 */
package com.soldara.cfg.hbk.mobile.Views.Activities

import android.content.Intent
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.BaseActivity
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import app.binding.ServiceActivityBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.DialogViewModel
import app.viewmodel.DocumentUploadViewModel
import app.servicedocument.ServiceDetailsFragment
import app.servicedocument.ServiceDocumentUploadFragment
import app.servicedocument.ServiceOption
import app.config.Destination
import app.config.LoadingState
import app.config.WebLinks

class ServiceActivity : BaseActivity() {

    private val viewModel: DocumentUploadViewModel by viewModel()
    /**
     * Both lateinit overrides are assigned in onCreate, and baseViewModel holds the same instance
     * as viewModel; reading either earlier throws.
     */
    override lateinit var baseViewModel: DialogViewModel
    override lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var binding: ServiceActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseViewModel = viewModel
        binding = ServiceActivityBinding.inflate(layoutInflater)
        coordinatorLayout = binding.snackBarHolder
        // On recreation the fragment manager restores the fragment already in the frame, so adding
        // one only without saved state avoids a second copy. It is not put on the back stack,
        // which keeps the count at zero for the details screen.
        if (savedInstanceState == null) showFragment(ServiceDetailsFragment(), false)
        observeViewModel()
        val view = binding.root
        setContentView(view)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Fires on every push and pop, so the title tracks the fragment shown.
        supportFragmentManager.addOnBackStackChangedListener { updateTitle() }
        binding.backButton.setOnClickListener {
            onBackPressed()
            // The count is read after the back press has been handled, and zero means the details
            // fragment is showing again.
            if (supportFragmentManager.backStackEntryCount == 0) {
                binding.title.text = getString(R.string.service_details_info_title)
            }
        }
        viewModel.getNavigation().observe(this) { event ->
            when (event.getContentIfNotHandled()) {
                ServiceOption.DOCUMENT_UPLOAD -> {
                    binding.title.text = getString(R.string.service_details_info_document_upload_title)
                    // Pushed onto the back stack so back returns to the details fragment. The
                    // resulting count of one keeps the upload title in updateTitle.
                    showFragment(ServiceDocumentUploadFragment(), true)
                }
                ServiceOption.FAQ -> {
                    // Opens the web screen only; the title is left unchanged.
                    openWebView(Destination.FAQ)
                }
                ServiceOption.CONTACT_FORM -> {
                    // This title lasts only while the web screen is open. On return, onResume
                    // recomputes it, and zero back stack entries give the details title again.
                    binding.title.text = getString(R.string.service_details_info_make_contact_form_title)
                    startActivity(Intent(this, WebViewActivity::class.java).apply {
                        // The destination is sent as its enum ordinal, so reordering the
                        // Destination constants changes the number sent.
                        putExtra(WebLinks.viewTypeKey, Destination.FEEDBACK_NO_REASON.ordinal)
                    })
                }
                else -> {}
            }
        }
        viewModel.getUploadState().observe(this) {
            it.getContentIfNotHandled()?.let { state ->
                when (state.status) {
                    // Every status other than LOADING hides the indicator.
                    LoadingState.Status.LOADING -> showLoading()
                    else -> hideLoading()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateTitle()
    }

    private fun updateTitle() {
        // Any non-empty back stack maps to the upload title, since the upload fragment is the only
        // one this class pushes.
        binding.title.text = getString(
            if (supportFragmentManager.backStackEntryCount == 0) R.string.service_details_info_title
            else R.string.service_details_info_document_upload_title
        )
    }

    private fun openWebView(destination: Destination) {
        startActivity(Intent(this, WebViewActivity::class.java).apply {
            putExtra(WebLinks.viewTypeKey, destination.ordinal)
        })
    }

    fun showFragment(fragment: BaseFragment, addToBackStack: Boolean) {
        supportFragmentManager.beginTransaction().run {
            // Only enter and exit animations are given, so popping uses no custom animation.
            setCustomAnimations(
                R.anim.fragment_slide_in_right,
                R.anim.fragment_slide_out_left,
            )
            replace(binding.serviceInfoFrame.id, fragment)
            // Every entry is named after ServiceDetailsFragment whichever fragment is pushed; this
            // class reads only the count.
            if (addToBackStack) addToBackStack(ServiceDetailsFragment::class.java.simpleName)
            // Committing after the state has been saved does not throw, but the transaction can
            // then be lost if the activity is recreated.
            commitAllowingStateLoss()
        }
    }
}
