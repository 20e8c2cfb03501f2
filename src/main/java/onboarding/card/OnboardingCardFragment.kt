package onboarding.card

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.binding.OnboardingCardPanBinding
import app.dialogs.AlertDialogs
import app.dialogs.formatHoursMinutes
import app.dialogs.hideKeyboardFromFragment
import app.mobile.api.OtpOperationCode
import app.net.LogoutHelper
import app.viewmodel.Event
import app.viewmodel.OnboardingMainViewModel
import model.CardPanInputType as CardInputType
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.FaultDetails
import com.soldara.cfg.hbk.mobile.Views.custom.CardPanInputView
import com.soldara.cfg.hbk.mobile.Views.custom.SignalEditText
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import kotlin.random.Random

class OnboardingCardFragment : BaseFragment() {

    lateinit var binding: OnboardingCardPanBinding
    val viewModel by sharedViewModel<OnboardingMainViewModel>()

    /**
     * Holds the inputs for the PAN
     * */
    private var cardInputs: MutableList<CardPanInputView> = mutableListOf()
    /**
     * Holds all the labels affected by user pan
     * */
    private var labelViews: MutableList<TextView> = mutableListOf()

    /**
     * Counts the delete key presses. Focus only moves back to the previous input
     * when this is bigger than 1
     * */
    var clearCount: Int = 0

    /** The current amount of attempts left, used in the error messages */
    private var attemptsLeft: Int = 3

    /**
     * Index of the first input the user has to fill in
     * */
    private var activeInputIndex: Int = -1

    /**
     * The editable inputs, in focus order
     * */
    private lateinit var inputList: ArrayList<SignalEditText>

    init {
        screenName = OnboardingCardFragment::class.simpleName ?: "OnboardingCardFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OnboardingCardPanBinding.inflate(inflater, container, false)

        binding.step.text = viewModel.getCurrentStepLabel()

        // Tapping outside the inputs hides the keyboard and moves focus to the root.
        binding.root.setOnClickListener {
            onRootClicked(binding.root)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        configureInputs()
    }

    /// Enables/ Disables the submit button depending on the given values
    private fun applySubmitState(enable: Boolean) {
        if (enable) {
            binding.submitButton.setBackgroundResource(R.drawable.enabled_button)
        } else {
            binding.submitButton.setBackgroundResource(R.drawable.disabled_button)
        }
        binding.submitButton.isEnabled = enable
    }

    /// Returns wether all the card inputs are valid
    private fun allCardsValid(): Boolean {
        // An empty input list counts as valid.
        cardInputs.forEach {
            if (it.isValid() == false) {
                return false
            }
        }
        return true
    }


    /**
     * Listens to any text changes on the input EditTexts
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Falls back to the first input when the text belongs to none of them
            val currentViewIndex = inputList.indexOfFirst {
                // Matches by identity, so only the Editable of one of the listed inputs counts,
                // never an equal text from another field.
                it.editableText === s
            }.coerceAtLeast(0)

            // Check if we should go back instead of forward
            if (s == null || s.isEmpty()) {
                // Going back needs a delete on an already emptied field (clearCount of 2 or more),
                // so a single delete only clears the current input.
                if (currentViewIndex > 0 && clearCount > 1) {
                    inputList[currentViewIndex - 1].requestFocus()
                    clearCount = 0
                }
            } else {
                if (currentViewIndex < inputList.size - 1) {
                    inputList[currentViewIndex + 1].requestFocus()
                    clearCount = 0
                }
            }

            // Recomputed on every change, so one emptied input disables submit again.
            applySubmitState(allCardsValid())
        }
    }

    /**
     * Responsible for clearing the values on a given editText when the delete key is pressed
     * */
    private val keyListener = View.OnKeyListener { v, keyCode, event ->
        onCardKey(v, keyCode, event)
    }

    /**
     * Clears the input on delete. On any other key press in an already filled input,
     * the typed character goes into the next input
     */
    private fun onCardKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val view = v as SignalEditText // Always a SignalEditText
        val viewIndex = inputList.indexOf(view)

        when {
            keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN -> {
                clearCount++
                view.setText("")
            }
            event?.action == KeyEvent.ACTION_DOWN -> {
                if (viewIndex < inputList.size - 1 && view.editableText.isNotEmpty() && event.unicodeChar > 0 && !Character.isISOControl(event.unicodeChar)) {
                    // Move to the next field
                    inputList[viewIndex + 1].requestFocus()
                    // Only reached when the current field already holds a character, so this key
                    // press is carried into the next field instead.
                    val newValue = event.unicodeChar

                    // Key codes outside 0..0xFFFF cannot become a Char and throw here.
                    val newValueChar = newValue.takeIf {
                        it in Char.MIN_VALUE.toInt()..Char.MAX_VALUE.toInt()
                    }?.toChar() ?: throw IllegalArgumentException("Invalid Char code: $newValue")

                    // Set the text without triggering the text watcher
                    inputList[viewIndex + 1].removeTextChangedListener(textWatcher)
                    inputList[viewIndex + 1].setText(newValueChar.toString())
                    // Puts the cursor after the single carried character.
                    inputList[viewIndex + 1].setSelection(1)
                    inputList[viewIndex + 1].addTextChangedListener(textWatcher)
                    applySubmitState(allCardsValid())
                }
            }
        }
        // Never consumes the event, so the default key handling still runs after this.
        return false
    }

