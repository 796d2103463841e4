/*
 * Shows a modal status message built from a ModalDialogConfig passed in the fragment arguments.
 * onViewCreated gives the config to both the layout binding and the view model, sets whether a
 * touch outside cancels the dialog, and starts observing the view model's message event, which
 * dismisses the dialog immediately. onResume sizes the window and clears its background. When the
 * dialog is dismissed inside LoginActivity, that activity's back navigation is also triggered.
 */
package com.velsazo.mijnstucommapp.ui.views.status_message

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.MutableLiveData
import app.system.DimenUtils
import app.ui.BaseDialogFragment
import app.ui.binding.ModalDialogBinding
import com.velsazo.mijnstucommapp.ui.screens.login.LoginActivity
import dialog.ModalDialogConfig
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogViewModel
import com.velsazo.rocnijmegen.R

class StatusMessageFragment : BaseDialogFragment<ModalDialogBinding, ModalDialogViewModel>() {

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.status_message_fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before the base class builds the view, because a window feature cannot be requested
        // once content has been set.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // When shown on top of the LoginActivity, also navigate back in that activity
        if (activity is LoginActivity) {
            val activity = activity as LoginActivity?
            activity?.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Dialog width is the screen width minus a 25dp margin on both sides
        val width = resources.displayMetrics.widthPixels - (DimenUtils.dpToPx(25) * 2)
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Example: on a screen 1080 px wide where dpToPx(25) returns 75, the dialog is 930 px wide
        // and its height follows its content.
        dialog?.window?.setLayout(width, height)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the argument is missing or has another type, so callers must supply a
        // ModalDialogConfig under the modal_dialog key.
        val config = arguments?.get("modal_dialog") as ModalDialogConfig
        binding.config = config
        (viewModel.modalConfig as MutableLiveData<ModalDialogConfig>).value = config

        if (config.cancelOnTouchOutside) {
            dialog?.setCanceledOnTouchOutside(true)
        } else {
            dialog?.setCanceledOnTouchOutside(false)
        }
        observeMessage()
    }

    private fun observeMessage() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.messageEvent.observe(viewLifecycleOwner, {
            dismissNow()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
