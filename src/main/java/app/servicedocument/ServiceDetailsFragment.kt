/*
 * Builds a service menu at runtime: for each entry of a fixed two-item list it appends a
 * ConstraintLayout row to the binding's container, fills it with a title, a right-arrow icon and a
 * separator, and makes the row call the activity-scoped view model's navigateTo with that entry's
 * option. A separate contact button navigates to CONTACT_FORM. mainConstraint and
 * previousMainConstraint are shared between calls, so per item the order addRow, addTitleRow,
 * bindRowClick must hold: addTitleRow fills the row addRow just created, and it advances the
 * anchor that the next row chains below. rowCount supplies each row's insertion index.
 */
package app.servicedocument

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.ServiceInfoBinding
import app.dialogs.dpToPx
import app.viewmodel.DocumentUploadViewModel
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ServiceDetailsFragment : BaseFragment() {

    private lateinit var binding: ServiceInfoBinding
    private val viewModel: DocumentUploadViewModel by activityViewModel()
    /**
     * Child index for the next inserted row, so rows come first in the container's child order in
     * list order; reset in onDestroyView.
     */
    private var rowCount: Int = 0
    private lateinit var mainConstraint: ConstraintLayout
    /**
     * View the next row's top is attached to: the container itself for the first row, then the
     * most recently filled row.
     */
    private lateinit var previousMainConstraint: ConstraintLayout
    private var screenTag = "account_service"
    /**
     * Lazy so resources are read only on first use in setupRows, once the fragment is attached.
     */
    private val items: List<ServiceInfoData> by lazy {
        listOf(
            ServiceInfoData(ServiceOption.FAQ, this.resources.getString(R.string.service_details_info_faq_title)),
            ServiceInfoData(ServiceOption.DOCUMENT_UPLOAD, this.resources.getString(R.string.service_details_info_document_upload_title))
        )
    }
    init {
        screenName = this::class.java.simpleName
    }

    override val analyticsScreen: String
        get() = screenTag

    private fun bindContactButton() {
        binding.makeContactButtonLayout.setOnClickListener(::onContactClick)
    }

    private fun onContactClick(v: View) {
        viewModel.navigateTo(ServiceOption.CONTACT_FORM)
    }

    private fun addRow() {
        val constraintSet = ConstraintSet()
        // The first row hangs from the container's TOP with 38dp; later rows hang from the
        // previous row's BOTTOM with 8dp, so the second row's top sits 8dp below the first row.
        val margin = if (previousMainConstraint == binding.container) {
            dpToPx(38f, fragmentContext)
        } else {
            dpToPx(8f, fragmentContext)
        }
        val sideFrom =
            if (previousMainConstraint == binding.container) ConstraintSet.TOP else ConstraintSet.BOTTOM
        mainConstraint = ConstraintLayout(fragmentContext).apply {
            id = View.generateViewId()
            // Zero width lets the START/END constraints below stretch the row between the two
            // margin views.
            val linearParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams = linearParams
            binding.container.addView(this, rowCount)
        }
        // Cloned after addView so the set includes the new child before its constraints are added.
        constraintSet.clone(binding.container)
        constraintSet.connect(
            mainConstraint.id,
            ConstraintSet.TOP,
            previousMainConstraint.id,
            sideFrom,
            margin
        )
        constraintSet.connect(
            mainConstraint.id, ConstraintSet.START, binding.serviceInfoLeftMargin.id,
            ConstraintSet.START, 0
        )
        constraintSet.connect(
            mainConstraint.id, ConstraintSet.END, binding.serviceInfoRightMargin.id,
            ConstraintSet.END, 0
        )
        constraintSet.applyTo(binding.container)
        rowCount++
    }

    /**
     * Fills the row most recently created by addRow; requires mainConstraint to be set first.
     */
    private fun addTitleRow(title: String) {
        val textView = TextView(fragmentContext)
        val imageView = ImageView(fragmentContext)
        val separatorView = View(fragmentContext)

        val constraintSet = ConstraintSet()
        textView.apply {
            id = View.generateViewId()
            // Children go in at fixed indices 0, 1, 2: text, icon, separator.
            mainConstraint.addView(this, 0)
            constraintSet.clone(mainConstraint)
            constraintSet.connect(
                id, ConstraintSet.TOP, mainConstraint.id,
                ConstraintSet.TOP, 0
            )
            constraintSet.connect(
                id, ConstraintSet.START, mainConstraint.id,
                ConstraintSet.START, 0
            )
            setTextAppearance(R.style.TextBodyBlackLeft)
            text = title
        }
        constraintSet.applyTo(mainConstraint)

        imageView.apply {
            id = View.generateViewId()
            mainConstraint.addView(this, 1)
            constraintSet.clone(mainConstraint)
            constraintSet.connect(
                id, ConstraintSet.TOP, mainConstraint.id,
                ConstraintSet.TOP, 0
            )
            constraintSet.connect(
                id, ConstraintSet.END, mainConstraint.id,
                ConstraintSet.END, 0
            )
            setImageResource(R.drawable.ic_right)
        }
        constraintSet.applyTo(mainConstraint)
        separatorView.apply {
            id = View.generateViewId()
            // One-pixel-high line whose width comes from spanning the text's start to the icon's
            // end, 16dp below the text.
            val linearParams = LinearLayout.LayoutParams(0, 1)
            layoutParams = linearParams
            setBackgroundResource(R.color.important_info_separator)
            mainConstraint.addView(this, 2)
            constraintSet.clone(mainConstraint)
            constraintSet.connect(
                id, ConstraintSet.TOP, textView.id,
                ConstraintSet.BOTTOM, dpToPx(16f, fragmentContext)
            )
            constraintSet.connect(
                id, ConstraintSet.START, textView.id,
                ConstraintSet.START, 0
            )
            constraintSet.connect(
                id, ConstraintSet.END, imageView.id,
                ConstraintSet.END, 0
            )
        }
        constraintSet.applyTo(mainConstraint)
        // Advancing the anchor here is what makes the next addRow stack beneath this row.
        previousMainConstraint = mainConstraint
    }


    private fun bindRowClick(action: ServiceOption) {
        // Captures this row's option; must run before the next addRow replaces mainConstraint.
        mainConstraint.setOnClickListener { onRowClick(action, it) }
    }

    private fun onRowClick(action: ServiceOption, v: View) {
        viewModel.navigateTo(action)
    }

    private fun setupRows() {
        // Resetting the anchor makes a recreated view start again with the 38dp top row.
        previousMainConstraint = binding.container
        for (item in items) {
            addRow()
            addTitleRow(item.label)
            bindRowClick(item.option)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here; the fragment's returned view is attached by the fragment framework.
        binding = ServiceInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRows()
        bindContactButton()
    }

    override fun onDestroyView() {
        // Without this reset, rows added after view recreation would use indices past the
        // container's child count.
        rowCount = 0
        super.onDestroyView()
    }


}
