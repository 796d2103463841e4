/*
 * Shows one Event that is passed in the arguments under the key "events", sizes its header and
 * content areas, and shares the event when the view model emits one. onViewCreated has to load the
 * event into the binding before setupHeaderImage runs, because that method reads binding.event to
 * decide the header height. A global layout listener keeps the content container's height tied to
 * the measured header height on every layout pass. The header foreground is a drawable chosen by
 * the view model.
 */
package com.velsazo.mijnstucommapp.ui.screens.events.detail

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.velsazo.mijnstucommapp.models.event.Event
import com.velsazo.mijnstucommapp.ui.screens.events.EventsViewModel
import com.velsazo.rocnijmegen.R
import app.ui.binding.EventsDetailBinding
import app.di2.HiltEventsDetailFragment
import app.system.CommonIntentsUtils
import app.system.DimenUtils

class EventsDetailFragment : HiltEventsDetailFragment<EventsDetailBinding, EventsViewModel>() {
    lateinit var commonIntentsUtils: CommonIntentsUtils

    override fun getLayoutId() = R.layout.events_detail_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadEventFromArguments()
        setupHeaderImage()
        observeEvent()

        // If there is no context, the foreground is set to null.
        binding.headerContainer.foreground = context?.let {
            ContextCompat.getDrawable(it, viewModel.headerGradientRes)
        }
    }

    private fun loadEventFromArguments() {
        val event = arguments?.let {
            val event = it.getSerializable("events") as Event
            return@let event
        }

        // If the arguments are missing, the binding keeps no event and only an error is logged.
        if (event != null) {
            binding.event = event
            binding.executePendingBindings()
            return
        }
        val errorMessage = "${tag}_setPassedEventsItemOnBinding: getArguments == null!"
        viewModel.logger.logError(errorMessage, IllegalStateException(errorMessage))
    }

    private fun observeEvent() {
        viewModel.singleEvent.observe(viewLifecycleOwner) { event ->
            shareEvent(event)
        }
    }

    private fun shareEvent(event: Event?) {
        // A null event is ignored, and a missing description is shared as an empty string.
        event?.let {
            commonIntentsUtils.share(it.title, it.description ?: "")
        }
    }

    private fun setupHeaderImage() {
        val event = binding.event
        // The header height is only set when the event has a non-empty image URL. Otherwise the
        // header keeps its layout default.
        if (!event?.imageUrl.isNullOrEmpty()) {
            val dimension = resources.getDimension(R.dimen.news_detail_header_image_height_with_image)
            val headerHeight = dimension.toInt()
            binding.transparentHeader.setTransparentHeaderHeight(headerHeight)
        }

        val observer = binding.root.viewTreeObserver
        if (observer.isAlive) {
            // This listener is never removed, so adjustContentHeight runs on every layout pass of
            // the root view; it asks for a new layout only when the height changes.
            observer.addOnGlobalLayoutListener {
                adjustContentHeight()
            }
        }
    }

    private fun adjustContentHeight() {
        val headerHeight = binding.headerContainer.measuredHeight
        if (headerHeight > 0) {
            // The content is 20 dp shorter than the header. For example, if dpToPx(20) returns 40
            // and the header measures 600 px, the content becomes 560 px.
            val topMargin = DimenUtils.dpToPx(20)
            val contentHeight = headerHeight - topMargin
            // Without this check, requestLayout would start a new layout pass, which would call
            // the listener again, over and over.
            if (binding.contentContainer.layoutParams.height != contentHeight) {
                binding.contentContainer.layoutParams.height = contentHeight
                binding.contentContainer.requestLayout()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
