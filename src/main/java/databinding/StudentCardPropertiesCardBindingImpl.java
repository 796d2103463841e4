/*
 * Keeps a programme card in step with its programme and view model. Setting either variable marks
 * a dirty bit and requests a rebind. executeBindings then fetches the programme's details
 * LiveData, observes it as local field 0, and pushes its list into the adapter whenever it emits.
 * The title, description and disclaimer are rebound on every pass, including passes caused only by
 * a details update.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.BindingListAdapter;
import app.ui.DetailItem;
import com.velsazo.mijnstucommapp.models.user.StudentCardStudyProgram;
import com.velsazo.mijnstucommapp.ui.screens.student_card.StudentCardViewModel;
import com.velsazo.rocnijmegen.R;
import java.util.List;
import views.ViewAdapters;

/**
 * Binds a programme card: the programme's name as the title and the card's description, its
 * properties (getProgrammeDetailsLiveData) into the list's BindingListAdapter, and the disclaimer
 * text when the programme has one.
 */
public class StudentCardPropertiesCardBindingImpl extends StudentCardPropertiesCardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the four view ids to binding slots 1 to 4, with slot 0 being the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the LiveData of local field 0 (details), 0x2L the studyProgram, 0x4L the
    // viewModel, 0x8L a full rebind.
    private long mDirtyFlags;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<List<DetailItem>> details;

    static {
        sViewsWithIds.put(R.id.card_container, 1);
        sViewsWithIds.put(R.id.focus_up_target, 2);
        sViewsWithIds.put(R.id.rv_properties, 3);
        sViewsWithIds.put(R.id.tv_disclaimer, 4);
    }

    public StudentCardPropertiesCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StudentCardPropertiesCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the details LiveData.
        super(bindingComponent, root, 1, (View) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3], (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // FULL (0x8) alone is enough, because the single dirty check in executeBindings masks
            // with 0xe.
            this.mDirtyFlags = 0x8L;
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
        synchronized (this) {
            // With only one local field, localFieldId is 0 and this sets 0x1. Returning true
            // schedules a rebind.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            setStudyProgram((StudentCardStudyProgram) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((StudentCardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setStudyProgram(StudentCardStudyProgram studyProgram) {
        this.mStudyProgram = studyProgram;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(StudentCardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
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
        StudentCardStudyProgram studyProgram = this.mStudyProgram;
        StudentCardViewModel viewModel = this.mViewModel;
        // The 0xe mask covers the programme, the view model and a full rebind. A details emission
        // alone (0x1) keeps the cached LiveData, so the getter is not called again and the
        // observer stays on the same object.
        if ((dirtyFlags & 0xeL) != 0L) {
            this.details = viewModel != null && studyProgram != null ? viewModel.getProgrammeDetailsLiveData(studyProgram) : null;
        }
        // Runs on every pass: the same LiveData keeps its observer, a new one takes it over, and
        // null removes it.
        updateLiveDataRegistration(0, this.details);
        String name = studyProgram != null ? studyProgram.getName() : null;
        this.focusUpTarget.setText(name);
        this.cardContainer.setContentDescription(viewModel != null && studyProgram != null
                ? viewModel.getProgrammeContentDescription(studyProgram) : null);
        List<DetailItem> items = this.details != null ? this.details.getValue() : null;
        // A null value, meaning nothing has been emitted yet, leaves the list as it was instead of
        // clearing it.
        if (items != null && this.rvProperties.getAdapter() instanceof BindingListAdapter) {
            ((BindingListAdapter<DetailItem>) this.rvProperties.getAdapter()).replaceItems(items);
        }
        boolean hasDisclaimer = viewModel != null && viewModel.hasDisclaimerFor(studyProgram);
        // The text is set only when the disclaimer is shown, so a hidden disclaimer keeps its
        // earlier text.
        if (hasDisclaimer) {
            this.tvDisclaimer.setText(viewModel.getDisclaimerResId(studyProgram));
        }
        ViewAdapters.setVisibility(this.tvDisclaimer, hasDisclaimer);
    }
}
