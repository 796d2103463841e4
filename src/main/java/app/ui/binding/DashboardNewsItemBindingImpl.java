/*
 * Fills a news card from a News item and the dashboard view model. setItem and setViewModel each
 * set a dirty bit and request a rebind, and executeBindings writes all views in one pass. The item
 * alone is enough for the title, date and image. The view model adds the spoken label and the
 * click handler, so a card bound before its view model arrives is shown but gets neither until a
 * later pass.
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
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

import app.system.DateTimeStringUtils;

import views.ViewAdapters;

/**
 * Binds a news item of the carousel: the image loaded from its URL (hidden without one), the title,
 * the publication date, and the spoken label with its position (buildNewsAccessibilityLabel); a tap
 * opens the item (openNewsDetail).
 */
public class DashboardNewsItemBindingImpl extends DashboardNewsItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array from mapBindings; slots 1 to 3 are handed to the
     * superclass constructor in that order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: one per variable, then a full rebind.
    private static final long VARIABLES = 0x3L;

    private static final long FULL = 0x4L;

    static {
        sViewsWithIds.put(R.id.dashboard_news_image, 1);
        sViewsWithIds.put(R.id.dashboard_news_title_text, 2);
        sViewsWithIds.put(R.id.dashboard_news_date, 3);
    }

    private long mDirtyFlags;

    public DashboardNewsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DashboardNewsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]);
        // Every bit set until invalidateAll below replaces it with FULL and schedules the first
        // pass.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 26 is the item and 64 the view model; these ids match the ones raised with
        // notifyPropertyChanged.
        if (26 == variableId) {
            setItem((News) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((DashboardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(News item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the item changed; updating the views is left to
        // executeBindings.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(DashboardViewModel viewModel) {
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
            // Read and clear under the lock so that a bit set by a concurrent setter is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        News item = this.mItem;
        DashboardViewModel viewModel = this.mViewModel;
        // A null item leaves the card as an earlier pass left it, its image included.
        if (item == null) {
            return;
        }
        this.titleText.setText(item.getTitle());
        // The date is formatted without the view model, so it shows even before the view model is
        // set.
        this.dateText.setText(DateTimeStringUtils.formatDate(item.getDatePublished()));
        String imageUrl = item.getImageUrl();
        boolean hasImage = imageUrl != null && !imageUrl.isEmpty();
        ViewAdapters.setVisibility(this.newsImage, hasImage);
        // Glide loads asynchronously; clearing the view when there is no URL cancels a load still
        // pending for the item a recycled card showed before, so an old picture cannot land on
        // this card later.
        if (hasImage) {
            Glide.with(this.newsImage).load(imageUrl).into(this.newsImage);
        } else {
            Glide.with(this.newsImage).clear(this.newsImage);
        }
        // Without a view model, the label and click listener from an earlier pass stay in place.
        if (viewModel != null) {
            getRoot().setContentDescription(viewModel.buildNewsAccessibilityLabel(item));
            // The lambda captures the item of this pass, so a later setItem changes the click
            // target only after the next rebind.
            getRoot().setOnClickListener(v -> viewModel.openNewsDetail(item));
        }
    }
}
