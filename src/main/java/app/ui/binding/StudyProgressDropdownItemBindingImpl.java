/*
 * Draws a programme row of the study progress picker. Each setter stores its variable, sets a
 * dirty bit and requests a rebind; executeBindings clears the bits and redraws from the stored
 * values, whichever bit was set. The check mark is updated on every pass, while the texts, spoken
 * description and tap handler need both an item and a view model, with the study type label and
 * spoken description built by the view model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.studyprogress.ContentDescriptionType;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressOverviewViewModel;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds a programme row of the picker: its name, description and study type (getStudyTypeLabel),
 * its spoken description (DROPDOWN_ITEM), the check mark on the selected row; a tap selects it
 * (selectItem), which closes the picker.
 */
public class StudyProgressDropdownItemBindingImpl extends StudyProgressDropdownItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: one per variable, then a full rebind.
    private static final long VARIABLES = 0x7L;

    private static final long FULL = 0x8L;

    static {
        // Slot indices for mapBindings; slot 0 is the root, and each index must match the casts in
        // the private constructor.
        sViewsWithIds.put(R.id.dropdown_item_title, 1);
        sViewsWithIds.put(R.id.dropdown_item_subtitle, 2);
        sViewsWithIds.put(R.id.dropdown_item_type, 3);
        sViewsWithIds.put(R.id.dropdown_item_check, 4);
    }

    private long mDirtyFlags;

    public StudyProgressDropdownItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root and four identified views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StudyProgressDropdownItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (ImageView) bindings[4]);
        // invalidateAll below resets this to FULL.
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
        // No observable fields exist here, so field changes never request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 26, 64 and 48 are this layout's variables; any other id returns false.
        if (26 == variableId) {
            setItem((StudyProgress) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((StudyProgressOverviewViewModel) variable);
            return true;
        } else if (48 == variableId) {
            setSelected((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(StudyProgress item) {
        this.mItem = item;
        synchronized (this) {
            // Bits 0x1L, 0x2L and 0x4L stand for item, view model and selection; FULL is 0x8L.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(StudyProgressOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setSelected(Boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        StudyProgress item = this.mItem;
        StudyProgressOverviewViewModel viewModel = this.mViewModel;
        Boolean selected = this.mSelected;
        // Set before the early return, so the selection mark updates even while the item or view
        // model is missing; null counts as unselected.
        ViewAdapters.setVisibility(this.checkIcon, Boolean.TRUE.equals(selected));
        // On this return the texts, description and listener keep whatever an earlier pass set.
        if (item == null || viewModel == null) {
            return;
        }
        this.titleText.setText(item.getLongName());
        this.subtitleText.setText(item.getDescription());
        this.typeText.setText(viewModel.getStudyTypeLabel(item));
        // The view model builds the text screen readers announce for the row, in its DROPDOWN_ITEM
        // form.
        getRoot().setContentDescription(viewModel.getContentDescription(item, ContentDescriptionType.DROPDOWN_ITEM));
        // The lambda captures this pass's item and view model, so the tap selects the item the row
        // was last fully bound to.
        getRoot().setOnClickListener(v -> viewModel.selectItem(item));
    }
}