    /**
     * Picks random PAN positions the user has to enter and applies onscreen labels to indicate the
     * expected input. Also sets the required style to be applied
     */
    private fun configureInputs() {
        inputList = arrayListOf()

        val cardInputLayouts = listOf(binding.inputLayoutOne, binding.inputLayoutTwo, binding.inputLayoutThree)

        // Remove past listeners before repopulating
        cardInputs.forEach {
            it.binding.inputEditText.removeTextChangedListener(textWatcher)
            it.binding.inputEditText.setOnKeyListener(null)
            it.binding.inputEditText.setOnFocusChangeListener(null)
        }

        cardInputs = mutableListOf()

        cardInputLayouts.forEach {
            it.children.forEach { field ->
                if (field is CardPanInputView) {
                    cardInputs.add(field)
                }
            }
        }

        labelViews = mutableListOf()
        val labelInputLayouts = listOf(binding.labelLayoutOne, binding.labelLayoutTwo, binding.labelLayoutThree)

        labelInputLayouts.forEach {
            it.children.forEach { field ->
                // Skip the labels tagged "0" and "1"
                if (field is TextView && field.tag != "0" && field.tag != "1") {
                    labelViews.add(field)
                }
            }
        }

        var indexesToPopulate = mutableListOf<Int>()

        // Pick one random index per range
        val indexRules = listOf(0..1, 2..5, 6..9)

        // The ranges don't overlap and nextInt excludes its upper bound, so this yields three
        // distinct indexes, for example 1, 4 and 7.
        indexRules.forEach { rule ->
            indexesToPopulate.add(
                Random.nextInt(rule.first, rule.last + 1)
            )
        }

        // inputList is filled in cardInputs order, so focus moves through the picked fields from
        // left to right.
        for(index in 0 until cardInputs.size) {
            val input = cardInputs[index]
            val label = labelViews[index]

            if (indexesToPopulate.contains(index)) {
                input.inputType = CardInputType.INPUT
                // Add these inputs to a list for correct focus navigation handling
                inputList.add(input.binding.inputEditText)
                label.text = "X"
                label.setTextColor(Color.parseColor("#a3c439"))
                input.binding.inputEditText.addTextChangedListener(textWatcher)
                input.binding.inputEditText.setOnKeyListener(keyListener)
            } else {
                input.inputType = CardInputType.PLACEHOLDER
                label.text = "*"
                label.setTextColor(Color.parseColor("#FFFFFF"))
            }
        }

        // The list always holds three entries, so first() is safe and lies in 0..1.
        activeInputIndex = indexesToPopulate.first()
    }

