/*
 * Feeds the list from issues the adapter owns: setItems copies them and redraws every row, and
 * getItemViewType chooses the row kind by position alone. Issue rows get a data binding that keeps
 * the view model and lifecycle owner for the holder's life, so binding a row only swaps in its
 * issue.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.ui.screens.student_support.overview.StudentSupportOverviewViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.GenericViewHolder;
import base.HeaderAdapter;
import databinding.StudentSupportIssueListItemBinding;

/**
 * The student support overview's list: a transparent header row over the screen's header, then
 * one row per issue (issue i at adapter position i + 1). The last row is stretched so the list can
 * scroll fully over the header.
 */
public final class StudentSupportIssueAdapter extends HeaderAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ISSUE = 1;

    private final StudentSupportOverviewViewModel viewModel;
    private final LifecycleOwner lifecycleOwner;
    /**
     * Holds its own copy of what setItems was given, so later changes to the caller's list show
     * only after the next setItems.
     */
    private final List<Issue> issues = new ArrayList<>();

    public StudentSupportIssueAdapter(StudentSupportOverviewViewModel viewModel, LifecycleOwner lifecycleOwner) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    /** Replaces the issues; null shows none. */
    public void setItems(List<Issue> items) {
        issues.clear();
        if (items != null) {
            issues.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ISSUE;
    }

    @Override
    public int getItemCount() {
        // One more than the issues for the header, so an empty or null list still gives one row.
        return issues.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            View header = inflater.inflate(R.layout.recycler_item_transparent_header, parent, false);
            return new GenericViewHolder(header);
        }
        StudentSupportIssueListItemBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.student_support_issue_list_item, parent, false);
        // Set once at creation because every issue row shares them; the owner lets LiveData used
        // in the layout update the row.
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(lifecycleOwner);
        return new IssueViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // True only for the last position: with three issues that is position 3, and with none the
        // header at position 0 is last and gets it.
        sizeRow(holder.itemView, position == getItemCount() - 1);
        // The header's GenericViewHolder is skipped; issue rows read index position - 1, so
        // position 1 shows issue 0.
        if (holder instanceof IssueViewHolder) {
            ((IssueViewHolder) holder).bind(issues.get(position - 1));
        }
    }

    /** One issue row. */
    static final class IssueViewHolder extends RecyclerView.ViewHolder {
        private final StudentSupportIssueListItemBinding binding;

        IssueViewHolder(StudentSupportIssueListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(Issue issue) {
            binding.setIssue(issue);
            // Applies the issue now rather than on the next frame, so a recycled row does not
            // briefly show its previous issue.
            binding.executePendingBindings();
        }
    }
}
