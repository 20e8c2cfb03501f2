/*
 * Shows a list of strings inside an AlertDialog. Tapping a row passes that row's position to the
 * listener and then dismisses the dialog.
 */
package app.settings.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import app.binding.DialogListItemBinding
import de.solbenex.onlinebanking.R

class ListDialogAdapter(
    context: Context,
    private val items: ArrayList<String>,
    private val listener: ((which: Int) -> Unit),
    private val dialog: AlertDialog
) : ArrayAdapter<String>(context, R.layout.dialog_list_item, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rawInflater = LayoutInflater.from(context)
        // convertView is never reused, so every call inflates a new row without a parent.
        val binding = DialogListItemBinding.inflate(rawInflater)
        val view = binding.root
        binding.apply {
            mastercardQuestionItem.text = items[position]
            mastercardQuestionItem.setOnClickListener {
                listener(position)
                dialog.dismiss()
            }
        }
        return view
    }
}
