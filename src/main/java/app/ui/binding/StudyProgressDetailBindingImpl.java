/*
 * Keeps the detail screen in step with nine LiveData values of its view model. setViewModel marks
 * the variable dirty; executeBindings then refetches the nine LiveData references and registers
 * each in its own local field slot, so a change in any of them marks that slot dirty and triggers
 * another pass, and finally reads every current value and writes all views. A change of LiveData
 * value only re-reads the values, while a new view model also swaps the observed objects.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.studyprogress.Course;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail.StudyProgressDetailViewModel;
import com.velsazo.mijnstucommapp.ui.views.AccurateSwipeToRefreshLayout;
import com.velsazo.mijnstucommapp.ui.views.DropdownCard;
import com.velsazo.rocnijmegen.R;

import adapters.CourseAdapter;

import dropdown.DropdownCardSection;

import views.ViewAdapters;

import java.util.List;

/**
 * Binds the detail screen to its view model: the study name (getStudyName); the dropdown card shows
 * the selected part's lines (getStudyProgramItems, selectedIndex) while there are parts, and a tap
 * asks for the picker (refreshSelectedIndex); the courses of the selected part go to the list
 * through their CourseAdapter; the placeholder text (getPlaceholderMessage) shows while the
 * placeholder type asks for one; the progress bar shows while loading; pulling down reloads
 * (onRefresh).
 */
