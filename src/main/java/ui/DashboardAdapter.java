package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.dashboard.DashboardInfoBox;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.EnrollmentsCardBinding;
import app.ui.binding.NewsCardBinding;
import app.ui.binding.ResultsCardBinding;
import app.ui.binding.TimetableCardBinding;
import ui.dashboard.adapters.EnrollmentsViewHolder;
import ui.dashboard.adapters.NewsViewHolder;
import ui.dashboard.adapters.ResultsViewHolder;
import ui.dashboard.adapters.TimetableViewHolder;

/**
 * The dashboard's list: a transparent header row (the list scrolls over the screen's header), then
 * one card per visible info box, in config order. Each card's view holder follows its box's data in
 * the view model for as long as the given lifecycle owner (the fragment's view) lives, so binding a
 * row sets nothing.
 */
public final class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View type of the header row; the boxes use their DashboardInfoBox ordinal. */
    private static final int TYPE_HEADER = -1;

    private final DashboardViewModel viewModel;

    private final LifecycleOwner lifecycleOwner;

    private final List<DashboardInfoBox> items = new ArrayList<>();

    public DashboardAdapter(DashboardViewModel viewModel, LifecycleOwner lifecycleOwner) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    /** Replaces the boxes shown; null shows none. */
    public void submitItems(List<DashboardInfoBox> boxes) {
        items.clear();
        if (boxes != null) {
            items.addAll(boxes);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : items.get(position - 1).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new PlainViewHolder(inflater.inflate(R.layout.recycler_item_transparent_header, parent, false));
        }
        switch (DashboardInfoBox.values()[viewType]) {
            case NEWS: {
                NewsCardBinding binding = NewsCardBinding.inflate(inflater, parent, false);
                binding.setViewModel(viewModel);
                return new NewsViewHolder(binding, viewModel, lifecycleOwner);
            }
            case RESULTS: {
                ResultsCardBinding binding = ResultsCardBinding.inflate(inflater, parent, false);
                binding.setViewModel(viewModel);
                return new ResultsViewHolder(binding, viewModel, lifecycleOwner);
            }
            case TIMETABLE: {
                TimetableCardBinding binding = TimetableCardBinding.inflate(inflater, parent, false);
                binding.setViewModel(viewModel);
                return new TimetableViewHolder(binding, viewModel, lifecycleOwner);
            }
            case ENROLLMENT_PROGRESS: {
                EnrollmentsCardBinding binding = EnrollmentsCardBinding.inflate(inflater, parent, false);
                binding.setViewModel(viewModel);
                return new EnrollmentsViewHolder(binding, viewModel, lifecycleOwner);
            }
            case APP_UPDATE:
            default:
                return new AppUpdateViewHolder(inflater.inflate(R.layout.dashboard_app_update_card, parent, false),
                        viewModel);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every card follows its LiveData from the moment it is created.
    }

    /** A row without content of its own: the transparent header. */
    private static final class PlainViewHolder extends RecyclerView.ViewHolder {
        PlainViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The card announcing a newer app version: the update text from the app version config, and a
     * close button that keeps the card away and reloads the dashboard.
     */
    private static final class AppUpdateViewHolder extends RecyclerView.ViewHolder {
        AppUpdateViewHolder(View itemView, DashboardViewModel viewModel) {
            super(itemView);
            ((TextView) itemView.findViewById(R.id.app_update_text)).setText(viewModel.getUpdateText());
            itemView.findViewById(R.id.app_update_close).setOnClickListener(v -> viewModel.reloadDashboard());
        }
    }
}
