/*
 * Binds a full-screen overlay: the title, icon, action-button text and close-icon visibility all
 * come from resource IDs on the current OverlayDialog item. executeBindings takes the dirty bits
 * and reads the item. For each resource it adds one bit that says whether to resolve it, then
 * loads only the nonzero string and drawable IDs and applies them. Taps on the close icon and the
 * action button arrive through two OnClickListener objects with source IDs 1 and 2. onClick
 * forwards them to the view model's onCloseClicked or onActionClicked.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.views.fullscreen_overlay.FullscreenOverlayViewModel;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.OnClickListener;
import overlay.OverlayDialog;

public class FullscreenOverlayBinding extends OverlayBindingBase implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final View.OnClickListener mCallback92;

    private final View.OnClickListener mCallback93;

    /**
     * Bits: 1 overlay item, 2 view model, 4 full rebind; bits 8 to 1024 are added only during
     * executeBindings to pick which resources to load.
     */
    private long mDirtyFlags;

    private final RelativeLayout mboundView0;

    public FullscreenOverlayBinding(DataBindingComponent bindingComponent, View root) {
        // Locates the five bound views, indexes 0 to 4, with no included layouts and no extra
        // ID-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 4, which both masks in executeBindings (5 and 4)
            // include.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // ID 26 routes to setItem and ID 64 to setViewModel; any other ID returns false.
        if (26 == variableId) {
            setItem((OverlayDialog) variable);
            return true;
        } else if (64 != variableId) {
            return false;
        } else {
            setViewModel((FullscreenOverlayViewModel) variable);
            return true;
        }
    }

    public void setItem(OverlayDialog item) {
        this.overlay = item;
        synchronized (this) {
            // Bit 1 makes the next pass reload the title, icon and button text and recompute close
            // visibility.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setViewModel(FullscreenOverlayViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // No view reads the view model; it is used only inside onClick.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source 1 comes from mCallback92 on closeIcon and source 2 from mCallback93 on
        // actionButton, as assigned in the constructor.
        switch (sourceId) {
            case 1:
                FullscreenOverlayViewModel fullscreenOverlayViewModel = this.viewModel;
                boolean javaLangObjectNoViewModel = (fullscreenOverlayViewModel != null);
                if (javaLangObjectNoViewModel) {
                    fullscreenOverlayViewModel.onCloseClicked();
                }
                break;
            case 2:
                OverlayDialog overlay = this.overlay;
                FullscreenOverlayViewModel fullscreenOverlayViewModel2 = this.viewModel;
                boolean javaLangObjectNoViewModel2 = (fullscreenOverlayViewModel2 != null);
                boolean javaLangObjectNoOverlayItem = (overlay != null);
                // The action comes from the item, so both the view model and the item must be
                // present; if either is null the tap is dropped.
                boolean javaLangObjectNoViewModelOverlayItemNotNull = javaLangObjectNoViewModel2 && javaLangObjectNoOverlayItem;
                if (javaLangObjectNoViewModelOverlayItemNotNull) {
                    fullscreenOverlayViewModel2.onActionClicked(overlay.getAction());
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String overlayItemButtonTextRes = null;
        int overlayItemButtonTextRes2 = 0;
        int overlayItemTitleRes = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a setter that runs during this
            // pass sets bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        OverlayDialog overlay = this.overlay;
        int contentIconVISIBLE_overlayItemCloseHidden8 = 0;
        int overlayItemIconRes2 = 0;
        boolean overlayItemTitleResJavaLangObjectNull = false;
        boolean overlayItemCloseHidden2 = false;
        boolean overlayItemIconResJavaLangObjectNull = false;
        boolean isButtonTextJavaLangObjectNull = false;
        // Bit 0x1 tracks the overlay item, 0x4 a full rebind; higher bits pick which resources to resolve
        if ((dirtyFlags & 5L) != 0L) {
            boolean overlayItemJavaLangObjectNull = (overlay != null);
            boolean overlayItemJavaLangObjectNull2 = overlayItemJavaLangObjectNull;
            // With a null item every resource ID stays 0 and closeHidden stays false, so title,
            // button text and icon are cleared and the close icon is shown.
            if (overlayItemJavaLangObjectNull2) {
                overlayItemTitleRes = overlay.getTitleRes();
                overlayItemCloseHidden2 = overlay.isCloseHidden();
                overlayItemIconRes2 = overlay.getIconRes();
                overlayItemButtonTextRes2 = overlay.getButtonTextRes();
            }
            // A resource ID of 0 means none; these flags keep getString and getDrawable from being
            // called with 0, which throws Resources.NotFoundException.
            overlayItemTitleResJavaLangObjectNull = (overlayItemTitleRes != 0);
            boolean overlayItemCloseHidden = overlayItemCloseHidden2;
            overlayItemIconResJavaLangObjectNull = (overlayItemIconRes2 != 0);
            isButtonTextJavaLangObjectNull = (overlayItemButtonTextRes2 != 0);
            if ((dirtyFlags & 5L) != 0L) {
                if (overlayItemTitleResJavaLangObjectNull) {
                    // 64 asks for the title string to be loaded; 32 marks the no-title case.
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }
            if ((dirtyFlags & 5L) != 0L) {
                dirtyFlags |= overlayItemCloseHidden ? 16L : 8L;
            }
            if ((dirtyFlags & 5L) != 0L) {
                if (overlayItemIconResJavaLangObjectNull) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }
            if ((dirtyFlags & 5L) != 0L) {
                if (isButtonTextJavaLangObjectNull) {
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
            }
            // A hidden close icon gets GONE (8); otherwise it gets VISIBLE (0).
            contentIconVISIBLE_overlayItemCloseHidden8 = overlayItemCloseHidden ? 8 : 0;
        }
        String getStringItemTitleResOverlayItemTitleRes = null;
        Drawable contextCompatGetDrawableOverlayItemIconRes = null;
        String getStringItemButtonTextResOverlayItemButtonTextRes = null;
        // Example: titleRes nonzero and iconRes 0 set bits 64 and 128, so only the title string is
        // loaded and iconView receives a null drawable.
        if ((dirtyFlags & 64L) != 0L) {
            getStringItemTitleResOverlayItemTitleRes = getRoot().getContext().getString(overlayItemTitleRes);
        }
        if ((dirtyFlags & 1024L) != 0L) {
            getStringItemButtonTextResOverlayItemButtonTextRes = getRoot().getContext().getString(overlayItemButtonTextRes2);
        }
        if ((dirtyFlags & 256L) != 0L) {
            contextCompatGetDrawableOverlayItemIconRes = ContextCompat.getDrawable(getRoot().getContext(), overlayItemIconRes2);
        }
        String getStringItemButtonTextResContextOverlayItemButtonTextRes = null;
        // Despite its name, this variable carries the title text to titleText: the loaded string,
        // or null when titleRes was 0.
        if ((dirtyFlags & 5L) != 0L) {
            if (overlayItemTitleResJavaLangObjectNull) {
                getStringItemButtonTextResContextOverlayItemButtonTextRes = getStringItemTitleResOverlayItemTitleRes;
            }
        }
        Drawable contextCompatGetDrawableOverlayItemNotNull = null;
        if ((dirtyFlags & 5L) != 0L) {
            if (overlayItemIconResJavaLangObjectNull) {
                contextCompatGetDrawableOverlayItemNotNull = contextCompatGetDrawableOverlayItemIconRes;
            }
        }
        if ((dirtyFlags & 5L) != 0L) {
            if (isButtonTextJavaLangObjectNull) {
                overlayItemButtonTextRes = getStringItemButtonTextResOverlayItemButtonTextRes;
            }
        }
        if ((dirtyFlags & 5L) != 0L) {
            // All four views update together whenever the item changes or a full rebind runs.
            this.closeIcon.setVisibility(contentIconVISIBLE_overlayItemCloseHidden8);
            TextViewBindingAdapter.setText(this.actionButton, overlayItemButtonTextRes);
            ImageViewBindingAdapter.setImageDrawable(this.iconView, contextCompatGetDrawableOverlayItemNotNull);
            TextViewBindingAdapter.setText(this.titleText, getStringItemButtonTextResContextOverlayItemButtonTextRes);
        }
        if ((dirtyFlags & 4L) != 0L) {
            // Listeners are set only on a full rebind because both callbacks are final.
            this.closeIcon.setOnClickListener(this.mCallback92);
            this.actionButton.setOnClickListener(this.mCallback93);
        }
    }

    private FullscreenOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (Button) bindings[4], (ImageView) bindings[1], (TextView) bindings[2]);
        // Starts with every bit set; invalidateAll below narrows it to bit 4.
        this.mDirtyFlags = -1L;
        this.closeIcon.setTag(null);
        this.actionButton.setTag(null);
        this.iconView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // IDs 1 and 2 are the values onClick switches on.
        this.mCallback92 = new OnClickListener(this, 1);
        this.mCallback93 = new OnClickListener(this, 2);
        invalidateAll();
    }
}
