/*
 * Declares the binding base for the dashboard news card: it holds the three views looked up in the
 * inflated layout and the current DashboardViewModel, while the subclass decides how setViewModel
 * turns that model into view state. inflate creates the view tree and its binding together, and
 * bind wraps a view already inflated from the layout; both go through DataBindingUtil, which
 * returns the concrete binding class for the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the dashboard's news card (layout dashboard_news_card): the title, the placeholder
 * text, and the dashboardNewsRecycler the view holder fills, with the dashboard's view model
 * (variable 64).
 */
public abstract class NewsCardBinding extends ViewDataBinding {
    public final TextView titleText;

    public final TextView placeholderText;

    public final RecyclerView dashboardNewsRecycler;

    protected DashboardViewModel mViewModel;

    /**
     * localFieldCount is handed to ViewDataBinding and sets how many observable slots the subclass
     * may register; the views are stored as passed in, with no null checks.
     */
    protected NewsCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView titleText,
            TextView placeholderText,
            RecyclerView dashboardNewsRecycler) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.placeholderText = placeholderText;
        this.dashboardNewsRecycler = dashboardNewsRecycler;
    }

    /**
     * getViewModel only returns what this stored last, so it is null until the first call.
     */
    public abstract void setViewModel(DashboardViewModel viewModel);

    public DashboardViewModel getViewModel() {
        return this.mViewModel;
    }

    public static NewsCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_news_card, root, attachToRoot);
    }

    public static NewsCardBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
