package studyprogress;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressOverviewViewModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.BindingViewHolder;
import app.ui.binding.StudyProgressItemBinding;

/**
 * The pages of the study progress overview: one page per study programme (layout
 * study_progress_overview_item), bound with the programme (variable 26) and the view model
 * (variable 64). The pages follow the view model's LiveData for as long as the given lifecycle
 * owner lives.
 */
public final class StudyProgressAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    private final StudyProgressOverviewViewModel viewModel;

    private final LifecycleOwner lifecycleOwner;

    private final List<StudyProgress> items = new ArrayList<>();

    public StudyProgressAdapter(StudyProgressOverviewViewModel viewModel, LifecycleOwner lifecycleOwner) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    /** Replaces the programmes; null shows none. */
    public void updateItems(List<StudyProgress> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * A page reached by an accessibility scroll becomes the selected programme; a position outside
     * the list is ignored.
     */
    public void onPageSelected(int position) {
        if (position >= 0 && position < items.size()) {
            viewModel.selectItem(items.get(position));
        }
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StudyProgressItemBinding binding = StudyProgressItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        binding.setLifecycleOwner(lifecycleOwner);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        holder.setBindingVariable(64, viewModel);
        holder.bindItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
