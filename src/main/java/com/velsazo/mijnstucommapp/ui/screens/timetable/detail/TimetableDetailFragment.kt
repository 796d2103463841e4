/*
 * Shows one timetable event in detail. onViewCreated reads the serialized event from the "event"
 * argument, passes it to the view model, and then attaches binding list adapters to the generic
 * detail list and the lecturer info list. The layout calls the two companion binding adapters.
 * setStaffMembers casts the RecyclerView's adapter, so it depends on setupAdapters having attached
 * a BindingListAdapter first; without one the cast throws.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.detail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseFragment
import app.ui.BindingListAdapter
import databinding.TimetableDetailBinding
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.rocnijmegen.R
import java.util.LinkedHashMap

class TimetableDetailFragment : BaseFragment<TimetableDetailBinding, TimetableDetailViewModel>() {

  companion object {
    @JvmStatic
    @BindingAdapter("is_dynamic_sizing")
    fun setWrapHeight(view: View, isDynamicSizing: Boolean) {
      // Writing the changed params back through view.layoutParams makes the view lay itself out
      // again. For example, true gives WRAP_CONTENT and false gives MATCH_PARENT.
      view.layoutParams.apply {
        height = if (isDynamicSizing) WRAP_CONTENT else MATCH_PARENT
      }.let {
        view.layoutParams = it
      }
    }

    @BindingAdapter("staff_members")
    @JvmStatic
    fun setStaffMembers(recyclerView: RecyclerView, staffMembers: List<StaffMember>?) {
      @Suppress("UNCHECKED_CAST")
      (recyclerView.adapter as BindingListAdapter<StaffMember>).replaceItems(staffMembers)
    }
  }

  override fun getLayoutId(): Int = R.layout.timetable_event_detail_layout

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // A missing argument yields null, and that null goes to the view model unchanged.
    val event = arguments?.getSerializable("event") as TimetableEvent?
    viewModel.setEvent(event)

    setupAdapters()
  }

  private fun setupAdapters() {
    binding.apply {
      BindingListAdapter<Any>(R.layout.item_generic_detail).let {
        // 64 is the binding variable id for the view model
        it.setExtraBinding(64, viewModel)
        genericDetailList.adapter = it
        // Turned off so the list does not scroll by itself and moves with its scrolling parent
        // instead.
        genericDetailList.isNestedScrollingEnabled = false
      }

      BindingListAdapter<Any>(R.layout.lecturer_info_list_item).let {
        it.setExtraBinding(64, viewModel)
        lecturerInfoList.adapter = it
        lecturerInfoList.isNestedScrollingEnabled = false
      }
    }

  }

  private val viewCache: MutableMap<Int, View?> = LinkedHashMap()

  private fun clearViewCache() {
    viewCache.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()

    clearViewCache()
  }

}
