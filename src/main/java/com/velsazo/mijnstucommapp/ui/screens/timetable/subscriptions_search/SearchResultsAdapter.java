/*
 * Adapter for the subscription search list. Position 0 is a transparent header, position 1 the
 * search-type row, and result i sits at position i + 2; setResults replaces the list and refreshes
 * every row. Only result rows are bound, with separate handling for the first, the last and a
 * single result. For a lone result, or the last of several, layout listeners compare the row's
 * bottom with headerHeight, which the search fragment sets from the list's measured height, and
 * stretch the row into the leftover space. bottomSpacing carries that gap between the two
 * listeners of the last row.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.rocnijmegen.R;

import app.ui.GenericViewHolder;

import java.util.ArrayList;
import java.util.List;

import bindings.SearchResultItemBinding;
import bindings.SearchTypeItemBinding;

import app.system.ErrorLogger;

class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_TRANSPARENT_HEADER = 0;
    private static final int VIEW_TYPE_SEARCH_TYPE = 1;
    private static final int VIEW_TYPE_RESULT = 2;
    private final LifecycleOwner lifecycleOwner;
    private final TimetableSubscriptionSearchViewModel viewModel;
    private List<SearchResult> results;
    /**
     * The search fragment sets this to the list's measured height on each layout change.
     */
    private int headerHeight;
    /**
     * Gap between headerHeight and the last result's bottom, written by computeFooterOffset's
     * listener and read by applyHeaderPadding's; negative when the row reaches past headerHeight.
     */
    private int bottomSpacing;
    private final String logTag = getClass().getSimpleName();

    public SearchResultsAdapter(
            TimetableSubscriptionSearchViewModel viewModel,
            LifecycleOwner lifecycleOwner
    ) {
        super();
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Copies the items into the adapter's own list, made on first use, so later changes to the
     * caller's list are not seen; results must be non-null for addAll.
     */
    public void setResults(List<SearchResult> results) {
        if (this.results == null) this.results = new ArrayList<>();
        this.results.clear();
        this.results.addAll(results);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position
    ) {
        // Header and type rows get everything they need when created (the type row gets the view
        // model and lifecycle owner), so binding is skipped for them.
        int type = getItemViewType(holder.getBindingAdapterPosition());

        // Only result rows are bound here
        if (type != VIEW_TYPE_TRANSPARENT_HEADER && type != VIEW_TYPE_SEARCH_TYPE) {
            bindResultHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        // Select the correct holder to create
        switch (viewType) {
            case VIEW_TYPE_TRANSPARENT_HEADER:
                return new GenericViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_item_transparent_header_default, parent, false));
            case VIEW_TYPE_SEARCH_TYPE:
                SearchTypeItemBinding searchTypeBinding = SearchTypeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                // Both bound row layouts get the view model as variable id 64, the same id the
                // detail screen's adapter uses.
                searchTypeBinding.setVariable(64, viewModel);
                return new SearchTypeViewHolder(searchTypeBinding, lifecycleOwner);

            case VIEW_TYPE_RESULT:
                SearchResultItemBinding searchResultBinding = SearchResultItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                searchResultBinding.setVariable(64, viewModel);
                return new SearchResultViewHolder(searchResultBinding);

            default:
                // An unknown type is logged and replaced by a generic detail row, so the list
                // keeps drawing.
                String message = logTag + "onCreateViewHolder: Unable to determine view type. Should never happen!! Inspection required; viewType: " + viewType;
                ErrorLogger.logError(message, new IllegalStateException());
                return new GenericViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_generic_detail, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The first two positions are fixed whatever the results; with three results, positions 2,
        // 3 and 4 show results 0, 1 and 2.
        if (position == 0) {
            return VIEW_TYPE_TRANSPARENT_HEADER;
        }
        if (position == 1) {
            return VIEW_TYPE_SEARCH_TYPE;
        }
        return VIEW_TYPE_RESULT;
    }

    @Override
    public int getItemCount() {
        // The two fixed rows are always counted: no results give 2 items, three results give 5.
        return results == null || results.isEmpty()
                ? 2
                : results.size() + 2;
    }

    private void bindResultHolder(RecyclerView.ViewHolder holder, int position) {
        // With no results there are no result positions, so getting here means a holder of the
        // wrong type; it is logged and the row stays unbound.
        if (!(holder instanceof SearchResultViewHolder) || results == null || results.isEmpty()) {
            String message = logTag + "onBindViewHolder: Unable to determine view type. Should never happen!! Inspection required + position: "
                    + position + " holderType"
                    + this.getItemViewType(position);
            ErrorLogger.logError(message, new IllegalStateException());
            return;
        }
        SearchResultViewHolder resultHolder = (SearchResultViewHolder) holder;
        // The result index drops the two fixed rows: position 2 shows results.get(0).
        resultHolder.bind(results.get(position - 2));
        // With one result, position 2 is both first and last (2 - 1 == 1), so this case is tested
        // before the separate first and last checks.
        if (isFirstResultPosition(holder) && isLastResultPosition(holder)) {
            // this is the first and only element
            applyBottomSpacing(resultHolder);
            // Rows whose style or height is adjusted are kept out of recycling so that state does
            // not move to another result.
            resultHolder.setIsRecyclable(false);
        } else if (holder.getBindingAdapterPosition() == 2) {
            // First result
            resultHolder.showFirstItemStyle();
            resultHolder.setIsRecyclable(false);
        } else if (isLastResultPosition(holder)) {
            // Last result
            applyHeaderPadding(resultHolder);
            computeFooterOffset(resultHolder);
            resultHolder.setIsRecyclable(false);
        } else {
            // Any other result
            resultHolder.showDefaultStyle();
            resultHolder.setIsRecyclable(true);
        }
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
    }

    private void applyHeaderPadding(SearchResultViewHolder holder) {
        // The listener sits on the root view's tree observer and removes itself on the first
        // global layout, so it runs once per bind.
        ViewTreeObserver vto = holder.getItemView().getRootView().getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // One-shot listener
                holder.getItemView().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Uses bottomSpacing from computeFooterOffset's listener; example: a gap of 200
                // and a measured height of 80 give a minimum height of 280, while 0 or less resets
                // the row.
                int offset = getFooterOffset(SearchResultsAdapter.this);
                if (offset > 0) {
                    // Extend the item by the remaining space
                    holder.getItemView().setMinimumHeight(holder.getItemView().getMeasuredHeight() + offset);
                } else {
                    holder.resetHeight();
                }
            }
        });
    }

    private void applyBottomSpacing(SearchResultViewHolder holder) {
        // Runs on the row's next layout change only, then unregisters itself.
        holder.getItemView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                    View v,
                    int left,
                    int top,
                    int right,
                    int bottom,
                    int oldLeft,
                    int oldTop,
                    int oldRight,
                    int oldBottom) {
                holder.getItemView().removeOnLayoutChangeListener(this);

                int bot = holder.getItemView().getBottom();
                int headerHeight = SearchResultsAdapter.this.getHeaderHeight(SearchResultsAdapter.this);
                // Space left between the item's bottom and the header height
                int offset = headerHeight - bot;

                // Example: headerHeight 1200 and a row bottom of 300 give 900, so a row measured
                // at 100 gets a minimum height of 1000; a row already at or past headerHeight is
                // left as is.
                if (offset > 0) {
                    // Extend the item by the remaining space
                    holder.getItemView().setMinimumHeight(holder.getItemView().getMeasuredHeight() + offset);
                }
                // finishLayout is called whether or not the row was stretched.
                holder.finishLayout();
            }
        });
    }

    private void computeFooterOffset(SearchResultViewHolder holder) {
        // Listens on the root view rather than the row and unregisters after the first layout
        // change.
        holder.getItemView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                    View v,
                    int left,
                    int top,
                    int right,
                    int bottom,
                    int oldLeft,
                    int oldTop,
                    int oldRight,
                    int oldBottom) {
                holder.getItemView().getRootView().removeOnLayoutChangeListener(this);
                int bot = holder.getItemView().getBottom();
                // Space left between the item's bottom and the header height
                bottomSpacing = getHeaderHeight(SearchResultsAdapter.this) - bot;
                // A negative gap means the last row already passes headerHeight, so any stretched
                // height is undone.
                if (getFooterOffset(SearchResultsAdapter.this) < 0)
                    holder.resetHeight();
            }
        });
    }

    private static int getFooterOffset(SearchResultsAdapter searchResultsAdapter) {
        return searchResultsAdapter.bottomSpacing;
    }

    private static int getHeaderHeight(SearchResultsAdapter searchResultsAdapter) {
        return searchResultsAdapter.headerHeight;
    }

    private static boolean isFirstResultPosition(RecyclerView.ViewHolder holder) {
        // Position 2 is the first result because of the two fixed rows ahead of it.
        return holder.getBindingAdapterPosition() == 2;
    }

    private boolean isLastResultPosition(RecyclerView.ViewHolder holder) {
        // The last result sits at results.size() + 1; with 4 results, position 5 gives 5 - 4 == 1.
        // results must be non-null, which bindResultHolder checks first.
        return holder.getBindingAdapterPosition()
                - results.size() == 1;
    }
}
