/*
 * Declares the four views of a course row and the course and view model slots that a concrete
 * subclass fills in its setters, with static methods that inflate the study_progress_course_item
 * layout or bind an inflated one through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.studyprogress.Course;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail.StudyProgressDetailPieChart;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail.StudyProgressDetailViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one course of a study programme part (layout study_progress_course_item): name,
 * amount, result and the completion chart, with the course (variable 26) and the detail screen's
 * view model (variable 64).
 */
public abstract class CourseItemBinding extends ViewDataBinding {
    public final TextView nameText;

    public final TextView amountText;

    public final TextView resultText;

    /**
     * A custom chart view from the study progress detail screen; this class only holds the
     * reference.
     */
    public final StudyProgressDetailPieChart completedChart;

    /**
     * Written through setItem; the getter returns the last stored value, possibly null.
     */
    protected Course mItem;

    protected StudyProgressDetailViewModel mViewModel;

    /**
     * localFieldCount tells the base class how many observable fields a subclass may register; the
     * views arrive already found from the layout.
     */
    protected CourseItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView nameText,
            TextView amountText,
            TextView resultText,
            StudyProgressDetailPieChart completedChart) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.amountText = amountText;
        this.resultText = resultText;
        this.completedChart = completedChart;
    }

    public abstract void setItem(Course item);

    public Course getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(StudyProgressDetailViewModel viewModel);

    public StudyProgressDetailViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false the caller adds the view itself, and root only supplies layout
     * parameters.
     */
    public static CourseItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.study_progress_course_item, root, attachToRoot);
    }

    /**
     * Expects the root view of a study_progress_course_item layout.
     */
    public static CourseItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
