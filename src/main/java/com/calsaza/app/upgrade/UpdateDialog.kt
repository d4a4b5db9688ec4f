/*
 * Shows one MPVersion as an update prompt and reports to a single listener whether the user chose
 * to update. The version travels in the fragment arguments. onCreateView sizes the window, and
 * onViewCreated fills in the text and wires the buttons from that version. The confirmed flag is
 * set only by the update button. Both dismiss() and onCancel pass that flag to the listener, so
 * the caller learns the choice however the dialog closes.
 */
package com.calsaza.app.upgrade

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.binding.UpdateDialogUpdateBinding
import com.mp.network.R
import com.mp.network.bean.MPVersion

class UpdateDialog() : DialogFragment() {

    // Kept in the arguments, so the dialog that the fragment manager restores, e.g. on rotation, has it.
    private val info get() = requireArguments().getSerializable("info") as MPVersion

    constructor(info: MPVersion) : this() {
        arguments = Bundle().apply { putSerializable("info", info) }
    }

    private lateinit var binding: UpdateDialogUpdateBinding
    private var onDismissListener: ((Boolean) -> Unit)? = null
    /**
     * Only the update button sets this, so close, back or an outside tap all report false.
     */
    private var confirmed = false

    override fun dismiss() {
        super.dismiss()
        onDismissListener?.invoke(confirmed)
    }

    // Back or an outside tap cancels without calling dismiss(), so the listener is told here.
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDismissListener?.invoke(confirmed)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    /**
     * The window is set up before the view is returned, so the dialog spans the full width at
     * content height, centred, with no background or decor padding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 调整对话框的大小和位置
        val window = dialog!!.window!!
        window.setBackgroundDrawableResource(R.color.transparent)
        window.decorView.setPadding(0, 0, 0, 0)
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params

        binding = UpdateDialogUpdateBinding.bind(inflater.inflate(com.calsaza.app.R.layout.update_dialog_update, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Mode 0 makes the dialog non-cancelable, so back and outside taps are ignored and the
        // close button is neither made visible nor wired; only the update button remains.
        isCancelable = (info.mode != 0)
        if (isCancelable) {
            binding.closeButton.visibility = View.VISIBLE
            binding.closeButton.setOnClickListener {
                this@UpdateDialog.onCancelClick(it)
            }
        }
        binding.updateButton.setOnClickListener {
            this@UpdateDialog.onUpdateClick(it)
        }
        binding.versionText.text = "发现新版本: V" + info.version
        binding.remarkText.text = info.remark
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnDismissListener(block: (Boolean) -> Unit) {
        this.onDismissListener = block
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onUpdateClick(view: View) {
        confirmed = true
        dismiss()
    }
}
