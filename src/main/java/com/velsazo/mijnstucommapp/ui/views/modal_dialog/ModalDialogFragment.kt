/*
 * Shows a modal dialog described by the ModalDialogConfig in the "modal_dialog" argument.
 * onViewCreated puts the config on the binding, publishes it through the view model's configEvent
 * and shows its title. The dialog is dismissed as soon as the view model emits any result. It has
 * no title bar and is 90% of the screen width.
 */
package com.velsazo.mijnstucommapp.ui.views.modal_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import androidx.lifecycle.MutableLiveData
import app.ui.BaseDialogFragment
import app.ui.binding.ModalDialogBinding
import dialog.ModalDialogConfig
import com.velsazo.rocnijmegen.R
import java.util.LinkedHashMap

class ModalDialogFragment : BaseDialogFragment<ModalDialogBinding, ModalDialogViewModel>() {

  companion object

  interface ActionListener {
    fun onAction(action: String)
  }

  override fun getLayoutId(): Int = R.layout.modal_dialog_fragment

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    dialog?.apply {
      // Requested before super inflates the content, because window features cannot be requested
      // after content is added.
      requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onResume() {
    super.onResume()

    // For example, a 1080 pixel wide screen gives a width of 972 pixels, while the height wraps
    // the content.
    val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
    dialog?.window?.setLayout(width, WRAP_CONTENT)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val config = arguments?.get("modal_dialog") as ModalDialogConfig

    binding.config = config
    (viewModel.configEvent as MutableLiveData<ModalDialogConfig>).value = config

    showTitle(config.title)

    observeResult()
  }

  private fun observeResult() {
    // Bound to the view lifecycle, so no results arrive after the view is destroyed.
    viewModel.resultEvent.observe(viewLifecycleOwner, ::onModalEvent)
  }

  private fun onModalEvent(result: Any?) {
    dismissNow()
  }

  private val viewCache: MutableMap<Int, View?> = LinkedHashMap()
  protected fun clearViewCache() {
    viewCache.clear()
  }


  override fun onDestroyView() {
    super.onDestroyView()

    clearViewCache()
  }


}
