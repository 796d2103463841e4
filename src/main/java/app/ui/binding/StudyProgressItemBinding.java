/*
 * Declares the nine views and the two bound values of a study progress page, and leaves setItem
 * and setViewModel to the generated subclass. That subclass stores each value, marks it dirty and
 * schedules a rebind. A page comes from inflating the layout through DataBindingUtil or from
 * binding a view that is already inflated. The caller then sets both values before the page shows
 * anything.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressPieChart;
import com.velsazo.mijnstucommapp.ui.views.DropdownCard;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one page of the study progress overview (layout study_progress_overview_item): the
 * dropdown card naming the programme, the study points chart and text, the logo, the average result
 * chart and text, the accomplished percentage chart and text, and the details link, with the
 * programme (variable 26) and the screen's view model (variable 64).
 */
public abstract class StudyProgressItemBinding extends ViewDataBinding {
    public final DropdownCard programmeCard;

    public final StudyProgressPieChart studyChart;

    public final ImageView logo;

    public final TextView pointsText;

    public final StudyProgressPieChart averageChart;

    public final TextView averageText;

    public final StudyProgressPieChart percentageChart;

    public final TextView percentageText;

    public final TextView detailsButton;

    /**
     * Written only by the subclass's setItem, and getItem returns it as set; it is null until
     * then.
     */
    protected StudyProgress mItem;

    protected StudyProgressOverviewViewModel mViewModel;

    /**
     * localFieldCount is how many LiveData slots the subclass may observe;
     * StudyProgressItemBindingImpl passes 1 for the programme list.
     */
    protected StudyProgressItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            DropdownCard programmeCard,
            StudyProgressPieChart studyChart,
            ImageView logo,
            TextView pointsText,
            StudyProgressPieChart averageChart,
            TextView averageText,
            StudyProgressPieChart percentageChart,
            TextView percentageText,
            TextView detailsButton) {
        super(bindingComponent, root, localFieldCount);
        this.programmeCard = programmeCard;
        this.studyChart = studyChart;
        this.logo = logo;
        this.pointsText = pointsText;
        this.averageChart = averageChart;
        this.averageText = averageText;
        this.percentageChart = percentageChart;
        this.percentageText = percentageText;
        this.detailsButton = detailsButton;
    }

    public abstract void setItem(StudyProgress item);

    public StudyProgress getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(StudyProgressOverviewViewModel viewModel);

    public StudyProgressOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * DataBindingUtil creates the binding class registered for this layout, and the generic return
     * type casts it; with attachToRoot false, adding the view is left to the caller.
     */
    public static StudyProgressItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.study_progress_overview_item, root, attachToRoot);
    }

    /**
     * Returns the binding already attached to the view if there is one, otherwise creates one from
     * the view's layout.
     */
    public static StudyProgressItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
