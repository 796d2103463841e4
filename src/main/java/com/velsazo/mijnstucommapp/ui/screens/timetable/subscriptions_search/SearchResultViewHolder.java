package com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.timetable.SearchResult;

import bindings.SearchResultItemBinding;

/**
 * A found timetable in the timetable search list. SearchResultsAdapter gives the first row its own
 * look (no divider above it) and stretches the last or only row to fill the list; the height
 * helpers here undo or complete that.
 */
final class SearchResultViewHolder extends RecyclerView.ViewHolder {
    private final SearchResultItemBinding binding;

    SearchResultViewHolder(SearchResultItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    void bind(SearchResult result) {
        binding.setResult(result);
        binding.executePendingBindings();
    }

    View getItemView() {
        return itemView;
    }

    /** The first result has nothing above it to be divided from. */
    void showFirstItemStyle() {
        binding.divider.setVisibility(View.GONE);
    }

    /** Any other result: the divider above it, at its own height. */
    void showDefaultStyle() {
        binding.divider.setVisibility(View.VISIBLE);
        resetHeight();
    }

    /** Drops a stretched height, so the row wraps its content again. */
    void resetHeight() {
        itemView.setMinimumHeight(0);
        itemView.requestLayout();
    }

    /** Ends the stretching of the only result, which is also the first: it takes the first row's look. */
    void finishLayout() {
        showFirstItemStyle();
    }
}
