/*
 * Asks the user to type the values of three randomly drawn positions, one from each of three index
 * groups, while the other positions stay placeholders. Each onResume calls resetInputs, and
 * setupInputs rebuilds the field and label lists, draws the positions and attaches the text
 * watcher and key listener to the chosen edit texts only. Those listeners move focus between
 * chosen fields and enable confirm once every input reports valid. submitPin builds a string from
 * all inputs and asks the view model to check it, and the panCheck observer either opens
 * BradeLorNewPinFragment or shows the error.
 */
package app.bradelor.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.binding.CardPinInputBinding
import app.dialogs.hideKeyboardFromFragment
import app.viewmodel.Event
import cardpin.BradeLorViewModel
import com.soldara.cfg.hbk.mobile.Views.custom.CardPanInputView
import model.CardPanInputType as InputType
import com.soldara.cfg.hbk.mobile.Views.custom.SignalEditText
import com.soldara.cfg.hbk.mobile.Views.mycard.bradelor.BradeLorActivity
import fragments.base.BaseFragment
import kotlinx.coroutines.launch
import kotlin.random.Random

class BradeLorInputFragment : BaseFragment() {

    companion object {
        private val TAG = BradeLorInputFragment::class.java.simpleName
    }

    private lateinit var binding: CardPinInputBinding
    private lateinit var viewModel: BradeLorViewModel

    /**
     * Every CardPanInputView child of the three input layouts, in layout order; index i here is
     * paired with indicators[i].
     */
    private var panInputs: MutableList<CardPanInputView> = mutableListOf()
    private var indicators: MutableList<TextView> = mutableListOf()
    /**
     * After setupInputs this holds the first drawn position; it is -1 before that.
     */
    private var focusedIndex: Int = -1


    private fun setConfirmEnabled(enabled: Boolean) {
        binding.continueButton.isEnabled = enabled
    }

    /**
     * Placeholders are checked too, so confirm is enabled only if every view reports valid.
     */
    private fun allPanInputsValid(): Boolean {
        return panInputs.all { it.isValid() }
    }

