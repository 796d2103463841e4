/*
 * Declares the views and the two variables of a news card, whose binding pass is written in
 * DashboardNewsItemBindingImpl. The views are found once, when the binding is created, and held in
 * final fields. The static helpers inflate or bind through DataBindingUtil, which picks the
 * implementation class for the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one news item in the dashboard's news carousel (layout
 * dashboard_news_recycler_card_item): image, title and date, with the news item (variable 26) and
 * the dashboard's view model (variable 64).
 */
public abstract class DashboardNewsItemBinding extends ViewDataBinding {
    public final ImageView newsImage;

    public final TextView titleText;

    public final TextView dateText;

    /**
     * Hold the last values passed to setItem and setViewModel; the getters return these, not
     * anything read back from the views.
     */
    protected News mItem;

    protected DashboardViewModel mViewModel;

    protected DashboardNewsItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView newsImage,
            TextView titleText,
            TextView dateText) {
        super(bindingComponent, root, localFieldCount);
        this.newsImage = newsImage;
        this.titleText = titleText;
        this.dateText = dateText;
    }

    /**
     * An implementation stores the item, marks it dirty and schedules a rebind, so the views
     * change on the next binding pass, not inside this call.
     */
    public abstract void setItem(News item);

    public News getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(DashboardViewModel viewModel);

    public DashboardViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false the parent only supplies layout parameters, as with LayoutInflater,
     * which suits adapters that attach the view themselves.
     */
    public static DashboardNewsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_news_recycler_card_item, root, attachToRoot);
    }

    /**
     * For a view already inflated from dashboard_news_recycler_card_item.
     */
    public static DashboardNewsItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
