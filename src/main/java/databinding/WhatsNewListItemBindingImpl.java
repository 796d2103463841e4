/*
 * Fills one list row from a FeatureHighlight. setItem stores the highlight, sets bit 0x1 and
 * schedules a rebind; executeBindings then reads the title, description and image URL and pushes
 * them to the views in one pass, so all three come from the same highlight. The view model is kept
 * but never read, so setting it marks nothing dirty. No observable is registered (zero local
 * fields), so changes inside a highlight only show after setItem is called again.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bumptech.glide.Glide;
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight;
import com.velsazo.mijnstucommapp.ui.screens.whats_new.WhatsNewViewModel;

import views.ViewAdapters;

/**
 * Binds a feature highlight: title and description as text, and the image loaded from its URL;
 * the image is hidden when the highlight has none.
 */
public class WhatsNewListItemBindingImpl extends WhatsNewListItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 means the item changed and 0x4 means a full rebind.
     */
    private long mDirtyFlags;

    public WhatsNewListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the image, 2 the title, 3 the description.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WhatsNewListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.highlightImage.setTag(null);
        this.highlightTitle.setTag(null);
        this.highlightDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            setItem((FeatureHighlight) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((WhatsNewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(FeatureHighlight item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(WhatsNewViewModel viewModel) {
        // The rows show only the highlight; the view model is kept.
        this.mViewModel = viewModel;
        notifyPropertyChanged(64);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FeatureHighlight item = this.mItem;
        // Mask 5 covers the item bit 0x1 and the full-rebind bit 0x4, so setting only the view
        // model never reaches this block.
        if ((dirtyFlags & 5L) != 0L) {
            String title = null;
            String description = null;
            String imageUrl = null;
            // With a null item all three values stay null: both texts are cleared and the image is
            // hidden.
            if (item != null) {
                title = item.getTitle();
                description = item.getDescription();
                imageUrl = item.getImageUrl();
            }
            TextViewBindingAdapter.setText(this.highlightTitle, title);
            TextViewBindingAdapter.setText(this.highlightDescription, description);
            // An empty URL counts as no image, just like null: "" gives hasImage false, so the
            // image is hidden and cleared.
            boolean hasImage = imageUrl != null && !imageUrl.isEmpty();
            ViewAdapters.setVisibility(this.highlightImage, hasImage);
            if (hasImage) {
                Glide.with(this.highlightImage).load(imageUrl).into(this.highlightImage);
            } else {
                // Clearing cancels any pending load, so a row bound again does not keep the image
                // of its previous highlight.
                Glide.with(this.highlightImage).clear(this.highlightImage);
            }
        }
    }
}
