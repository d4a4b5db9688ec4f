package app.dialog

import android.content.DialogInterface
import com.kongzue.dialogx.dialogs.MessageDialog

/**
 * A DialogX message dialog with a positive and a negative button; a listener that returns true
 * keeps the dialog open.
 */
class ConfirmDialog private constructor() {
    private val dialog = MessageDialog.build()

    fun setTitle(title: String) = apply { dialog.setTitle(title) }
    fun setMessage(message: String) = apply { dialog.setMessage(message) }
    fun setCancelable(cancelable: Boolean) = apply { dialog.setCancelable(cancelable) }

    fun setPositiveButton(text: String, listener: (ConfirmDialog, Int) -> Boolean) = apply {
        // Here this is the ConfirmDialog, so a listener can dismiss it. Its Boolean goes straight
        // back to DialogX.
        dialog.setOkButton(text) { _, _ -> listener(this, DialogInterface.BUTTON_POSITIVE) }
    }

    fun setNegativeButton(text: String, listener: (ConfirmDialog, Int) -> Boolean) = apply {
        dialog.setCancelButton(text) { _, _ -> listener(this, DialogInterface.BUTTON_NEGATIVE) }
    }

    fun show() = apply { dialog.show() }
    fun dismiss() = dialog.dismiss()

    companion object {
        // The constructor is private, so dialogs are made only here.
        fun newInstance() = ConfirmDialog()
    }
}
