/*
 * Draws one list row from a News item and the NewsViewModel. setItem and setViewModel each set a
 * dirty bit and request a rebind, and executeBindings rewrites every view once both values are
 * present, whichever bit changed. There are no observed fields, so the row updates only when a
 * variable is set again or invalidateAll runs. Images load through Glide and are cleared when none
 * should show, so a row bound earlier to another item does not keep its picture.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds a news item: the image loaded from its URL when the config shows overview images and the
 * item has one, the title, the subtitle when the config shows it, and the publication label
 * (formatPublishedLabel); a tap opens the item (onNewsClick).
 */
public class NewsOverviewItemBindingImpl extends NewsOverviewItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The constructor reads indices 1 to 4, so mapBindings gets 5 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: one per variable, then a full rebind.
    private static final long VARIABLES = 0x3L;

    private static final long FULL = 0x4L;

    static {
        sViewsWithIds.put(R.id.news_item_image, 1);
        sViewsWithIds.put(R.id.news_item_title, 2);
        sViewsWithIds.put(R.id.news_item_subtitle, 3);
        sViewsWithIds.put(R.id.news_item_date, 4);
    }

    private long mDirtyFlags;

    public NewsOverviewItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private NewsOverviewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing in the row is observed.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]);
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
        // Always false, so no field change triggers a rebind by itself.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 26 routes to setItem and 64 to setViewModel; a value of the wrong type for either id
        // throws ClassCastException at the cast.
        if (26 == variableId) {
            setItem((News) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((NewsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(News item) {
        this.mItem = item;
        synchronized (this) {
            // The item sets 0x1 and the view model 0x2; both fall inside VARIABLES.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(NewsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        News item = this.mItem;
        NewsViewModel viewModel = this.mViewModel;
        // Until both are set the row is left as it was; the dirty bits are already cleared, so
        // drawing waits for a later set call to request the next pass.
        if (item == null || viewModel == null) {
            return;
        }
        this.titleText.setText(item.getTitle());
        String subtitle = item.getSubTitle();
        // Shows only when the view model allows subtitles in the overview and the text is
        // non-empty; for example, a subtitle of "" stays hidden even when allowed.
        ViewAdapters.setVisibility(this.subtitleText, viewModel.shouldShowSubtitleInOverview() && subtitle != null && !subtitle.isEmpty());
        this.subtitleText.setText(subtitle);
        this.dateText.setText(viewModel.formatPublishedLabel(item));
        String imageUrl = item.getImageUrl();
        // Example: overview images enabled but a null imageUrl gives false, so the view is hidden
        // and any earlier load on it is cleared.
        boolean showImage = viewModel.shouldShowNewsOverviewImages() && imageUrl != null && !imageUrl.isEmpty();
        ViewAdapters.setVisibility(this.newsImage, showImage);
        if (showImage) {
            Glide.with(this.newsImage).load(imageUrl).into(this.newsImage);
        } else {
            Glide.with(this.newsImage).clear(this.newsImage);
        }
        // The listener goes on the row's root view and captures this item, so each pass points it
        // at the current item.
        getRoot().setOnClickListener(v -> viewModel.onNewsClick(item));
    }
}
