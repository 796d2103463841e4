package com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import bindings.SearchTypeItemBinding;

/**
 * The search type row of the timetable search list. Its binding follows the view model's LiveData
 * for as long as the given lifecycle owner (the fragment's view) lives.
 */
final class SearchTypeViewHolder extends RecyclerView.ViewHolder {
    private final SearchTypeItemBinding binding;

    SearchTypeViewHolder(SearchTypeItemBinding binding, LifecycleOwner lifecycleOwner) {
        super(binding.getRoot());
        this.binding = binding;
        binding.setLifecycleOwner(lifecycleOwner);
    }
}
