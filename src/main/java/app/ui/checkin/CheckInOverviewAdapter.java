/*
 * Fills a RecyclerView with one transparent header row on top and the check-in registrations below
 * it. updateCheckIns copies the caller's list into the adapter's own list, reverses it and redraws
 * every row. getItemCount adds one row for the header, and getItemViewType gives position 0 type 0
 * and every other position type 1. onCreateViewHolder inflates one layout per type, and
 * onBindViewHolder subtracts one from the position to reach the list index. Every check-in row
 * binding gets the same view model.
 */
package app.ui.checkin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration;
import com.velsazo.mijnstucommapp.ui.screens.check_in.overview.CheckInOverviewViewModel;
import com.velsazo.rocnijmegen.R;

import app.system.ErrorLogger;
import app.ui.GenericViewHolder;

import app.ui.binding.CheckInListItemBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CheckInOverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion(null);
    private final CheckInOverviewViewModel viewModel;
    private final String tag;
    /**
     * The adapter owns this list and keeps it in reversed order, so adapter position p shows
     * checkIns.get(p - 1).
     */
    private List<SpaceRegistration> checkIns;

    private int highlightedPosition;

    public CheckInOverviewAdapter(CheckInOverviewViewModel viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        this.viewModel = viewModel;
        this.tag = CheckInOverviewAdapter.class.getSimpleName();
        this.checkIns = new ArrayList<>();
    }

    public final void updateCheckIns(List<SpaceRegistration> checkIns) {
        Intrinsics.checkNotNullParameter(checkIns, "checkIns");
        // Clearing and refilling keeps the same list instance, so an incoming [A, B, C] becomes
        // [C, B, A] and is shown at positions 1 to 3.
        this.checkIns.clear();
        this.checkIns.addAll(checkIns);
        CollectionsKt.reverse(this.checkIns);
        // A full refresh is used because the reversal can move every row.
        notifyDataSetChanged();
    }

    public final void setHighlightedPosition(int highlightedPosition) {
        this.highlightedPosition = highlightedPosition;
    }

    // Position 0 is the transparent header, all others are check-ins
    @Override
    public int getItemViewType(int position) {
        if (position != 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Any type other than 0 or 1 is logged as an error and gets a generic detail row, so a
        // holder is still returned.
        if (viewType != 0) {
            if (viewType != 1) {
                String str = tag;
                ErrorLogger.logError(str + "onCreateViewHolder: Unable to determine view type. Should never happen! Inspection required; viewType: " + viewType, new IllegalStateException());
                View view = layoutInflater.inflate(R.layout.item_generic_detail, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…ic_detail, parent, false)");
                return new GenericViewHolder(view);
            }
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.check_in_list_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …  false\n                )");
            // The cast needs the check_in_list_item layout to produce a CheckInListItemBinding.
            // The view model is set once here, when the row is created, and not on each bind.
            CheckInListItemBinding listItemBinding = (CheckInListItemBinding) binding;
            listItemBinding.setViewModel(this.viewModel);
            return new CheckInViewHolder(listItemBinding);
        }
        View view2 = layoutInflater.inflate(R.layout.recycler_item_transparent_header, parent, false);
        Intrinsics.checkNotNullExpressionValue(view2, "layoutInflater.inflate(R…nt_header, parent, false)");
        return new GenericViewHolder(view2);
    }

    // One extra item for the header
    @Override
    public int getItemCount() {
        // An empty list still gives a count of 1, which is the header row alone.
        return this.checkIns.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Only type 1 rows are bound to data. Position 3, for example, binds checkIns.get(2), and
        // the header row is left as it is.
        if (getItemViewType(holder.getAdapterPosition()) == 1) {
            ((CheckInViewHolder) holder).bind(this.checkIns.get(position - 1));
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
