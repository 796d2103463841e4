/*
 * Fills the dashboard timetable card from the view model's timetable LiveData. Every emission goes
 * to bindEvents, which clears the container and re-adds one row per event. It inserts a day header
 * before the first event of each day other than today. Events whose status calls for it also get a
 * status message.
 */
package ui.dashboard.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.system.AppProvider;
import app.system.DateTimeStringUtils;
import app.system.ViewUtils;
import app.ui.binding.TimetableCardBinding;
import app.ui.binding.TimetableEventBinding;

import com.velsazo.mijnstucommapp.models.timetable.StatusKt;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public final class TimetableViewHolder extends RecyclerView.ViewHolder {
    private final TimetableCardBinding binding;
    private final DashboardViewModel viewModel;

    public TimetableViewHolder(TimetableCardBinding binding, DashboardViewModel viewModel, LifecycleOwner lifecycleOwner) {
        super(binding.getRoot());

        this.binding = binding;
        this.viewModel = viewModel;

        binding.setLifecycleOwner(lifecycleOwner);

        // the loading indicator in the screen's icon colour
        ViewUtils.tintProgressBar(binding.pbDashboardTimetable, viewModel.getIconColor());

        viewModel.getTimetableLiveData().observe(lifecycleOwner, this::bindEvents);
    }

    /**
     * Inflates a header using the container only for layout parameters; the header is attached by
     * the addView at the end and is labelled with the event's day.
     */
    private void addDayDivider(LinearLayout container, DateTime eventStartDate) {
        View dayDivider = LayoutInflater.from(container.getContext()).inflate(
                R.layout.timetable_day_divider,
                container,
                false);

        ((TextView) dayDivider.findViewById(R.id.timetable_day_divider_text)).setText(DateTimeStringUtils.formatDayLabel(eventStartDate, true, container.getContext()));
        container.addView(dayDivider);
    }

    public final void bindEvents(List<TimetableEvent> events) {
        binding.dashboardTimetableItems.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(binding.getRoot().getContext());
        // Start-of-day times that already have a header. Because they are compared with equals,
        // each day gets at most one header within one bind.
        ArrayList<Object> uniqueDays = new ArrayList<>();
        if (events == null) {
            return;
        }

        for (TimetableEvent event : events) {
            DateTime eventStartDate = AppProvider.toDateTime(event.startDate);
            if (eventStartDate != null) {
                //add new day indicator
                if (!AppProvider.isToday(eventStartDate) &&
                        !uniqueDays.contains(eventStartDate.withTimeAtStartOfDay())) {
                    addDayDivider(binding.dashboardTimetableItems, eventStartDate);
                    uniqueDays.add(eventStartDate.withTimeAtStartOfDay());
                }
            }
            TimetableEventBinding eventBinding = TimetableEventBinding.inflate(inflater, null, false);
            eventBinding.setViewModel(viewModel);
            eventBinding.setEvent(event);

            // Only events that need a status message have statusText filled in here.
            if (StatusKt.shouldShowStatusMessage(event)) {
                String message = binding.getRoot().getResources().getString(StatusKt.getStatusMessageResId(event));
                eventBinding.statusText.setText(message);
            }

            binding.dashboardTimetableItems.addView(eventBinding.getRoot());
        }
    }
}
