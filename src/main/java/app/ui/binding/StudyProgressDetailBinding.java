/*
 * Declares the binding contract for the study progress detail screen: six views taken from the
 * layout and one view model variable. Callers inflate or bind it, then set the view model;
 * StudyProgressDetailBindingImpl observes that model's LiveData and keeps the views in step with
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail.StudyProgressDetailViewModel;
import com.velsazo.mijnstucommapp.ui.views.AccurateSwipeToRefreshLayout;
import com.velsazo.mijnstucommapp.ui.views.DropdownCard;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the study progress detail screen (layout study_progress_detail_fragment): the pull-to-
 * refresh layout, the study name, the dropdown card of the programme parts, the placeholder text
 * and the list of courses, and the progress bar, with the screen's view model (variable 64).
 */
public abstract class StudyProgressDetailBinding extends ViewDataBinding {
    /**
     * The screen's pull-to-refresh container; the implementation ties its refresh gesture and
     * spinner to the view model.
     */
    public final AccurateSwipeToRefreshLayout srlStudyProgressDetail;

    public final TextView studyNameText;

    /**
     * Shows the lines of the selected programme part and opens the picker on tap, as driven by the
     * implementation.
     */
    public final DropdownCard programCard;

    public final TextView placeholderText;

    /**
     * The implementation passes courses to this list only when its adapter is a CourseAdapter, so
     * that adapter has to be set beforehand.
     */
    public final RecyclerView courseList;

    public final ProgressBar pbStudyProgressDetail;

    protected StudyProgressDetailViewModel mViewModel;

    protected StudyProgressDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AccurateSwipeToRefreshLayout srlStudyProgressDetail,
            TextView studyNameText,
            DropdownCard programCard,
            TextView placeholderText,
            RecyclerView courseList,
            ProgressBar pbStudyProgressDetail) {
        // localFieldCount is the number of LiveData slots the implementation observes, which it
        // passes as nine.
        super(bindingComponent, root, localFieldCount);
        this.srlStudyProgressDetail = srlStudyProgressDetail;
        this.studyNameText = studyNameText;
        this.programCard = programCard;
        this.placeholderText = placeholderText;
        this.courseList = courseList;
        this.pbStudyProgressDetail = pbStudyProgressDetail;
    }

    public abstract void setViewModel(StudyProgressDetailViewModel viewModel);

    public StudyProgressDetailViewModel getViewModel() {
        return this.mViewModel;
    }

    public static StudyProgressDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.study_progress_detail_fragment, root, attachToRoot);
    }

    public static StudyProgressDetailBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
