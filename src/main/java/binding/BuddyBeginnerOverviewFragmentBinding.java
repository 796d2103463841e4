/*
 * Holds the buddy overview's scroll view, title, list, placeholder and progress bar, plus its view
 * model, for data binding. All three factories go through DataBindingUtil, which picks the
 * subclass for this layout. The subclass passes the views in the order of its mapped slots 1 to 5.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.BuddyBeginnerViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the buddy overview (layout buddy_beginner_overview_fragment): the scroll view with
 * the title and the list of buddies, the placeholder and the progress bar, with the screen's view
 * model (variable 64).
 * {@link BuddyBeginnerOverviewFragmentBindingImpl} binds it.
 */
public abstract class BuddyBeginnerOverviewFragmentBinding extends ViewDataBinding {
    public final NestedScrollView nsvBuddyBeginner;

    public final TextView tvBuddyBeginnerTitle;

    /**
     * No binding expression touches this list; its adapter and items are set from outside the
     * binding.
     */
    public final RecyclerView rvBuddyBeginner;

    public final TextView placeholderBuddyBeginner;

    public final ProgressBar pbBuddyBeginner;

    protected BuddyBeginnerViewModel mViewModel;

    /**
     * localFieldCount reserves one slot per LiveData the subclass observes: three for title,
     * placeholder type and loading.
     */
    protected BuddyBeginnerOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, NestedScrollView nsvBuddyBeginner, TextView tvBuddyBeginnerTitle, RecyclerView rvBuddyBeginner, TextView placeholderBuddyBeginner, ProgressBar pbBuddyBeginner) {
        super(bindingComponent, root, localFieldCount);
        this.nsvBuddyBeginner = nsvBuddyBeginner;
        this.tvBuddyBeginnerTitle = tvBuddyBeginnerTitle;
        this.rvBuddyBeginner = rvBuddyBeginner;
        this.placeholderBuddyBeginner = placeholderBuddyBeginner;
        this.pbBuddyBeginner = pbBuddyBeginner;
    }

    public abstract void setViewModel(BuddyBeginnerViewModel viewModel);

    public BuddyBeginnerViewModel getViewModel() {
        return this.mViewModel;
    }

    public static BuddyBeginnerOverviewFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.buddy_beginner_overview_fragment, root, attachToRoot);
    }

    /**
     * The parent is null and attachToRoot false, so the root gets no parent layout parameters and
     * the caller must attach it.
     */
    public static BuddyBeginnerOverviewFragmentBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.buddy_beginner_overview_fragment, null, false);
    }

    /**
     * Wraps a view already inflated from buddy_beginner_overview_fragment instead of inflating a
     * new one.
     */
    public static BuddyBeginnerOverviewFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
