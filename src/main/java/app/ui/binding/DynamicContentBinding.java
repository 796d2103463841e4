/*
 * Binds one selectable row to a DynamicContent item: the item's title goes to titleText, and the
 * selected flag controls selectedIcon's visibility and the title color. Each setter stores its
 * value, sets a dirty bit and requests a rebind. executeBindings then takes and clears those bits
 * under the lock and updates only the views whose inputs changed. A tap on the row root reaches
 * onClick through mCallback50, and onClick passes the current content to the view model's
 * onContentSelected.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.content.DynamicContent;
import com.velsazo.mijnstucommapp.ui.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.rocnijmegen.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.OnClickListener;

public class DynamicContentBinding extends ContentBindingBase implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final View.OnClickListener mCallback50;

    /**
     * Pending-change bits: 1 content, 2 view model, 4 selection, 8 full rebind; the higher bits
     * set inside executeBindings exist only for that pass.
     */
    private long mDirtyFlags;

    private final RelativeLayout mboundView0;

    public DynamicContentBinding(DataBindingComponent bindingComponent, View root) {
        // Locates the three bound views, indexes 0 to 2, with no included layouts and no extra
        // ID-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
            // This assigns rather than ORs, so any single-field bits are replaced by the
            // full-rebind bit; 8 is part of every mask executeBindings tests (9, 12 and 8), so all
            // views refresh.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound value is observed, so change notifications never mark anything dirty here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // IDs 26, 64 and 48 go to the content, view model and selection setters; any other ID
        // returns false so the caller knows the variable does not belong to this layout.
        if (26 == variableId) {
            setContent((DynamicContent) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((DynamicContentViewModel) variable);
            return true;
        } else if (48 != variableId) {
            return false;
        } else {
            setSelected((Boolean) variable);
            return true;
        }
    }

    public void setContent(DynamicContent content) {
        this.content = content;
        synchronized (this) {
            // Bit 1 makes the next pass reload the title text.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public void setViewModel(DynamicContentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // No view reads the view model; it is used only when the row is tapped.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Both values are read at tap time, so the tap reports whatever content is bound then;
        // with no view model the tap is ignored.
        DynamicContent videosContent = this.content;
        DynamicContentViewModel videosViewModel = this.viewModel;
        boolean javaLangObjectNull = (videosViewModel != null);
        if (javaLangObjectNull) {
            videosViewModel.onContentSelected(videosContent);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String stringItemValue = null;
        boolean contentSelectedViewVISIBLEViewColorDropdownDialogTitleTextColor = false;
        int contentSelectedViewVISIBLE = 0;
        int colorStringIntegerViewColorDropdownDialogTitleTextColor = 0;
        DynamicContent content = this.content;
        Boolean selected = this.selected;
        Boolean selectedDataBinding = null;
        // Bit 0x1 tracks the content, 0x4 the selection and 0x8 a full rebind
        if ((dirtyFlags & 9L) != 0L) {
            boolean contentJavaLangObjectNull = (content != null);
            if (contentJavaLangObjectNull) {
                // A null content leaves the title null, which clears the text.
                stringItemValue = content.getTitle();
            }
        }
        if ((dirtyFlags & 12L) != 0L) {
            selectedDataBinding = selected;
            // safeUnbox turns a null selection into false, so an unset flag shows the row as
            // unselected.
            contentSelectedViewVISIBLEViewColorDropdownDialogTitleTextColor = safeUnbox(selectedDataBinding);
            if ((dirtyFlags & 12L) != 0L) {
                if (contentSelectedViewVISIBLEViewColorDropdownDialogTitleTextColor) {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64L;
                }
            }
            // Selected gives VISIBLE (0); unselected gives GONE (8), so the icon also takes no
            // space.
            contentSelectedViewVISIBLE = contentSelectedViewVISIBLEViewColorDropdownDialogTitleTextColor ? 0 : 8;
            // Example: selected true resolves dropdown_dialog_selected_color, while false or null
            // resolves dropdown_dialog_title_text_color, both through titleText's context.
            colorStringIntegerViewColorDropdownDialogTitleTextColor = getColorFromResource(this.titleText,
                    contentSelectedViewVISIBLEViewColorDropdownDialogTitleTextColor ? R.color.dropdown_dialog_selected_color : R.color.dropdown_dialog_title_text_color);
        }
        if ((dirtyFlags & 12L) != 0L) {
            this.selectedIcon.setVisibility(contentSelectedViewVISIBLE);
            this.titleText.setTextColor(colorStringIntegerViewColorDropdownDialogTitleTextColor);
        }
        if ((dirtyFlags & 8L) != 0L) {
            // The listener is attached only on a full rebind because mCallback50 is final and
            // never changes.
            this.mboundView0.setOnClickListener(this.mCallback50);
        }
        if ((dirtyFlags & 9L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, stringItemValue);
        }
    }

    private DynamicContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1]);
        // Starts with every bit set; invalidateAll below then narrows this to the full-rebind bit.
        this.mDirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate these views.
        this.selectedIcon.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Source ID 1; onClick does not check the ID, since the row root is the only clickable
        // view.
        this.mCallback50 = new OnClickListener(this, 1);
        // Schedules the first pass, so the views show the initial null state until the setters
        // run.
        invalidateAll();
    }
}
