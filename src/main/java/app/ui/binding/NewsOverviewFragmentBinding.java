/*
 * Declares the binding base for the news overview screen: it holds the pull-to-refresh layout, the
 * list, the placeholder text and the progress bar from the layout, along with the current
 * NewsViewModel. The subclass turns setViewModel into observed view state, and getViewModel only
 * returns the last value set, null until then. inflate builds the layout and its binding together,
 * while bind wraps a view already inflated from news_overview_fragment.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel;
import com.velsazo.mijnstucommapp.ui.views.AccurateSwipeToRefreshLayout;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the news overview (layout news_overview_fragment): the pull-to-refresh layout with the
 * list, the placeholder text and the progress bar, with the screen's view model (variable 64).
 */
public abstract class NewsOverviewFragmentBinding extends ViewDataBinding {
    public final AccurateSwipeToRefreshLayout swipeRefresh;

    public final RecyclerViewWithTransparentHeader rvNewsOverview;

    public final TextView placeholderText;

    public final ProgressBar pbNewsOverview;

    protected NewsViewModel mViewModel;

    /**
     * Views are stored as passed in; the subclass supplies them from indices 1 to 4 of its
     * bindings array in this order, and localFieldCount tells ViewDataBinding how many LiveData
     * slots it will register.
     */
    protected NewsOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AccurateSwipeToRefreshLayout swipeRefresh,
            RecyclerViewWithTransparentHeader rvNewsOverview,
            TextView placeholderText,
            ProgressBar pbNewsOverview) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefresh = swipeRefresh;
        this.rvNewsOverview = rvNewsOverview;
        this.placeholderText = placeholderText;
        this.pbNewsOverview = pbNewsOverview;
    }

    public abstract void setViewModel(NewsViewModel viewModel);

    public NewsViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * The returned binding already holds the four views, so callers can reach the list and refresh
     * layout through its fields right away.
     */
    public static NewsOverviewFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.news_overview_fragment, root, attachToRoot);
    }

    public static NewsOverviewFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
