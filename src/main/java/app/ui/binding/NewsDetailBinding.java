/*
 * Declares the binding base for the news detail screen: it holds the twelve views looked up in the
 * layout plus the NewsViewModel and the News item, while the subclass defines how setViewModel and
 * setNews mark state for rebinding. inflate creates the view tree and its binding in one step, and
 * bind wraps a view already inflated from news_detail_fragment. The getters return only what was
 * last set and are null before the first set call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel;
import com.velsazo.mijnstucommapp.ui.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the news detail screen (layout news_detail_fragment): the header image, the scroll
 * view whose transparent top shows it, the spacer sized to the image, the content with title,
 * subtitle, date and text, and the back and share buttons in their containers, with the screen's
 * view model (variable 64) and the news item.
 */
public abstract class NewsDetailBinding extends ViewDataBinding {
    public final ImageView headerImage;

    public final NestedScrollViewWithTransparentHeader nsc;

    public final View newsDetailScrollingContent;

    public final LinearLayout scf;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView dateText;

    public final TextView descriptionText;

    public final FrameLayout backButtonContainer;

    public final ImageButton backButton;

    public final FrameLayout shareButtonContainer;

    public final ImageButton shareButton;

    protected NewsViewModel mViewModel;

    protected News mNews;

    /**
     * The views arrive in the same order as the indices the subclass reads from its bindings
     * array; localFieldCount goes to ViewDataBinding and is 0 for this screen, since nothing here
     * is observed.
     */
    protected NewsDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView headerImage,
            NestedScrollViewWithTransparentHeader nsc,
            View newsDetailScrollingContent,
            LinearLayout scf,
            TextView titleText,
            TextView subtitleText,
            TextView dateText,
            TextView descriptionText,
            FrameLayout backButtonContainer,
            ImageButton backButton,
            FrameLayout shareButtonContainer,
            ImageButton shareButton) {
        super(bindingComponent, root, localFieldCount);
        this.headerImage = headerImage;
        this.nsc = nsc;
        this.newsDetailScrollingContent = newsDetailScrollingContent;
        this.scf = scf;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.descriptionText = descriptionText;
        this.backButtonContainer = backButtonContainer;
        this.backButton = backButton;
        this.shareButtonContainer = shareButtonContainer;
        this.shareButton = shareButton;
    }

    public abstract void setViewModel(NewsViewModel viewModel);

    public NewsViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * The subclass's setVariable routes no id to the news item, so it can only be set through this
     * method, not by a generic variable id.
     */
    public abstract void setNews(News news);

    public News getNews() {
        return this.mNews;
    }

    /**
     * The returned binding already holds all twelve views, so callers can use the public fields
     * right after inflating.
     */
    public static NewsDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.news_detail_fragment, root, attachToRoot);
    }

    public static NewsDetailBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
