package com.velsazo.mijnstucommapp.ui.screens.timetable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.timetable.StatusKt;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.rocnijmegen.R;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.system.AppContextProvider;
import app.system.AppProvider;
import app.system.DateTimeStringUtils;
import timetable.EventRequest;

/**
 * The day or week pages of the timetable overview, side by side in the horizontal week list. The
 * position of a page is the view model's adapter position (CENTER_POSITION is today or the current
 * week). A page shows the events the view model stored for its position (on a week page each day
 * starts with its header row), asks the view model once to load them when there are none yet, and
 * shows the view model's empty message when there are none to show. The list snaps to whole
 * pages; the page it settles on becomes the selected position.
 */
final class TimetableAdapter extends RecyclerView.Adapter<TimetableAdapter.PageViewHolder> {
    /** The view model's position of today or the current week; as many pages lie before it as after. */
    private static final int CENTER_POSITION = 1000;
    private static final String DAY_HEADER = "TT_EVENT_DAY_HEADER";
    private static final String NO_EVENTS = "TT_EVENT_NO_EVENTS";

    private final TimetableOverviewViewModel viewModel;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private Map<Integer, List<TimetableEvent>> eventsByPosition;
    private Integer emptyMessage;
    private EventRequest item;
    /** The positions whose load this adapter asked for. */
    private final Set<Integer> requested = new HashSet<>();

    private final RecyclerView.OnScrollListener pageSettledListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.getLayoutManager() == null) {
                return;
            }
            View page = snapHelper.findSnapView(recyclerView.getLayoutManager());
            if (page != null) {
                int position = recyclerView.getChildAdapterPosition(page);
                if (position != RecyclerView.NO_POSITION) {
                    viewModel.selectPosition(position);
                }
            }
        }
    };

    TimetableAdapter(TimetableOverviewViewModel viewModel, LifecycleOwner lifecycleOwner) {
        this.viewModel = viewModel;
        viewModel.observeEmptyMessage().observe(lifecycleOwner, this::setEmptyMessage);
    }

    /**
     * The events of every loaded position; the view model hands over the same map each time it
     * changes.
     */
    public void setData(Map<Integer, List<TimetableEvent>> eventsByPosition) {
        this.eventsByPosition = eventsByPosition;
        if (eventsByPosition == null || eventsByPosition.isEmpty()) {
            // The view model dropped its events (display type or subscriptions changed): every
            // page loads again.
            requested.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * The item the overview hands over (TimetableOverviewViewModel.eventRequest); the pages are
     * shown again for it.
     */
    public void setItem(EventRequest item) {
        this.item = item;
        notifyDataSetChanged();
    }

    private void setEmptyMessage(Integer emptyMessage) {
        this.emptyMessage = emptyMessage;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(pageSettledListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(pageSettledListener);
        snapHelper.attachToRecyclerView(null);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return CENTER_POSITION * 2 + 1;
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timetable_overview_page, parent, false);
        return new PageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        List<TimetableEvent> events = eventsByPosition != null ? eventsByPosition.get(position) : null;
        if (events == null) {
            // Not loaded yet: the page stays blank while its load runs. The load is asked for once
            // and posted, since its result may arrive at once and change this adapter's data, which
            // is not allowed while the list binds its rows. A load that brought nothing (no
            // connection, an error) leaves the empty message; pulling to refresh tries again.
            boolean loading = Boolean.TRUE.equals(viewModel.isBusy.getValue());
            holder.showEvents(new ArrayList<>(), requested.contains(position) && !loading ? emptyMessage : null);
            if (requested.add(position)) {
                holder.itemView.post(() -> viewModel.loadPage(position, false));
            }
            return;
        }
        // filterNoEvents removes from the list it is given, so it gets a copy.
        List<TimetableEvent> shown = viewModel.filterNoEvents(new ArrayList<>(events));
        holder.showEvents(shown, emptyMessage);
    }

    /**
     * One page: its rows, or the empty text.
     */
    final class PageViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout rows;
        private final TextView emptyText;

        PageViewHolder(View itemView) {
            super(itemView);
            rows = itemView.findViewById(R.id.timetable_page_rows);
            emptyText = itemView.findViewById(R.id.timetable_page_empty_text);
        }

        void showEvents(List<TimetableEvent> events, Integer emptyMessageRes) {
            rows.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            for (TimetableEvent event : events) {
                rows.addView(DAY_HEADER.equals(event.getTypeName())
                        ? createDayHeader(inflater, event)
                        : createEventRow(inflater, event));
            }
            boolean showEmpty = events.isEmpty() && emptyMessageRes != null && emptyMessageRes != 0;
            if (showEmpty) {
                emptyText.setText(emptyMessageRes);
            }
            emptyText.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
            // Bound while the list lays out, the page is not measured again for its new rows.
            itemView.post(itemView::requestLayout);
        }

        /**
         * A day header event carries the day as its start date and NO_EVENTS as its long name when
         * the day has no events.
         */
        private View createDayHeader(LayoutInflater inflater, TimetableEvent header) {
            View view = inflater.inflate(R.layout.timetable_overview_day_header, rows, false);
            DateTime day = AppProvider.parseDate(header.startDate);
            ((TextView) view.findViewById(R.id.timetable_day_header_text))
                    .setText(day != null ? DateTimeStringUtils.formatDayLabel(day, true, AppContextProvider.getLocale()) : "");
            view.findViewById(R.id.timetable_day_header_no_events)
                    .setVisibility(NO_EVENTS.equals(header.getNameLong()) ? View.VISIBLE : View.GONE);
            return view;
        }

        private View createEventRow(LayoutInflater inflater, TimetableEvent event) {
            View view = inflater.inflate(R.layout.timetable_overview_event_item, rows, false);
            ((TextView) view.findViewById(R.id.timetable_event_time))
                    .setText(viewModel.formatTime(event.startDate) + " - " + viewModel.formatTime(event.endDate));
            ((TextView) view.findViewById(R.id.timetable_event_name)).setText(event.getName());

            // The location line (an online session is named as such) shows when there is one.
            String location = viewModel.describeLocation(event);
            TextView locationView = view.findViewById(R.id.timetable_event_location);
            locationView.setText(location);
            locationView.setVisibility(location != null && !location.trim().isEmpty() ? View.VISIBLE : View.GONE);

            TextView statusView = view.findViewById(R.id.timetable_event_status);
            if (StatusKt.shouldShowStatusMessage(event)) {
                statusView.setText(StatusKt.getStatusMessageResId(event));
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
            }

            view.findViewById(R.id.timetable_event_notes_icon)
                    .setVisibility(viewModel.hasNotes(event) ? View.VISIBLE : View.GONE);
            view.setContentDescription(viewModel.getLabel(event, view.getContext()));
            view.setOnClickListener(v -> viewModel.showDetails(event));
            return view;
        }
    }
}
