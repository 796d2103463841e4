/*
 * Keeps the search type card in step with the search view model, two of whose values are LiveData:
 * the list of sections and the selected index. Changes to those LiveData reach onFieldChange as
 * local fields 0 and 1 and set their dirty bits, and setting the view model sets its own bit.
 * executeBindings then re-registers the observed LiveData and binds the card's lines, then the
 * selected index. On a view model change it also rebinds the card's tap action.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;
import com.velsazo.mijnstucommapp.ui.views.DropdownCard;

import dropdown.DropdownCardSection;

import java.util.List;

/**
 * Binds the search type card: one section per search type (from the view model), the selected
 * type's section shown; a tap on the card asks the view model to offer the choice of types.
 */
public class SearchTypeItemBindingImpl extends SearchTypeItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 the sections LiveData (local field 0), 0x2 the selected index (local field
    // 1), 0x4 the view model, 0x8 a full rebind.
    private static final long SECTIONS = 0x1L;

    private static final long SELECTED = 0x2L;

    private static final long VIEW_MODEL = 0x4L;

    private static final long FULL = 0x8L;

    /**
     * Cached result of getItemsLiveData for the current view model, observed as local field 0;
     * null while no view model is set.
     */
    private LiveData<List<DropdownCardSection>> sections;

    private long mDirtyFlags;

    public SearchTypeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the row, 1 the card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SearchTypeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (DropdownCard) bindings[1]);
        // Replaced at once by invalidateAll, which leaves only the FULL bit.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.searchTypeCard.setTag(null);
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
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                // The shift maps field 0 to SECTIONS and field 1 to SELECTED; returning true makes
                // the base class schedule a rebind.
                this.mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((TimetableSubscriptionSearchViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TimetableSubscriptionSearchViewModel viewModel) {
        this.mViewModel = viewModel;
        // The view model's mapped LiveData is new on each call, so it is made here once.
        this.sections = viewModel != null ? viewModel.getItemsLiveData() : null;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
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
        TimetableSubscriptionSearchViewModel viewModel = this.mViewModel;
        // FULL counts as a view model change, so a full rebind runs all three branches.
        boolean viewModelChanged = (dirtyFlags & (VIEW_MODEL | FULL)) != 0L;
        if (viewModelChanged || (dirtyFlags & SECTIONS) != 0L) {
            // Registering on each pass of this branch lets a new view model's LiveData take the
            // place of the old one as local field 0.
            updateLiveDataRegistration(0, this.sections);
            List<DropdownCardSection> value = this.sections != null ? this.sections.getValue() : null;
            // A null list leaves the card's current lines as they are.
            if (value != null) {
                DropdownCard.bindCardLines(this.searchTypeCard, value);
            }
        }
        // This branch also runs on SECTIONS, so the index is applied again after the lines were
        // rebound above; that is why it comes second.
        if (viewModelChanged || (dirtyFlags & (SECTIONS | SELECTED)) != 0L) {
            updateLiveDataRegistration(1, viewModel != null ? viewModel.selectedTypeIndex : null);
            Integer index = viewModel != null ? viewModel.selectedTypeIndex.getValue() : null;
            if (index != null) {
                DropdownCard.bindSelectedIndex(this.searchTypeCard, index);
            }
        }
        if (viewModelChanged) {
            // The method reference is tied to one view model instance, so it is rebuilt only when
            // the view model changes; with no view model the card gets null.
            DropdownCard.bindCardRunnable(this.searchTypeCard, viewModel != null ? viewModel::requestTypeDropdown : null);
        }
    }
}
