/*
 * Builds an alert dialog through chained with* calls that only store the title, message, icon,
 * button texts and click actions. show then inflates a fresh binding, fills it from those fields
 * and installs it before the platform shows the dialog. Values set after show appear only on a
 * later show. Each button click runs its stored action and then dismisses, and back presses or
 * outside touches cannot cancel the dialog.
 */
package ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.binding.InfoDialogBinding

class CustomAlertDialog (context: Context) : AlertDialog(context, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert) {

    private var title: String? = null
    private var message: String? = null
    private var primaryButtonText: String? = null
    private var secondaryButtonText: String? = null
    private var primaryAction: (()->Unit)? = null
    private var secondaryAction: (()->Unit)? = null
    private var iconRes: Int? = null
    private var extraAction: (()->Unit)? = null

    private fun populate(){
        val layoutBinding: InfoDialogBinding = InfoDialogBinding.inflate(LayoutInflater.from(context))
        // A null or empty message hides the message view; the text is still assigned on the next
        // line.
        if (message.isNullOrEmpty())
            layoutBinding.infoDialogMessage.visibility = View.GONE
        layoutBinding.infoDialogTitle.text = title
        layoutBinding.infoDialogMessage.text = message
        layoutBinding.infoDialogButton.text = primaryButtonText
        // The image view is made visible only when an icon id was supplied.
        iconRes?.let {
            layoutBinding.infoDialogImage.setImageResource(it)
            layoutBinding.infoDialogImage.visibility = View.VISIBLE
        }

        // This must run before super.show so the inflated layout becomes the dialog's content.
        setView(layoutBinding.root)

        setCancelable(false)

        layoutBinding.infoDialogButton.setOnClickListener { onPrimaryClick(this, it) }

        // The secondary button is shown only when a text was set, so an action without a text is
        // never reachable.
        secondaryButtonText?.let{
            layoutBinding.extraButton.text = it
            layoutBinding.extraButton.visibility = View.VISIBLE
            layoutBinding.extraButton.setOnClickListener { onSecondaryClick(this, it) }
        }

        extraAction?.let { closeAction ->
            layoutBinding.dialogClose.visibility = View.VISIBLE
            layoutBinding.dialogClose.setOnClickListener { view -> onExtraClick(closeAction, this, view) }
        }

        // A transparent window background leaves only the inflated layout to draw a background.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun withTitle(title: String): CustomAlertDialog {
        this.title = title
        return this
    }

    fun withTitle(@StringRes title: Int): CustomAlertDialog  =
         withTitle(context.getString(title))

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    fun withMessage(@StringRes message: Int): CustomAlertDialog {
        withMessage(context.getString(message))
        return this
    }

    fun withMessage(message: String):CustomAlertDialog {
        this.message = message
        return this
    }

    /**
     * Passing null clears an earlier icon, so the image view keeps its layout visibility.
     */
    fun withIcon(@DrawableRes imageResId: Int?): CustomAlertDialog {
        this.iconRes = imageResId
        return this
    }


    fun withPrimaryButton(@StringRes primaryButtonText: Int,
                          onClick: (()->Unit)? = null) =
        withPrimaryButton(context.getString(primaryButtonText), onClick)


    /**
     * A null onClick still shows the button, and clicking it only dismisses.
     */
    fun withPrimaryButton(primaryButtonText: String, onClick: (()->Unit)?): CustomAlertDialog {

        this.primaryButtonText = primaryButtonText
        primaryAction = onClick

        return this
    }

    fun withSecondaryButton(@StringRes secondaryButtonText: Int,
                            onClick: (()->Unit)? = null): CustomAlertDialog {

        this.secondaryButtonText = context.getString(secondaryButtonText)
        secondaryAction = onClick

        return this
    }

    /**
     * Repopulates on every call, so a dialog shown again picks up its current fields.
     */
    override fun show() {
        populate()
        super.show()
    }

   companion object{

       private fun onPrimaryClick(parent: CustomAlertDialog, view: View){
           parent.primaryAction?.invoke()
           // The isShowing check skips dismiss when the action has already closed the dialog.
           if (parent.isShowing)
               parent.dismiss()
       }

       private fun onSecondaryClick(parent: CustomAlertDialog, view: View){
           parent.secondaryAction?.invoke()
           if (parent.isShowing)
               parent.dismiss()
       }

        private fun onExtraClick(closeAction: () -> Unit, parent: CustomAlertDialog, view: View){
            closeAction.invoke()
            // Dismisses without checking isShowing, unlike the two button handlers.
            parent.dismiss()
        }
    }


}
