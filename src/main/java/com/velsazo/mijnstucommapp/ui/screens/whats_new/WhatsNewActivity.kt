/*
 * Shows a list of feature highlights handed over in the "FEATURE_HIGHLIGHTS" intent extra.
 * onCreate stores them in the view model's highlights LiveData and attaches a BindingListAdapter.
 * The layout then passes that list to setHighlights, which casts the adapter and replaces its
 * items, so the adapter has to be attached before that binding runs.
 */
package com.velsazo.mijnstucommapp.ui.screens.whats_new

import android.graphics.Color
import android.os.Bundle
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import base.BaseActivity
import app.ui.BindingListAdapter
import databinding.WhatsNewBinding
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight
import com.velsazo.rocnijmegen.R

@AndroidEntryPoint
class WhatsNewActivity : BaseActivity<WhatsNewBinding, WhatsNewViewModel>() {

  companion object {
    @BindingAdapter("whats_new_highlights")
    @JvmStatic
    fun setHighlights(recyclerView: RecyclerView, items: List<FeatureHighlight>) {
      @Suppress("UNCHECKED_CAST")
      (recyclerView.adapter as BindingListAdapter<FeatureHighlight>).replaceItems(items)
    }

  }

  override fun getLayoutId(): Int = R.layout.whats_new_activity

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    BindingListAdapter<FeatureHighlight>(R.layout.whats_new_list_item).let {
      // 64 is the binding variable id for the view model
      it.setExtraBinding(64, viewModel)
      // A missing extra yields null, and the cast to a non-null ArrayList then throws.
      val highlights = intent.getParcelableArrayListExtra<FeatureHighlight>("FEATURE_HIGHLIGHTS") as ArrayList<FeatureHighlight>
      viewModel.highlights.value = highlights
      binding.highlightList.adapter = it
    }

  }

  override fun applyNavigationBarColor() {
    // Outside dark mode the navigation bar colour stays as it is.
    if(viewModel.isDarkModeActive()) {
      window.navigationBarColor = Color.BLACK
    }
  }

  override fun onResume() {
    super.onResume()
    overridePendingTransition(R.anim.enter_anim_master_detail_fade_in, R.anim.exit_anim_master_detail_fade_out)
  }

}
