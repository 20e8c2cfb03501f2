/*
 * Shows a bottom sheet where the user edits a transaction filter (search text, minimum and maximum
 * amount, date range) and reports the result to a TransactionFilterListener. newInstance packs the
 * starting filter and an optional earliest date into arguments. onCreateView reads them into
 * initialFilter and into a separate working copy, filter, which the text watchers and the date
 * picker change. After each edit, range and length checks restyle the fields, and
 * updateButtonsState compares the working copy with initialFilter to enable Apply. Inset and
 * global layout callbacks measure header, footer and window heights and resize the scroll area
 * when the keyboard opens.
 */
package transaction.filter.dialog

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.binding.TransactionFilterDialogBinding
import app.dialogs.formatDecimal2
import app.dialogs.formatGermanDate
import app.dialogs.hideKeyboardFromFragment
import app.dialogs.parseLocalizedDouble
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions.TransactionFilter
import de.solbenex.onlinebanking.R
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class TransactionFilterDialog : BottomSheetDialogFragment() {
    private lateinit var binding: TransactionFilterDialogBinding
    /**
     * The filter as received; it is left untouched so updateButtonsState can tell whether the user
     * changed anything.
     */
    private var initialFilter: TransactionFilter = TransactionFilter()
    /**
     * The working copy the fields edit; it starts as an empty TransactionFilter when no filter
     * argument was given.
     */
    private var filter: TransactionFilter = TransactionFilter()
    /**
     * Earliest day the picker allows; while null, showDatePicker falls back to 90 days before
     * today.
     */
    private var minimumDate: Date? = null

    // propriedades de ajuste de teclado
    var windowHeight = 0
    /**
     * These stay 0 until the layout listener measures them, and updateLayoutSizes does nothing
     * while any of the three is 0.
     */
    var headHeight = 0
    var footerHeight = 0
    /**
     * The listener is a plain field, not part of the arguments, so setFilterListener must be
     * called on each instance; if the fragment is recreated, the calls below find null and notify
     * no one.
     */
    private var listener: TransactionFilterListener? = null

    companion object {
        /**
         * Also used as the prefix of the date picker's fragment tag.
         */
        val TAG: String = TransactionFilterDialog::class.java.simpleName
        private const val TransactionFilterExtra: String = "FilterExtra"
        private const val SelectableMinimumDateExtra: String = "SelectableMinimumDateExtra"

        /**
         * @param filter         a TransactionFilter to initialize the dialog
         * @param minimumDateDate date to use a the earliest selectable date
         * @return a TransactionFilterDialog to show.
         */
        fun newInstance(
            filter: TransactionFilter?,
            minimumDateDate: Date?,
        ): TransactionFilterDialog {
            val transactionFilterDialog = TransactionFilterDialog() // new instance of the DialogFragment
            val bundle = Bundle() // bundle to pass parameters
            if (filter != null) // if we passed a filter object
                bundle.putSerializable(TransactionFilterExtra, filter) // add it to the bundle
            // A null date is simply left out; onCreateView then reads the default 0 and keeps
            // minimumDate null.
            if (minimumDateDate != null) {
                bundle.putLong(SelectableMinimumDateExtra, minimumDateDate.time)
            }

            transactionFilterDialog.arguments = bundle // pass the arguments to the dialog

            return transactionFilterDialog
        }
    }

    fun setFilterListener(listener: TransactionFilterListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTransparentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = TransactionFilterDialogBinding.inflate(inflater, container, false)

        // Capturar argumentos (filtro)
        arguments?.let { args ->
            val filterExtra =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On Android 13 and newer the typed overload is used, older versions use the
                    // untyped call, and the result is checked with as? either way.
                    args.getSerializable(
                        TransactionFilterExtra,
                        TransactionFilter::class.java,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    args.getSerializable(TransactionFilterExtra)
                }
            (filterExtra as? TransactionFilter)?.let {
                initialFilter = it
                // A new TransactionFilter is built from the argument's fields, so edits to filter
                // never reach initialFilter. The dates can be shared because the dialog replaces
                // them with new Date objects and never changes them in place.
                filter =
                    TransactionFilter(
                        text = it.text,
                        valueMin = it.valueMin,
                        valueMax = it.valueMax,
                        startDate = it.startDate,
                        endDate = it.endDate,
                    )
            }
        }

        arguments?.let { args ->
            val data = args.getLong(SelectableMinimumDateExtra, 0L)

            // 0 doubles as the "absent" marker, so a minimum date exactly at the epoch is ignored.
            if (data != 0L) {
                minimumDate = Date(data)
            }
        }

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.let {
            // The window no longer fits the system bars itself, so bar and keyboard insets reach
            // onApplyInsets instead.
            WindowCompat.setDecorFitsSystemWindows(it, false)
            ViewCompat.setOnApplyWindowInsetsListener(it.decorView) { v, insets ->
                onApplyInsets(v, insets)
            }
        }

        // This listener stays registered for the dialog's lifetime, so every layout pass forces
        // the sheet back to expanded and non-draggable.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            this.adjustBottomSheet()
        }

        // Keeps measuring until header, footer and window are all positive, then unregisters
        // itself. Each pass still calls updateLayoutSizes, which returns early until all three
        // heights are known.
        view.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    headHeight = binding.headerView.height
                    footerHeight = binding.footerView.height
                    windowHeight = dialog?.window?.decorView?.height ?: 0

                    if (headHeight > 0 && footerHeight > 0 && windowHeight > 0) {
                        // Remover o listener depois de calcular o tamanho
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }

                    // Ajustar o tamanho dos layouts
                    updateLayoutSizes()
                }
            },
        )

        // populateFields runs before setupListeners, so filling the fields from the initial filter
        // fires none of the text watchers.
        populateFields()
        setupListeners()
    }

    private fun onApplyInsets(
        view: View,
        initialInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // The union of system bars and keyboard takes the larger bottom value, so insets.bottom is
        // the keyboard height when it is open and the navigation bar height otherwise.
        val insets =
            initialInsets.getInsets(WindowInsetsCompat.Type.systemBars() + WindowInsetsCompat.Type.ime())

        // Padding inferior acompanha barras do sistema e teclado
        binding.root.setPadding(0, 0, 0, insets.bottom)

        // The same bottom value feeds the height calculation, and keyboard visibility decides
        // whether the clear button is hidden.
        updateLayoutSizes(insets.bottom, initialInsets.isVisible(WindowInsetsCompat.Type.ime()))

        // Consuming the insets stops them from being dispatched to child views, so only the
        // padding set here accounts for them.
        return WindowInsetsCompat.CONSUMED
    }

    private fun adjustBottomSheet() {
        val bottomSheetDialog = dialog as? BottomSheetDialog
        // design_bottom_sheet is the container BottomSheetDialog wraps the content in; if it is
        // not found, nothing changes.
        val bottomSheet =
            bottomSheetDialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)

        bottomSheet?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED // Expande completamente
            behavior.isDraggable = false // Impede o usuário de arrastar
            // With dragging off and a peek height of 0, the sheet stays fully expanded instead of
            // settling at a partial height.
            behavior.peekHeight = 0
        }
    }

    private fun setupListeners() {
        // Tapping outside a field hides the keyboard and drops focus, which fires the focus
        // listeners below and their validation.
        binding.root.setOnClickListener { onRootClick(view = it) }
        binding.formContainer.setOnClickListener { onScrollContentClick(view = it) }

        // Campo de busca
        binding.searchEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Stores the trimmed text on every keystroke; an emptied field gives an empty
                    // string, not null.
                    filter.text = s?.toString()?.trim()
                    updateButtonsState()
                }
            },
        )
        binding.searchEditText.filters = arrayOf(InputFilter.LengthFilter(100))
        binding.searchEditText.setOnFocusChangeListener(::onSearchFocusChanged)

        // Valor mínimo
        val watcherMin =
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {}

                // The text may only be changed from afterTextChanged, which is why parsing and
                // reformatting start here and the other two callbacks stay empty.
                override fun afterTextChanged(editable: Editable?) = onValueMinChanged(editable)
            }
        binding.valueMinEditText.addTextChangedListener(watcherMin)
        // The watcher is kept in the EditText's tag so setTextPreservingWatcher can detach it
        // while reformatting; the TextInputLayout's tag is a separate slot that holds the error
        // flag.
        binding.valueMinEditText.tag = watcherMin
        binding.valueMinEditText.setOnFocusChangeListener(::onValueMinFocusChanged)

        // Valor máximo
        val watcherMax =
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {}

                override fun afterTextChanged(editable: Editable?) = onValueMaxChanged(editable)
            }
        binding.valueMaxEditText.addTextChangedListener(watcherMax)
        binding.valueMaxEditText.tag = watcherMax
        binding.valueMaxEditText.setOnFocusChangeListener(::onValueMaxFocusChanged)

        // Datas
        binding.dateStartEditText.keyListener = null
        // The cleared keyListener makes the date fields non-typable. A tap opens the picker only
        // when the field already has focus, because the tap that first gives focus opens it
        // through the focus listener, so one tap never opens two pickers.
        binding.dateStartEditText.setOnClickListener(::onStartDateClick)
        binding.dateStartEditText.setOnFocusChangeListener(::onStartDateFocusChanged)

        binding.dateEndEditText.keyListener = null
        binding.dateEndEditText.setOnClickListener(::onEndDateClick)
        binding.dateEndEditText.setOnFocusChangeListener(::onEndDateFocusChanged)

        // Botões
        binding.closeButton.setOnClickListener(::onCloseClick)
        binding.applyButton.setOnClickListener(::onApplyClick)
        binding.clearButton.setOnClickListener(::onClearClick)
    }

    private fun onCloseClick(view: View?) {
        hideKeyboardFromFragment(this)
        this.dismiss()
    }

    private fun onApplyClick(view: View?) {
        hideKeyboardFromFragment(this)

        // The sheet is dismissed before the listener is notified, and the working filter object
        // itself is handed over.
        this.dismiss()
        listener?.onFilterSelected(filter)
    }

    private fun onClearClick(view: View?) {
        hideKeyboardFromFragment(this)

        this.dismiss()
        // null tells the listener that no filter applies; the fields themselves are not reset.
        listener?.onFilterSelected(null)
    }

    private fun onRootClick(view: View) {
        hideKeyboardFromFragment(this)
        view.clearFocus()
    }

    private fun onScrollContentClick(view: View?) {
        hideKeyboardFromFragment(this)
        view?.clearFocus()
    }

    private fun onSearchFocusChanged(
        view: View?,
        hasFocus: Boolean,
    ) {
        validateField(binding.searchLayout, hasFocus)
    }

    private fun onValueMinFocusChanged(
        view: View,
        hasFocus: Boolean,
    ) {
        validateField(binding.valueMinLayout, hasFocus)
    }

    private fun onValueMaxFocusChanged(
        view: View?,
        hasFocus: Boolean,
    ) {
        validateField(binding.valueMaxLayout, hasFocus)
    }

    private fun onStartDateClick(view: View?) {
        if (view?.hasFocus() == true) {
            showDatePicker()
        }
    }

    private fun onStartDateFocusChanged(
        view: View?,
        hasFocus: Boolean,
    ) {
        if (hasFocus) {
            // Hides a keyboard left open by a text field before the picker covers the sheet.
            hideKeyboardFromFragment(this)

            showDatePicker()
        }
    }

    private fun onEndDateClick(view: View?) {
        if (view?.hasFocus() == true) {
            showDatePicker()
        }
    }

    private fun onEndDateFocusChanged(
        view: View?,
        hasFocus: Boolean,
    ) {
        if (hasFocus) {
            hideKeyboardFromFragment(this)
            showDatePicker()
        }
    }

    @Suppress("KotlinConstantConditions")
    private fun setErrorState(
        layout: TextInputLayout,
        hasError: Boolean,
    ) {
        // updateHintColor reads this flag back with tag == true.
        layout.tag = hasError
        val color =
            if (hasError) {
                R.color.color_2_cf_secondary_dark_hot_pink_t
            } else {
                R.color.color_black
            }
        layout.editText?.setTextColor(requireContext().getColor(color))
        val boxStrokeColor =
            if (hasError) {
                R.color.edit_text_error_stroke_color_list
            } else {
                R.color.edit_text_stroke_color_list
            }
        val stroke = requireContext().getColorStateList(boxStrokeColor)
        layout.setBoxStrokeColorStateList(stroke)
    }

    private fun refreshErrorStyle(
        layout: TextInputLayout,
        hasError: Boolean,
    ) {
        setErrorState(layout, hasError)
        updateHintColor(layout)
    }

    /**
     * Replaces the text without the tagged watcher attached; otherwise the watcher's parseAmount
     * would run again on its own formatted output. Without a tagged watcher, it just calls
     * setText.
     */
    private fun setTextPreservingWatcher(
        text: EditText,
        s: String?,
    ) {
        val watcher = text.tag as? TextWatcher

        if (watcher == null) {
            text.setText(s)
        } else {
            val hasFocus = text.hasFocus()

            text.removeTextChangedListener(watcher)
            text.setText(s)

            // restore cursor to the end if there is focus on the field
            if (hasFocus && text.text != null) {
                text.setSelection(text.text.length)
            }

            text.addTextChangedListener(watcher)
        }
    }

    private fun showDatePicker() {
        // Trabalhar diretamente com milissegundos UTC
        val calendarMin = Calendar.getInstance()
        if (minimumDate == null) { // default to 90 days before "now"
            calendarMin.add(Calendar.DAY_OF_YEAR, -90)
            // The time is set to local midnight of that day; after toUtcMillis it becomes UTC
            // midnight, the form the picker uses for whole days.
            calendarMin.set(Calendar.HOUR_OF_DAY, 0)
            calendarMin.set(Calendar.MINUTE, 0)
            calendarMin.set(Calendar.SECOND, 0)
            calendarMin.set(Calendar.MILLISECOND, 0)
        } else {
            // A given minimumDate is used as it is, including its time of day.
            calendarMin.timeInMillis = minimumDate!!.time
        }
        val minUtcMillis = toUtcMillis(calendarMin.time)

        // end today
        val calendarEnd =
            Calendar.getInstance().apply {
                // todayInUtcMilliseconds is already UTC midnight of today, so no conversion is
                // needed and future days cannot be chosen.
                timeInMillis = MaterialDatePicker.todayInUtcMilliseconds()
            }

        val endUtcMillis = calendarEnd.timeInMillis

        // Start and end limit the months shown, while the two validators disable single days
        // before the minimum or after today.
        val datePicker =
            MaterialDatePicker.Builder
                .dateRangePicker()
                .setTheme(R.style.Widget_AppTheme_MaterialDatePicker)
                .setTitleText(R.string.date_picker_select_period)
                .setPositiveButtonText(R.string.okay)
                .setNegativeButtonText(R.string.cancel)
                .setCalendarConstraints(
                    CalendarConstraints
                        .Builder()
                        .setStart(minUtcMillis)
                        .setEnd(endUtcMillis)
                        .setValidator(
                            CompositeDateValidator.allOf(
                                arrayListOf(
                                    DateValidatorPointForward.from(minUtcMillis),
                                    DateValidatorPointBackward.before(endUtcMillis),
                                ),
                            ),
                        ).build(),
                )

        // Pré-selecionar se tiver valores iniciais
        if (filter.startDate != null && filter.endDate != null) {
            // Preselection needs both ends; a filter with only one date opens the picker with
            // nothing selected.
            val selectionStart = toUtcMillis(filter.startDate!!)
            val selectionEnd = toUtcMillis(filter.endDate!!)
            datePicker.setSelection(androidx.core.util.Pair(selectionStart, selectionEnd))
        }

        val picker = datePicker.build()
        // Positive stores the range, negative clears both dates, and cancel only drops focus.
        picker.addOnPositiveButtonClickListener(::onDateRangeSelected)
        picker.addOnNegativeButtonClickListener(::onDateRangeCleared)
        picker.addOnCancelListener(::onDatePickerCancelled)
        picker.show(childFragmentManager, "${TAG}.DatePicker")
    }

    private fun onDateRangeSelected(selection: androidx.core.util.Pair<Long, Long>) {
        binding.formContainer.clearFocus()

        // [start, end] e ÚTC
        val calendarStart = Calendar.getInstance()
        // The picker returns UTC midnights, which become local midnights here; the end is pushed
        // to 23:59:59 so the whole last day counts. For example, in UTC+2 a picked range of the
        // 3rd to the 5th becomes the 3rd 00:00:00 to the 5th 23:59:59 local time.
        calendarStart.time = utcMillisToLocalDate(selection.first)
        calendarStart.set(Calendar.HOUR_OF_DAY, 0)
        calendarStart.set(Calendar.MINUTE, 0)
        calendarStart.set(Calendar.SECOND, 0)

        val calendarEnd = Calendar.getInstance()
        calendarEnd.time = utcMillisToLocalDate(selection.second)
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23)
        calendarEnd.set(Calendar.MINUTE, 59)
        calendarEnd.set(Calendar.SECOND, 59)

        // guarda no filtro
        filter.startDate = calendarStart.time
        filter.endDate = calendarEnd.time

        // Repopulating also rewrites the amount fields, whose watchers are attached by now and run
        // parseAmount again.
        populateFields()
    }

    private fun onDateRangeCleared(v: View) {
        binding.formContainer.clearFocus()
        // configura as datas com nulo
        filter.startDate = null
        filter.endDate = null

        populateFields()
    }

    /**
     * Dates are kept on cancel; dropping focus lets the next tap on a date field gain focus again
     * and reopen the picker through the focus listener.
     */
    private fun onDatePickerCancelled(dialog: DialogInterface?) = binding.formContainer.clearFocus()

    /**
     * Converte milissegundos UTC para Date LOCAL
     */
    private fun utcMillisToLocalDate(utcMillis: Long): Date {
        val localTimeZone = TimeZone.getDefault()
        val offset = localTimeZone.getOffset(utcMillis)
        // In UTC+2 the picker's 00:00 UTC has an offset of two hours and becomes 22:00 UTC the day
        // before, which is 00:00 local on the chosen day.
        return Date(utcMillis - offset)
    }

    /**
     * Converte Date LOCAL para milissegundos UTC
     */
    private fun toUtcMillis(date: Date): Long {
        val localTimeZone = TimeZone.getDefault()
        val offset = localTimeZone.getOffset(date.time)
        // This is the inverse of utcMillisToLocalDate: in UTC+2, local midnight is 22:00 UTC the
        // day before, and adding two hours gives 00:00 UTC of the same calendar day.
        return date.time + offset
    }

    @Suppress("KotlinConstantConditions")
    private fun updateButtonsState() {
        // Apply needs a valid filter that differs from initialFilter; Clear needs any criterion
        // set, even one equal to the initial filter.
        val applyEnabled = filter.isValid() && (filter.hasChanges(initialFilter) == true)
        binding.applyButton.isEnabled = applyEnabled
        binding.clearButton.isEnabled = !filter.isEmpty()
    }

    private fun updateHintColor(layout: TextInputLayout) {
        val colorId =
            when {
                // The error flag wins; otherwise an empty, unfocused field is grey and everything
                // else is black.
                layout.tag == true -> R.color.color_2_cf_secondary_dark_hot_pink_t

                layout.editText?.text.isNullOrEmpty() -> {
                    val hasFocus = layout.editText?.hasFocus() == true
                    if (!hasFocus) R.color.color_grey else R.color.color_black
                }

                else -> R.color.color_black
            }
        // Only amount layouts reach here, and any layout other than the minimum one recolors the
        // maximum's euro label.
        val eurTextView =
            if (layout == binding.valueMinLayout) {
                binding.valueMinEurTextView
            } else {
                binding.valueMaxEurTextView
            }
        eurTextView.setTextColor(ResourcesCompat.getColor(layout.context.resources, colorId, null))
    }

    private fun validateField(
        layout: TextInputLayout,
        hasFocus: Boolean,
    ) {
        if (layout == binding.searchLayout) {
            val ortho = filter.text.orEmpty()
            // Search is in error only after the user leaves the field with one or two characters;
            // empty text or three or more characters passes. Because filter.text is trimmed,
            // surrounding spaces do not count.
            val error = !hasFocus && ortho.isNotEmpty() && ortho.length < 3
            setErrorState(binding.searchLayout, error)
        } else {
            val isValueField =
                layout == binding.valueMinLayout || layout == binding.valueMaxLayout
            if (isValueField) {
                updateHintColor(layout)
            }
        }
    }

    private fun validateRange(changed: TextInputLayout?) {
        if (changed == null) return
        val min = filter.valueMin
        val max = filter.valueMax
        // For example, min 50 and max 20 while editing max marks the max field and clears the min
        // field; once min is no longer above max, both are cleared.
        if (min != null && max != null && min > max) {
            refreshErrorStyle(changed, true)
            val opposite =
                if (changed == binding.valueMinLayout) binding.valueMaxLayout else binding.valueMinLayout
            refreshErrorStyle(opposite, false)
        } else {
            refreshErrorStyle(binding.valueMinLayout, false)
            refreshErrorStyle(binding.valueMaxLayout, false)
        }
    }

    private fun populateFields() {
        binding.searchEditText.setText(filter.text)

        // Valor mínimo
        binding.valueMinEditText.setText(filter.valueMin?.formatDecimal2())

        // Valor máximo
        binding.valueMaxEditText.setText(filter.valueMax?.formatDecimal2())

        // Data inicial
        binding.dateStartEditText.setText(filter.startDate?.formatGermanDate())

        // Data final
        binding.dateEndEditText.setText(filter.endDate?.formatGermanDate())

        // Error styles are reset after filling, so the amounts start uncolored whenever the form
        // is repopulated.
        refreshErrorStyle(binding.valueMinLayout, false)
        refreshErrorStyle(binding.valueMaxLayout, false)

        updateButtonsState()
    }

    private fun onValueMinChanged(editable: Editable?) {
        // The parsed value may be the previous one when input is rejected, so the stored amount
        // and the shown text stay in step; range and buttons are rechecked on every keystroke.
        filter.valueMin = parseAmount(binding.valueMinEditText, editable.toString(), filter.valueMin)
        validateRange(binding.valueMinLayout)
        updateButtonsState()
    }

    private fun onValueMaxChanged(editable: Editable?) {
        filter.valueMax = parseAmount(binding.valueMaxEditText, editable.toString(), filter.valueMax)
        validateRange(binding.valueMaxLayout)
        updateButtonsState()
    }

    private fun updateLayoutSizes(keyboard: Int = 0, keyboardVisible: Boolean = false) {
        // Nothing is resized until all three heights are measured, so insets that arrive before
        // the first layout are ignored.
        if (headHeight == 0 || footerHeight == 0 || windowHeight == 0) return

        // The wanted scroll height is the form's full height plus the scroll view's top padding.
        val scrollSizeRender = binding.formContainer.height + binding.scrollView.paddingTop
        var scrollSize: Int = scrollSizeRender
        // Without a keyboard, this sum, including the bottom inset, is used as is and is not
        // capped at the window height.
        var rootSize = headHeight + footerHeight + scrollSize + keyboard

        // The bottom inset is always added; only a visible keyboard hides the clear button, so
        // its height and margins are taken off. Example: window 2000, head 200, footer 150, form
        // 1200, inset 800, button 100 gives 2250. That is above 2000, so the scroll area becomes
        // 2000-200-150-800+100 = 950 and the root is capped at 2000.
        if (keyboardVisible) { // teclado visível
            val clearButtonLayout = binding.clearButton.layoutParams as? ViewGroup.MarginLayoutParams
            val clearButtonSize =
                binding.clearButton.height +
                    (clearButtonLayout?.topMargin ?: 0) +
                    (clearButtonLayout?.bottomMargin ?: 0)

            rootSize =
                headHeight + footerHeight + scrollSize + keyboard - clearButtonSize

            if (rootSize > windowHeight) {
                scrollSize =
                    windowHeight - headHeight - footerHeight - keyboard + clearButtonSize
                rootSize = windowHeight
            }

            binding.clearButton.visibility = View.GONE
        } else {
            binding.clearButton.visibility = View.VISIBLE
        }

        binding.scrollView.layoutParams.height = scrollSize
        binding.root.layoutParams.height = rootSize
    }

    /**
     * Commas and dots are stripped, and if the text had a comma, the number is divided by 100, so
     * typed digits fill the amount from the cents. For example, for 12,345, if the digits 12345
     * parse as 12345, the result is 123.45. A single character without a comma is also divided by
     * 100, so a first 5 gives 0.05.
     */
    private fun parseAmount(
        editText: EditText,
        s: String?,
        currentValue: Double?,
    ): Double? {
        // Empty input returns null and leaves the text as it is.
        if (s.isNullOrEmpty()) {
            return null
        }

        val isSinglePositive = s.contains(",")
        val cleaned: String =
            s.replace(",", "").replace(".", "").trim()
        var formattedValue: Double? = cleaned.parseLocalizedDouble()

        if (formattedValue != null && isSinglePositive) {
            formattedValue /= 100
        }

        // A zero result empties the field and stores null, so 0 never remains as an amount.
        if (formattedValue == 0.0) {
            setTextPreservingWatcher(editText, null)
            return null
        } else if (formattedValue != null && s.length == 1) {
            formattedValue /= 100
        }

        // Values above 100 billion are rejected by restoring the previous amount, which is then
        // written back. If there was none, the text stays as typed and null is returned.
        if ((formattedValue ?: 0.0) > 100_000_000_000.00) {
            formattedValue = currentValue // revert to previous state
        }

        if (formattedValue != null) {
            // Each accepted value is written back in formatDecimal2 form with the watcher
            // detached, so the next keystroke parses that text.
            setTextPreservingWatcher(editText, formattedValue.formatDecimal2())
        }

        return formattedValue
    }
}
