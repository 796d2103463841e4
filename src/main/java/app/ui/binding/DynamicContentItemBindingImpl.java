/*
 * Fills a dynamic content row from an item and the page view model. setItem and setViewModel set
 * dirty bits and request a rebind, and executeBindings picks the row's kind from the item type:
 * image, heading or plain text. That kind decides which views show, the text weight, and whether
 * the row takes clicks. Nothing is written until both values are set.
 */
package app.ui.binding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bumptech.glide.Glide;
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;
import com.velsazo.mijnstucommapp.ui.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.rocnijmegen.R;
import views.ViewAdapters;

/**
 * Binds a dynamic content item: an image item shows its picture, any other its text (bold for a
 * heading or subheading) with the icon of its action (none for headings); the divider follows
 * shouldShowDivider, and a click performs the item's action (onItemClicked).
 */
public class DynamicContentItemBindingImpl extends DynamicContentItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array from mapBindings; slots 1 to 4 go to the
     * superclass constructor in that order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the item, 0x2L the viewModel, 0x4L a full rebind.
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.tv_item_content, 1);
        sViewsWithIds.put(R.id.iv_item_image, 2);
        sViewsWithIds.put(R.id.iv_item_icon, 3);
        sViewsWithIds.put(R.id.v_item_divider, 4);
    }

    public DynamicContentItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DynamicContentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (View) bindings[4]);
        // Every bit set until invalidateAll below replaces it with 0x4L and schedules the first
        // pass.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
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
        // 26 is the item and 64 the view model, matching the ids raised with
        // notifyPropertyChanged.
        if (26 == variableId) {
            setItem((DynamicContentItem) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((DynamicContentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(DynamicContentItem item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(DynamicContentViewModel viewModel) {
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
        DynamicContentItem item = this.mItem;
        DynamicContentViewModel viewModel = this.mViewModel;
        // Skips a pass with none of the three bits set, and leaves the views unchanged while the
        // item or view model is missing.
        if ((dirtyFlags & 0x7L) == 0L || item == null || viewModel == null) {
            return;
        }
        // The constant comes first in the comparison, so a null type counts as a non-image item
        // instead of throwing.
        boolean isImage = "image".equals(item.getType());
        // A subheading is bold even when isHeading returns false.
        boolean isHeading = viewModel.isHeading(item) || "subheading".equals(item.getType());
        ViewAdapters.setVisibility(this.ivItemImage, isImage);
        ViewAdapters.setVisibility(this.tvItemContent, !isImage);
        if (isImage) {
            // For an image item the content string is the source handed to Glide.
            Glide.with(this.ivItemImage).load(item.getContent()).into(this.ivItemImage);
        }
        // Set for every kind, even images, whose text view is hidden.
        this.tvItemContent.setText(item.getContent());
        this.tvItemContent.setTypeface(null, isHeading ? Typeface.BOLD : Typeface.NORMAL);
        ViewAdapters.setVisibility(this.ivItemIcon, !isImage && !isHeading);
        // The icon is set even when the view is hidden, so it is ready if the same row later shows
        // an item with an action.
        this.ivItemIcon.setImageResource(viewModel.getItemIconRes(item));
        ViewAdapters.setVisibility(this.vItemDivider, viewModel.shouldShowDivider(item));
        // Image and heading rows get a null listener, which removes one a recycled row may carry
        // from a clickable item; other rows capture this pass's item.
        getRoot().setOnClickListener(isImage || isHeading ? null : v -> viewModel.onItemClicked(item));
    }
}