public class StudyProgressDetailBindingImpl extends StudyProgressDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x100 the LiveData of local fields 0 to 8, then one bit per
    // variable, then a full rebind.
    private static final long VARIABLES = 0x200L;

    private static final long FULL = 0x400L;

    static {
        // Slot indices for mapBindings; slot 0 is the root and each index must match the cast
        // order in the private constructor.
        sViewsWithIds.put(R.id.srl_study_progress_detail, 1);
        sViewsWithIds.put(R.id.study_progress_detail_name, 2);
        sViewsWithIds.put(R.id.study_progress_detail_program_card, 3);
        sViewsWithIds.put(R.id.study_progress_detail_placeholder, 4);
        sViewsWithIds.put(R.id.course_list, 5);
        sViewsWithIds.put(R.id.pb_study_progress_detail, 6);
    }

    /** Taken from the variables when they change, so a getter that builds a new LiveData is called once. */
    private LiveData<Boolean> refreshing;

    private LiveData<Boolean> loading;

    private LiveData<StudyProgress> studyProgress;

    private LiveData<List<DropdownCardSection>> programItems;

    private LiveData<Integer> selectedIndex;

    private LiveData<Boolean> hasPrograms;

    private LiveData<List<Course>> courses;

    /**
     * Holds a string resource id; 0 is handled specially where it is shown.
     */
    private LiveData<Integer> placeholderMessage;

    private LiveData<PlaceholderType> placeholderType;

    private long mDirtyFlags;

    public StudyProgressDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root and six identified views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private StudyProgressDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local fields, one per observed LiveData, matching the slots 0 to 8 used in
        // executeBindings.
        super(bindingComponent, root, 9,
                (AccurateSwipeToRefreshLayout) bindings[1],
                (TextView) bindings[2],
                (DropdownCard) bindings[3],
                (TextView) bindings[4],
                (RecyclerView) bindings[5],
                (ProgressBar) bindings[6]);
        // invalidateAll below overwrites this with FULL alone.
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
        synchronized (this) {
            // Each LiveData slot owns one low bit; a change in selectedIndex (slot 4) sets 1 << 4
            // = 0x10, and returning true makes the library request a rebind.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((StudyProgressDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(StudyProgressDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x200L is VARIABLES, the one bit that makes executeBindings fetch fresh LiveData
            // references.
            this.mDirtyFlags |= 0x200L;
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
        StudyProgressDetailViewModel viewModel = this.mViewModel;
        // Only a new view model or a full rebind refetches the references; a pass started by slot
        // bit 0x10 alone skips this and keeps the LiveData already observed. With a null view
        // model every reference becomes null.
        if ((dirtyFlags & (VARIABLES | FULL)) != 0L) {
            this.refreshing = viewModel != null ? viewModel.isRefreshing : null;
            this.loading = viewModel != null ? viewModel.isBusy : null;
            this.studyProgress = viewModel != null ? viewModel.studyProgress : null;
            this.programItems = viewModel != null ? viewModel.getStudyProgramItems() : null;
            this.selectedIndex = viewModel != null ? viewModel.selectedIndex : null;
            this.hasPrograms = viewModel != null ? viewModel.hasStudyPrograms() : null;
            this.courses = viewModel != null ? viewModel.getCourses() : null;
            this.placeholderMessage = viewModel != null ? viewModel.getPlaceholderMessage() : null;
            this.placeholderType = viewModel != null ? viewModel.getPlaceholderType() : null;
        }
        // Each call observes the given LiveData in its slot, replacing what that slot watched
        // before; a null reference just drops the old observer.
        updateLiveDataRegistration(0, this.refreshing);
        updateLiveDataRegistration(1, this.loading);
        updateLiveDataRegistration(2, this.studyProgress);
        updateLiveDataRegistration(3, this.programItems);
        updateLiveDataRegistration(4, this.selectedIndex);
        updateLiveDataRegistration(5, this.hasPrograms);
        updateLiveDataRegistration(6, this.courses);
        updateLiveDataRegistration(7, this.placeholderMessage);
        updateLiveDataRegistration(8, this.placeholderType);
        // Values are read after registration, so each pass shows the current value even before any
        // change event arrives; any of them may be null.
        Boolean refreshingValue = this.refreshing != null ? this.refreshing.getValue() : null;
        Boolean loadingValue = this.loading != null ? this.loading.getValue() : null;
        StudyProgress studyProgressValue = this.studyProgress != null ? this.studyProgress.getValue() : null;
        List<DropdownCardSection> programItemsValue = this.programItems != null ? this.programItems.getValue() : null;
        Integer selectedIndexValue = this.selectedIndex != null ? this.selectedIndex.getValue() : null;
        Boolean hasProgramsValue = this.hasPrograms != null ? this.hasPrograms.getValue() : null;
        List<Course> coursesValue = this.courses != null ? this.courses.getValue() : null;
        Integer placeholderMessageValue = this.placeholderMessage != null ? this.placeholderMessage.getValue() : null;
        PlaceholderType placeholderTypeValue = this.placeholderType != null ? this.placeholderType.getValue() : null;
        if (viewModel != null) {
            // onRefresh is bound as a method reference on the current model, so a new model
            // replaces it on the next pass.
            this.srlStudyProgressDetail.setOnRefreshListener(viewModel::onRefresh);
        }
        // Null counts as false, so the spinner stops unless refreshing is really true.
        this.srlStudyProgressDetail.setRefreshing(Boolean.TRUE.equals(refreshingValue));
        // The name comes from getStudyName only once the studyProgress value exists; before that
        // the text is cleared.
        this.studyNameText.setText(viewModel != null && studyProgressValue != null ? viewModel.getStudyName() : null);
        this.programCard.setCardLines(programItemsValue);
        // A missing index falls back to the first line, 0.
        this.programCard.setSelectedIndex(selectedIndexValue != null ? selectedIndexValue : 0);
        if (viewModel != null) {
            this.programCard.setDropdownCardRunnable(viewModel::refreshSelectedIndex);
        }
        // The card shows only when hasPrograms holds Boolean.TRUE; null hides it.
        ViewAdapters.setVisibility(this.programCard, Boolean.TRUE.equals(hasProgramsValue));
        // As StudyProgressDetailFragment.setCourses does.
        if (this.courseList.getAdapter() instanceof CourseAdapter) {
            ((CourseAdapter) this.courseList.getAdapter()).setCourses(coursesValue);
        }
        // Shown for any non-null type other than DONT_SHOW; a null type hides the text.
        ViewAdapters.setVisibility(this.placeholderText, placeholderTypeValue != null && placeholderTypeValue != PlaceholderType.DONT_SHOW);
        // 0 is treated as no message, because setText(int) needs a real string resource id.
        if (placeholderMessageValue != null && placeholderMessageValue != 0) {
            this.placeholderText.setText(placeholderMessageValue);
        } else {
            this.placeholderText.setText(null);
        }
        // The progress bar follows the loading value, with null meaning hidden.
        ViewAdapters.setVisibility(this.pbStudyProgressDetail, Boolean.TRUE.equals(loadingValue));
    }
}
