/*
 * Keeps the dashboard results card's nested list in step with the view model's results LiveData,
 * replacing all rows on each emission.
 */
package ui.dashboard.adapters;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.system.ViewUtils;
import app.ui.BindingListAdapter;
import app.ui.binding.ResultsCardBinding;

import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.List;

/**
 * Shows the view model's results list in a nested recycler, plus its loading indicator in the
 * screen's icon colour.
 */
public final class ResultsViewHolder extends RecyclerView.ViewHolder {
    private final ResultsCardBinding binding;

    public ResultsViewHolder(ResultsCardBinding binding, DashboardViewModel viewModel, LifecycleOwner lifecycleOwner) {
        super(binding.getRoot());

        this.binding = binding;

        binding.setLifecycleOwner(lifecycleOwner);

        BindingListAdapter<Result> adapter = new BindingListAdapter<>(R.layout.dashboard_results_card_list_item);
        // Each row binding also receives the view model under this variable id, alongside its
        // Result.
        adapter.setExtraBinding(64, viewModel);
        binding.dashboardResultsRecycler.setAdapter(adapter);
        // Disabling nested scrolling keeps this inner list from taking part in nested scrolls with
        // its parent.
        binding.dashboardResultsRecycler.setNestedScrollingEnabled(false);

        // the loading indicator in the screen's icon colour
        ViewUtils.tintProgressBar(binding.pbDashboardResults, viewModel.getIconColor());

        viewModel.getResultsLiveData().observe(lifecycleOwner, this::setResults);
    }

    public final void setResults(List<Result> results) {
        // The cast holds because the constructor installs this adapter. The null check covers a
        // recycler that has no adapter.
        BindingListAdapter<Result> adapter = (BindingListAdapter<Result>) binding.dashboardResultsRecycler.getAdapter();

        if (adapter != null) {
            adapter.replaceItems(results);
        }
    }
}
