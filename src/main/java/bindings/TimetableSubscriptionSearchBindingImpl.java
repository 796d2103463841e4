/*
 * Keeps the search screen's views in step with its view model through dirty bits. Setting the view
 * model, a full invalidation or a change in a registered LiveData sets a bit, then asks for a
 * rebind. executeBindings takes and clears the bits under the lock and reapplies only the views
 * whose own bit, the view model bit or the full bit is set. Each LiveData is re-registered under
 * its bit's local field id, so a later value change comes back through onFieldChange and marks
 * that view again.
 */
package bindings;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchFragment;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;

import java.util.List;

import views.ViewAdapters;

/**
 * Binds the timetable search screen: the results go to the list (through
 * TimetableSubscriptionSearchFragment.submitSearchResults), the input's hint names the selected
 * search type, the placeholder shows the view model's text while its placeholder type asks for
 * one, the progress bar shows while searching; every change of the input goes to the view model.
 */
public class TimetableSubscriptionSearchBindingImpl extends TimetableSubscriptionSearchBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 to 0x10 the LiveData of local fields 0 to 4 (results, hint, placeholder
    // text, placeholder type, loading), 0x20 the view model, 0x40 a full rebind.
    private static final int FIELD_COUNT = 5;

    private static final long VIEW_MODEL = 0x20L;

    private static final long FULL = 0x40L;

    /**
     * Reads mViewModel at each edit rather than capturing it, so edits reach whichever view model
     * is set at that moment and are dropped while none is set.
     */
    private final TextWatcher queryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            TimetableSubscriptionSearchViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onQueryChanged(text);
            }
        }
    };

    private LiveData<String> hint;

    private LiveData<Integer> placeholderTextRes;

    private LiveData<PlaceholderType> placeholderType;

    private long mDirtyFlags;

    public TimetableSubscriptionSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the header with the search input (2), 3 the list, 4 the
        // placeholder, 5 the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TimetableSubscriptionSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, FIELD_COUNT, (LinearLayout) bindings[1], (EditText) bindings[2],
                (RecyclerViewWithTransparentHeader) bindings[3], (TextView) bindings[4], (ProgressBar) bindings[5]);
        // All-ones until the invalidateAll below replaces it with only the full-rebind bit.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Clears the tags the inflated layout put on each view for binding lookup; setRootTag then
        // tags the root with this binding.
        this.header.setTag(null);
        this.searchInput.setTag(null);
        this.resultsRecyclerView.setTag(null);
        this.placeholderText.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which registers every LiveData, fills every view and attaches
        // the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: FULL alone already makes changed() true for every field,
            // so no other pending bit matters.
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
        // Ids outside 0 to 4 are not fields of this binding; false tells the caller nothing here
        // needs rebinding. Field 3 (placeholder type) sets bit 0x8.
        if (localFieldId < 0 || localFieldId >= FIELD_COUNT) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 64 is the id of the viewModel variable; any other id is not handled here.
        if (64 == variableId) {
            setViewModel((TimetableSubscriptionSearchViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TimetableSubscriptionSearchViewModel viewModel) {
        this.mViewModel = viewModel;
        // The view model's mapped and combined LiveData are new on each call, so they are made
        // here once.
        this.hint = viewModel != null ? viewModel.getHintLiveData() : null;
        this.placeholderTextRes = viewModel != null ? viewModel.getPlaceholderTextLiveData() : null;
        this.placeholderType = viewModel != null ? viewModel.getPlaceholderTypeLiveData() : null;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        // Tells listeners on this binding that the viewModel property changed, then schedules
        // executeBindings to pick up the VIEW_MODEL bit.
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    private boolean changed(long dirtyFlags, int localFieldId) {
        // A field needs work when its own bit, the view model bit or the full bit is set. With
        // dirtyFlags 0x4, field 2 is true and field 1 false; with 0x20, all five are true.
        return (dirtyFlags & (VIEW_MODEL | FULL | (1L << localFieldId))) != 0L;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a change arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TimetableSubscriptionSearchViewModel viewModel = this.mViewModel;
        if (changed(dirtyFlags, 0)) {
            // Swaps the LiveData watched in slot 0 for the current one, or stops watching when
            // there is no view model.
            updateLiveDataRegistration(0, viewModel != null ? viewModel.searchResults : null);
            List<SearchResult> results = viewModel != null ? viewModel.searchResults.getValue() : null;
            TimetableSubscriptionSearchFragment.submitSearchResults(this.resultsRecyclerView, results);
        }
        if (changed(dirtyFlags, 1)) {
            updateLiveDataRegistration(1, this.hint);
            this.searchInput.setHint(this.hint != null ? this.hint.getValue() : null);
        }
        if (changed(dirtyFlags, 2)) {
            updateLiveDataRegistration(2, this.placeholderTextRes);
            Integer textRes = this.placeholderTextRes != null ? this.placeholderTextRes.getValue() : null;
            // A null or zero resource id clears the text instead of being looked up as a string.
            if (textRes != null && textRes != 0) {
                this.placeholderText.setText(textRes);
            } else {
                this.placeholderText.setText(null);
            }
        }
        if (changed(dirtyFlags, 3)) {
            updateLiveDataRegistration(3, this.placeholderType);
            PlaceholderType type = this.placeholderType != null ? this.placeholderType.getValue() : null;
            // The placeholder is visible for every type except DONT_SHOW, and hidden while the
            // type is null.
            ViewAdapters.setVisibility(this.placeholderText, type != null && type != PlaceholderType.DONT_SHOW);
        }
        if (changed(dirtyFlags, 4)) {
            updateLiveDataRegistration(4, viewModel != null ? viewModel.isBusy : null);
            Boolean loading = viewModel != null ? viewModel.isBusy.getValue() : null;
            // A null busy value counts as not loading, so the bar stays hidden.
            ViewAdapters.setVisibility(this.progressBar, Boolean.TRUE.equals(loading));
        }
        // The colours are read once per view model or full rebind, not observed, so later changes
        // to them are not shown until one of those happens.
        if ((dirtyFlags & (VIEW_MODEL | FULL)) != 0L && viewModel != null) {
            this.header.setBackgroundColor(viewModel.getHeaderBackgroundColor());
            this.progressBar.setIndeterminateTintList(ColorStateList.valueOf(viewModel.getIconColor()));
        }
        if ((dirtyFlags & FULL) != 0L) {
            // Attached on a full rebind, such as the first pass scheduled by the constructor.
            this.searchInput.addTextChangedListener(this.queryWatcher);
        }
    }
}
