/*
 * Shows a list of important-information sections loaded through ImportantInformationViewModel,
 * building one tappable row per section in code. onCreate inflates the layout, hands the view
 * model and snackbar holder to BaseActivity, observes content and error, shows a loader and starts
 * the fetch in lifecycleScope. When content arrives, populateScreen walks the screen data and, for
 * each shown item, calls addSectionContainer, addSectionRow and setRowClickListener in that order.
 * These calls share state through mainConstraint, previousMainConstraint and sectionCount. Tapping
 * a row opens WebViewActivity with the row's title plus either HTML text or a URL.
 */
package com.soldara.cfg.hbk.mobile.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import app.ui.BaseActivity
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.LegalInfoContent
import app.config.WebLinks
import app.binding.ActivityImportantInformationBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialogs.dpToPx
import app.viewmodel.DialogViewModel
import app.viewmodel.Event
import app.viewmodel.ImportantInformationViewModel

class ImportantInformationActivity : BaseActivity() {

    private lateinit var binding: ActivityImportantInformationBinding
    private val viewModel by viewModel<ImportantInformationViewModel>()
    /**
     * Child index at which the next section container is inserted into importantInformationLayout,
     * so sections keep their data order at positions 0, 1, 2 and so on.
     */
    private var sectionCount = 0
    /**
     * The section container currently being filled; addSectionRow and setRowClickListener act on
     * whatever addSectionContainer last stored here.
     */
    private lateinit var mainConstraint: ConstraintLayout
    /**
     * Anchor for the next container. populateScreen sets it to the parent layout before any
     * container is added, because reading this lateinit earlier would throw.
     */
    private lateinit var previousMainConstraint: ConstraintLayout

    override lateinit var coordinatorLayout: CoordinatorLayout
    override lateinit var baseViewModel: DialogViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImportantInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both lateinit overrides are set here, before observeViewModel runs.
        baseViewModel = viewModel
        coordinatorLayout = binding.snackBarHolder
        setupViews()
        observeViewModel()
        // The loader is hidden again by either onContentChanged or onErrorChanged.
        showLoading()
        lifecycleScope.launch {
            viewModel.getImportantInformationContent()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.getContent().observe(this) { onContentChanged(it) }
        viewModel.getLoadError().observe(this) { onErrorChanged(it) }
    }

    /**
     * A null value only hides the loader. populateScreen reads the current value from the view
     * model rather than this parameter.
     */
    private fun onContentChanged(content: LegalInfoContent?) {
        content?.let {
            populateScreen()
        }
        hideLoading()
    }

    /**
     * The event's payload is not inspected, so any emission shows the generic error dialog.
     */
    private fun onErrorChanged(event: Event<Boolean>?) {
        hideLoading()
        viewModel.launchGenericError(onDismissAction = {})
    }

