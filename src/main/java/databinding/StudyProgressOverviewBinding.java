/*
 * Declares the typed handle for the study progress overview's views and its view model. The
 * concrete subclass supplies the views at construction and implements setViewModel. Callers create
 * it through inflate with a parent, or through bind on an existing view; both go through
 * DataBindingUtil.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressOverviewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the study progress overview (layout study_progress_overview_fragment): the scroll view
 * with the placeholder, the pages of study programmes and the disclaimer, and the progress bar,
 * with the screen's view model (variable 64).
 */
public abstract class StudyProgressOverviewBinding extends ViewDataBinding {
    /**
     * The layout's root, at binding slot 0 in the subclass.
     */
    public final NestedScrollView scrollView;

    public final LinearLayout placeholder;

    public final TextView placeholderText;

    /**
     * The subclass sets its items through StudyProgressOverviewFragment.submitItems on each pass.
     */
    public final RecyclerView recyclerView;

    public final TextView disclaimerText;

    public final ProgressBar pbStudyProgressOverview;

    /**
     * Written only by the subclass's setViewModel, and null until one is set.
     */
    protected StudyProgressOverviewViewModel mViewModel;

    protected StudyProgressOverviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            NestedScrollView scrollView,
            LinearLayout placeholder,
            TextView placeholderText,
            RecyclerView recyclerView,
            TextView disclaimerText,
            ProgressBar pbStudyProgressOverview) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.placeholder = placeholder;
        this.placeholderText = placeholderText;
        this.recyclerView = recyclerView;
        this.disclaimerText = disclaimerText;
        this.pbStudyProgressOverview = pbStudyProgressOverview;
    }

    public abstract void setViewModel(StudyProgressOverviewViewModel viewModel);

    public StudyProgressOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot true the layout is added to root. With false, root only supplies the
     * layout parameters.
     */
    public static StudyProgressOverviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.study_progress_overview_fragment, root, attachToRoot);
    }

    /**
     * The view must come from the study_progress_overview_fragment layout, or the cast to this
     * type fails.
     */
    public static StudyProgressOverviewBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