    /**
     * Hides the keyboard if a touch is registered outside the given input
     * */
    fun onTouchOutside(v: View?, event: MotionEvent) {
        if (v != null && v is SignalEditText) {
            val viewRect = Rect()
            v.getGlobalVisibleRect(viewRect) // Visible rect of the view

            // Check if the touch was outside the view
            if (!viewRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                // Touch was outside the view, handle it here
                hideKeyboardFromFragment(this)
            }
        }
    }

    private fun onRootClicked(view: View) {
        hideKeyboardFromFragment(this)
        // Focus on root and not the hidden input
        binding.root.requestFocus()
    }

    // Submission and callback handling

    /**
     * Hooks all click listeners
     */
    private fun setupListeners() {
        binding.submitButton.setOnClickListener {
            onSubmitClicked(it)
        }

        // Hook observers
        viewModel.faultDetailsEvents.observe(viewLifecycleOwner) { event ->
            onPanResult(event)
        }
    }

    /**
     * Handles the submit click
     */
    private fun onSubmitClicked(view: View) {
        lifecycleScope.launch {
            // Remove attempt
            attemptsLeft--
            // The first six PAN characters are masked
            var panParent = "******"
            cardInputs.forEach {
                panParent += it.getDisplayText()
            }
            viewModel.checkCardPan(panParent)
        }
    }

    private fun onPanResult(event: Event<FaultDetails?>) {
        // Always reset the view
        binding.errorMessage.isVisible = false


        // An already handled event (redelivered to a recreated view) is ignored.
        val content = event.getContentIfNotHandled() ?: return
        val code = content.key

        // Check for custom scenario
        if (code == "F070") {
            // Block submit button
            applySubmitState(false)
            // Check if user will be logged out
            if (attemptsLeft == 0) {
                AlertDialogs.showOperationCountdownDialog(
                    fragmentContext,
                    OtpOperationCode.CHECK_CARD_PAN_FOR_EPIN,
                    1440f
                ) {
                    val errorMessage = requireContext().getString(R.string.onboarding_card_pan_wrong_pan_login_error_message)
                        .replace("xx:xx", formatHoursMinutes(1440))

                    // Return to login
                    viewModel.navigateToLogin()
                    // Also call logout to perform cleanup
                    LogoutHelper.logout()
                }
                return
            }
            // User still has attempts
            val parameter = content.faultParameters?.firstOrNull()
            // The backend count wins; the local counter is only used when no parameter came back.
            val backendAttemptAmount = parameter?.value ?: attemptsLeft.toString()

            // Extract parameter
            val errorDescription = getString(R.string.onboarding_card_wrong_pan_error_message)
                .replace("[attempts]", backendAttemptAmount)
            binding.errorMessage.text = errorDescription
            binding.errorMessage.isVisible = true

            // Picks new random positions, so a wrong attempt never asks for the same digits again
            // by design of the ranges.
            configureInputs()
            return
        }
        else if (code == "F069") {
            // Block submit button
            applySubmitState(false)
            val lockoutValue = content.faultParameters?.firstOrNull()?.value
            // Used when the backend sends no parameter; a value that is not a plain integer makes
            // toInt throw NumberFormatException.
            var lockoutPeriod = 1440
            if (lockoutValue != null) {
                lockoutPeriod = lockoutValue.toInt()
            }
            AlertDialogs.showOperationCountdownDialog(
                fragmentContext,
                OtpOperationCode.CHECK_CARD_PAN_FOR_EPIN,
                lockoutPeriod.toFloat()
            ) {
                val errorMessage = requireContext().getString(R.string.onboarding_card_pan_wrong_pan_login_error_message)
                    .replace("xx:xx", formatHoursMinutes(lockoutPeriod))

                // Return to login
                viewModel.navigateToLogin()
                // Also call logout to perform cleanup
                LogoutHelper.logout()
            }
                return
        }

        // Regular error handling
        applySubmitState(false)

        // Give the attempt back
        attemptsLeft++
        // Retry
        configureInputs()
        viewModel.launchGenericError(
            onDismissAction = {}
        )
    }

}
