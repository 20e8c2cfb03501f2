package app.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Formats text against a mask where '#' marks an input char and every other char is a literal
 * inserted automatically.
 */
class MaskTextWatcher(private val mask: String) : TextWatcher {

    private var isUpdating = false
    private var isDeleting = false
    private var maskLiterals = listOf<Char>()

    /**
     * Every literal is stripped from the input before re-masking, so a typed char equal to a
     * literal is removed as well.
     */
    init {
        // Directly initializing maskLiterals in the constructor
        maskLiterals = mask.filter { it != '#' }.toList()
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        // Deletions skip reformatting, so the user can erase literals without them being
        // re-inserted.
        isDeleting = count > after
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // No-op
    }

    // Function to clean and format the string based on the mask
    fun applyMask(text: String): String {
        var str = "Original str: $text"
        var trimmedString = text
        maskLiterals.forEach {
            trimmedString = trimmedString.replace(it.toString(), "")
        }

        str = "Trimmed str: $trimmedString"
        var newStr = ""
        var literalCount = 0

        // Apply the custom mask to the string
        for (i in trimmedString.indices) {
            // maskIndex skips literals already emitted; e.g. mask "##-##", input "1234" gives
            // "12-34".
            val maskIndex = i + literalCount
            // Chars beyond the mask's length are dropped.
            if (maskIndex >= mask.length) {
                break
            }
            val nextChar = mask[maskIndex]
            // check next mask char
            if (nextChar != '#') {
                while (i + literalCount < mask.length && mask[i + literalCount] != '#') {
                    newStr += mask[i + literalCount]
                    ++literalCount
                }
            }
            newStr += trimmedString[i]
            str = "newStr+: $newStr"
        }

        str = "Final str: $newStr"
        return newStr
    }

    override fun afterTextChanged(editable: Editable) {
        if (!isUpdating && !isDeleting) {
            // Guards against re-entry, since replace() below fires this watcher again.
            isUpdating = true

            val initialLength = editable.length
            val cleanedString = applyMask(editable.toString())

            val originalFilters = editable.filters // Store original filters
            // Filters are lifted so they cannot alter or reject the formatted text.
            editable.filters = arrayOf() // Remove filters temporarily
            editable.replace(0, initialLength, cleanedString) // Apply the mask
            editable.filters = originalFilters // Restore original filters

            isUpdating = false
        }
    }

    // Method to apply the mask to an existing EditText
    fun applyToEditText(editText: EditText) {
        val currentText = editText.text.toString()

        val formattedText = applyMask(currentText)

        // Only set the text if it needs to be changed
        if (formattedText != currentText) {
            editText.setText(formattedText)
        }
    }
}