    // region SignalText Customization
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            // Finds the changed field by Editable identity; if none matches, indexOf gives -1 and
            // coerceAtLeast turns it into 0.
            val position =
                inputList.indexOf(inputList.find { it.editableText === editable }).coerceAtLeast(0)
            if (editable.isNullOrEmpty()) {
                // Example: the first DEL clears the field with backspaceCount at 1, so focus
                // stays. A second DEL on the empty field raises it to 2 and moves focus back. The
                // count is only reset on a focus move.
                if (position > 0 && backspaceCount > 1) {
                    inputList[position - 1].requestFocus()
                    backspaceCount = 0
                }
            } else if (position < inputList.size - 1) {
                inputList[position + 1].requestFocus()
                backspaceCount = 0
            }
            // Any edit hides the error and re-evaluates whether confirm can be pressed.
            binding.wrongPanErrorMessage.visibility = View.GONE
            setConfirmEnabled(allPanInputsValid())
        }
    }

    /**
     * Holds only the chosen edit texts, in ascending position order, so "next" and "previous"
     * refer to chosen fields.
     */
    private lateinit var inputList: ArrayList<SignalEditText>

    private var backspaceCount: Int = 0
    private var pinLength: Int = 3
    private val keyListener = View.OnKeyListener { v, keyCode, event ->
        val index = inputList.indexOf(v as SignalEditText)
        // A DEL key-down is counted and clears the field, and clearing triggers the watcher above.
        if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN) {
            backspaceCount++
            v.setText("")
        } else if (event?.action == KeyEvent.ACTION_DOWN) {
            // When a printable key is pressed in a field that already holds a character, that
            // character goes into the next chosen field. The unicodeChar and isISOControl checks
            // exclude keys that produce no character.
            if (index < inputList.size - 1 && v.editableText.length > 0 && event.unicodeChar > 0 && !Character.isISOControl(event.unicodeChar)) {
                inputList[index + 1].requestFocus()
                val typedChar = Char(event.unicodeChar)
                // the watcher is detached so that filling the next field does not move the focus again
                inputList[index + 1].removeTextChangedListener(textWatcher)
                inputList[index + 1].setText(typedChar.toString())
                inputList[index + 1].setSelection(1)
                inputList[index + 1].addTextChangedListener(textWatcher)
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the key
        // itself.
        false
    }

    private fun setupInputs() {

        inputList = ArrayList()

        val viewsLinearLayouts = listOf(
            binding.inputLinearLayoutOne,
            binding.inputLinearLayoutTwo,
            binding.inputLinearLayoutThree
        )

        // Detaches listeners from the previous views so that repeated setup on resume does not
        // stack a second watcher on the same edit text.
        for (test in panInputs) {
            test.binding.inputEditText.removeTextChangedListener(textWatcher)
            test.binding.inputEditText.setOnKeyListener(null)
            test.binding.inputEditText.onFocusChangeListener = null
        }

        panInputs = mutableListOf()
        for (view in viewsLinearLayouts) {
            view.children.filterIsInstance<CardPanInputView>().forEach {
                panInputs.add(it)
            }
        }

        indicators = mutableListOf()
        for (view in listOf(
            binding.labelLinearLayoutOne,
            binding.labelLinearLayoutTwo,
            binding.labelLinearLayoutThree
        )) {
            // Labels tagged "0" or "1" are skipped; the remaining list must hold at least as many
            // entries as panInputs, because indicators[i] is read for each input.
            view.children.filterIsInstance<TextView>()
                .filter { it.tag != "0" && it.tag != "1" }
                .forEach {
                    indicators.add(it)
                }
        }

        val triplets = listOf(IntRange(0, 1).toList(), IntRange(2, 5).toList(),
            IntRange(6, 9).toList())

        // one random position of each group is asked for
        val random = mutableListOf<Int>()
        triplets.forEach {
            // The upper bound of nextInt is exclusive, hence the +1: group 2..5 yields 2, 3, 4 or
            // 5. The groups are disjoint, so the three positions are distinct.
            random.add(Random.nextInt(it.first(), it.last() + 1))
        }

        for (i in 0 until panInputs.size) {
            val inputField = panInputs[i]
            val inputIndicator = indicators[i]
            // Drawn positions become input fields marked "X"; all others become placeholders
            // marked "*".
            if (random.contains(i)) {
                inputField.inputType = InputType.INPUT
                inputList.add(inputField.binding.inputEditText)
                inputIndicator.text = "X"
                inputIndicator.setTextColor(Color.parseColor("#a3c439"))
                inputField.binding.inputEditText.addTextChangedListener(textWatcher)
                inputField.binding.inputEditText.setOnKeyListener(keyListener)
            } else {
                inputField.inputType = InputType.PLACEHOLDER
                inputIndicator.text = "*"
                inputIndicator.setTextColor(Color.parseColor("#FFFFFF"))
            }
        }

        // This is the pick from the first group, so 0 or 1.
        focusedIndex = random.first()
    }

    /**
     * Runs on every resume and after a successful check, so each visit asks for a fresh set of
     * positions.
     */
    private fun resetInputs() {
        binding.wrongPanErrorMessage.visibility = View.GONE
        setConfirmEnabled(false)
        setupInputs()
    }

    private fun setListeners() {
        binding.continueButton.setOnClickListener { submitPin(it) }
        viewModel.panCheck.observe(viewLifecycleOwner, Observer {
            handleVerifyResult(it)
        })
    }

    private fun submitPin(view: View) {
        hideKeyboardFromFragment(this)

        // Six "*" characters followed by each input's display text in order, placeholders
        // included.
        var pin = "******"
        for (input in panInputs) {
            pin += input.getDisplayText()
        }
        lifecycleScope.launch {
            viewModel.checkCardPan(pin)
        }
    }

    private fun handleVerifyResult(panResultEvent: Event<*>) {
        // A null result is skipped by the let below.
        val result = panResultEvent.getContentIfNotHandled() as Boolean?
        result?.let {
            if (result) {
                (activity as? BradeLorActivity)?.addFragment(BradeLorNewPinFragment())
                resetInputs()
            } else {
                // Confirm stays disabled until the next edit re-evaluates validity through the
                // watcher.
                binding.wrongPanErrorMessage.visibility = View.VISIBLE
                setConfirmEnabled(false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binding = CardPinInputBinding.inflate(inflater, container, false)
        (activity as? BradeLorActivity)?.viewModel?.let {
            viewModel = it
        }

        binding.wrongPanErrorMessage.visibility = View.GONE
        // Confirm starts disabled; only the text watcher enables it.
        setConfirmEnabled(false)
        setListeners()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        resetInputs()
    }

}