    /**
     * For example, the first call sees the parent as anchor and pins the container top-to-top with
     * 38dp. A later call pins it to the previous section's bottom with 8dp, sharing that section's
     * start and end.
     */
    private fun addSectionContainer() {
        val constraintSet = ConstraintSet()
        // The first section hangs from the top of the parent layout, later ones below the previous section
        val fromParent = previousMainConstraint == binding.importantInformationLayout
        val margin = dpToPx(if (fromParent) 38f else 8f, this)
        val anchorSide = if (fromParent) ConstraintSet.TOP else ConstraintSet.BOTTOM

        val container = ConstraintLayout(this).apply {
            id = View.generateViewId()
            // A width of 0 leaves the width to the start and end constraints set below.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        binding.importantInformationLayout.addView(container, sectionCount)

        // The set is cloned after addView so that it already contains the new child.
        constraintSet.clone(binding.importantInformationLayout)
        constraintSet.connect(container.id, TOP, previousMainConstraint.id, anchorSide, margin)
        constraintSet.connect(container.id, START, previousMainConstraint.id, START, 0)
        constraintSet.connect(container.id, END, previousMainConstraint.id, END, 0)
        constraintSet.applyTo(binding.importantInformationLayout)

        mainConstraint = container
        sectionCount++
    }

    /**
     * Places the title at the container's top-start and the arrow at its top-end. A separator goes
     * 16dp under the title, spanning from the title's start to the arrow's end. The container then
     * becomes the anchor for the next section.
     */
    private fun addSectionRow(title: String) {
        val constraintSet = ConstraintSet()

        val titleTv = TextView(this).apply {
            id = View.generateViewId()
        }
        mainConstraint.addView(titleTv, 0)

        // Each child gets its own clone-connect-apply pass, made after it is added, so each pass
        // sees the current children.
        constraintSet.clone(mainConstraint)
        constraintSet.connect(titleTv.id, TOP, mainConstraint.id, TOP, 0)
        constraintSet.connect(titleTv.id, START, mainConstraint.id, START, 0)
        titleTv.setTextAppearance(de.solbenex.onlinebanking.R.style.TextBodyBlackLeft)
        titleTv.text = title
        constraintSet.applyTo(mainConstraint)

        val arrowIv = ImageView(this).apply {
            id = View.generateViewId()
        }
        mainConstraint.addView(arrowIv, 1)

        constraintSet.clone(mainConstraint)
        constraintSet.connect(arrowIv.id, TOP, mainConstraint.id, TOP, 0)
        constraintSet.connect(arrowIv.id, END, mainConstraint.id, END, 0)
        arrowIv.setImageResource(de.solbenex.onlinebanking.R.drawable.ic_right)
        constraintSet.applyTo(mainConstraint)

        val separator = View(this).apply {
            id = View.generateViewId()
            // One pixel high; the 0 width is stretched between the title and arrow constraints.
            layoutParams = LinearLayout.LayoutParams(0, 1)
            setBackgroundResource(de.solbenex.onlinebanking.R.color.important_info_separator)
        }
        mainConstraint.addView(separator, 2)

        constraintSet.clone(mainConstraint)
        constraintSet.connect(separator.id, TOP, titleTv.id, BOTTOM, dpToPx(16F, this))
        constraintSet.connect(separator.id, START, titleTv.id, START, 0)
        constraintSet.connect(separator.id, END, arrowIv.id, END, 0)
        constraintSet.applyTo(mainConstraint)

        previousMainConstraint = mainConstraint
    }

    private fun setRowClickListener(dataType: String, data: String, title: String) {
        // Set on the whole container, so a tap anywhere in the row opens the page.
        mainConstraint.setOnClickListener { openWebView(title, dataType, data, it) }
    }

    private fun openWebView(title: String, dataType: String, data: String, view: View) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("TITLE", title)
        // Any other dataType sends only the TITLE extra.
        if (dataType == "DISPLAY_TEXT")
            intent.putExtra("HTML", data)
        else if (dataType == "LINK")
            intent.putExtra("URL", data)

        startActivity(intent)
    }

    private fun populateScreen() {
        val screenData = viewModel.getContent().value?.screenData
        // The parent layout is the anchor for the first section's container.
        previousMainConstraint = binding.importantInformationLayout

        screenData?.forEach { item ->
            // Sections listed in WebLinks are not shown on this screen
            if (!WebLinks.sections.contains(item.label)) {
                addSectionContainer()
                addSectionRow(item.label)
                setRowClickListener(item.action, item.content, item.label)
            }
        }
    }

    private fun setupViews() {
        binding.backIv.setOnClickListener { onBackClicked(it) }
        binding.titleTv.text = getString(de.solbenex.onlinebanking.R.string.important_info)
        // This replaces the listener set two lines above, so taps reach onCloseClicked; both
        // handlers call finish().
        binding.backIv.setOnClickListener { onCloseClicked(it) }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    companion object {
        private val TAG = ImportantInformationActivity::class.simpleName
    }


}
