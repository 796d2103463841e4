/*
 * Declares the binding base for one row of the news overview list: the image, title, subtitle and
 * date views, plus the News item and NewsViewModel the row is drawn from. The subclass turns
 * setItem and setViewModel into a rebind, and the getters return the last values set, which are
 * null until then. inflate creates a row view with its binding, while bind wraps a view already
 * inflated from news_overview_list_item.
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
import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one news item in the news overview (layout news_overview_list_item): image, title,
 * subtitle and publication label, with the news item (variable 26) and the screen's view model
 * (variable 64).
 */
public abstract class NewsOverviewItemBinding extends ViewDataBinding {
    public final ImageView newsImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView dateText;

    protected News mItem;

    protected NewsViewModel mViewModel;

    /**
     * Row views are stored in the order the subclass reads them from indices 1 to 4 of its
     * bindings array.
     */
    protected NewsOverviewItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView newsImage,
            TextView titleText,
            TextView subtitleText,
            TextView dateText) {
        super(bindingComponent, root, localFieldCount);
        this.newsImage = newsImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
    }

    /**
     * Setting the item alone does not draw the row: the subclass binds nothing until both the item
     * and the view model are set.
     */
    public abstract void setItem(News item);

    public News getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(NewsViewModel viewModel);

    public NewsViewModel getViewModel() {
        return this.mViewModel;
    }

    public static NewsOverviewItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.news_overview_list_item, root, attachToRoot);
    }

    public static NewsOverviewItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
