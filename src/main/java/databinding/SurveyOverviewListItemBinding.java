/*
 * Declares the views and variables of a survey row and the ways to get a binding for it: inflate a
 * new row from its layout, or attach to a row view that already exists. The setters, which also
 * schedule the rebind, are left to the concrete binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijnstucommapp.ui.screens.survey.overview.SurveyOverviewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one survey row (layout fragment_survey_overview_list_item): its title and how long
 * it stays open, with the survey (variable 26) and the overview's view model (64).
 * {@link SurveyOverviewListItemBindingImpl} binds it.
 */
public abstract class SurveyOverviewListItemBinding extends ViewDataBinding {
    public final TextView tvSurveyTitle;

    public final TextView tvSurveyValidUntil;

    protected Survey mSurvey;

    protected SurveyOverviewViewModel mViewModel;

    protected SurveyOverviewListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView tvSurveyTitle, TextView tvSurveyValidUntil) {
        super(bindingComponent, root, localFieldCount);
        this.tvSurveyTitle = tvSurveyTitle;
        this.tvSurveyValidUntil = tvSurveyValidUntil;
    }

    /**
     * Setting the survey schedules a rebind that fills the title and end date; the getter returns
     * the last value set, which is null before any is set.
     */
    public abstract void setSurvey(Survey survey);

    public Survey getSurvey() {
        return this.mSurvey;
    }

    public abstract void setViewModel(SurveyOverviewViewModel viewModel);

    public SurveyOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false the parent only supplies layout parameters and the row is not added
     * to it.
     */
    public static SurveyOverviewListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_survey_overview_list_item, root, attachToRoot);
    }

    /**
     * Inflates without a parent, so layout parameters on the row's root are not resolved against
     * any container.
     */
    public static SurveyOverviewListItemBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_survey_overview_list_item, null, false);
    }

    public static SurveyOverviewListItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
