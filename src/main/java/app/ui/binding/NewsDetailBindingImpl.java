/*
 * Binds a News item and its NewsViewModel onto the detail screen. setViewModel and setNews each
 * set a dirty bit and request a rebind; executeBindings then clears the bits and rewrites every
 * view from the two current values without checking which bit was set. onFieldChange always
 * returns false and there are no local fields, so changes inside the item or model show only after
 * another set call or invalidateAll. The header image is loaded with Glide, and a failed load is
 * passed back to the view model.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel;
import com.velsazo.mijnstucommapp.ui.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds a news item: the header image loaded from its URL (a failed load is reported through the
 * view model's headerImageFailed flag, so the screen drops the image), the title, the subtitle when present,
 * the publication date (formatPublishedDate) and the text as HTML with working links; tapping the
 * image opens it full screen (openNewsImage), the back button leaves the screen
 * (onBackClicked) and the share button shares the item (onShareClicked).
 */
public class NewsDetailBindingImpl extends NewsDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The constructor reads indices 1 to 12, so mapBindings is asked for 13 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: one per variable, then a full rebind.
    private static final long VARIABLES = 0x3L;

    /**
     * VARIABLES spans 0x1, set by setViewModel, and 0x2, set by setNews.
     */
    private static final long FULL = 0x4L;

    static {
        sViewsWithIds.put(R.id.header_image, 1);
        sViewsWithIds.put(R.id.nsc, 2);
        sViewsWithIds.put(R.id.news_detail_scrolling_content, 3);
        sViewsWithIds.put(R.id.scf, 4);
        sViewsWithIds.put(R.id.news_detail_title, 5);
        sViewsWithIds.put(R.id.news_detail_subtitle, 6);
        sViewsWithIds.put(R.id.news_detail_date, 7);
        sViewsWithIds.put(R.id.news_detail_description, 8);
        sViewsWithIds.put(R.id.back_button_container, 9);
        sViewsWithIds.put(R.id.back_button, 10);
        sViewsWithIds.put(R.id.share_button_container, 11);
        sViewsWithIds.put(R.id.share_button, 12);
    }

    private long mDirtyFlags;

    public NewsDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private NewsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: this screen registers no LiveData.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (NestedScrollViewWithTransparentHeader) bindings[2],
                (View) bindings[3],
                (LinearLayout) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (FrameLayout) bindings[9],
                (ImageButton) bindings[10],
                (FrameLayout) bindings[11],
                (ImageButton) bindings[12]);
        this.mDirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = FULL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no observed change ever triggers a rebind on its own.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view model is reachable by id; a News passed with any id returns false.
        if (64 == variableId) {
            setViewModel((NewsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NewsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setNews(News news) {
        this.mNews = news;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        // Unlike setViewModel, no property change is announced for the news item.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The bits are cleared even when the early return below skips all view work.
            this.mDirtyFlags = 0L;
        }
        NewsViewModel viewModel = this.mViewModel;
        News news = this.mNews;
        // Without a news item the views keep what they showed before, including earlier click
        // listeners.
        if (news == null) {
            return;
        }
        this.titleText.setText(news.getTitle());
        String subtitle = news.getSubTitle();
        // A null or empty subtitle hides the view; setText still runs, so the hidden view holds
        // that null or empty value.
        ViewAdapters.setVisibility(this.subtitleText, subtitle != null && !subtitle.isEmpty());
        this.subtitleText.setText(subtitle);
        // With no view model the date is cleared rather than formatted.
        this.dateText.setText(viewModel != null ? viewModel.formatPublishedDate(news) : null);
        String description = news.getDescription();
        // FROM_HTML_MODE_COMPACT separates block elements with single line breaks; a null
        // description clears the text.
        this.descriptionText.setText(description != null ? HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT) : null);
        // LinkMovementMethod makes the URL spans produced from the HTML respond to taps; it is set
        // even when the text is null.
        this.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        String imageUrl = news.getImageUrl();
        // A null or empty URL skips the load, so the header image keeps its previous drawable.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(this.headerImage).load(imageUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (viewModel != null) {
                        // This flag is the only way the view model learns of a failed load;
                        // returning false lets Glide still apply its own failure handling to the
                        // target.
                        viewModel.getHeaderImageFailed().setValue(true);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide put the drawable into the image view as usual.
                    return false;
                }
            }).into(this.headerImage);
        }
        if (viewModel != null) {
            // Listeners are attached only when a view model is present and capture this news item,
            // so each rebind replaces them with ones for the current item.
            this.headerImage.setOnClickListener(v -> viewModel.openNewsImage(news));
            this.backButton.setOnClickListener(v -> viewModel.onBackClicked());
            this.shareButton.setOnClickListener(v -> viewModel.onShareClicked(news));
        }
    }
}
