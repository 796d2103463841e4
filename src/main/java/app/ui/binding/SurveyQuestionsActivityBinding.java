package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.survey.questions.SurveyQuestionsViewModel;

/**
 * Binding of the survey screen (layout survey_questions_activity): the list the questions go in
 * and the send button, with the screen's view model (variable 64).
 * {@link SurveyQuestionsActivityBindingImpl} binds it.
 */
public abstract class SurveyQuestionsActivityBinding extends ViewDataBinding {
    public final LinearLayout surveyQuestions;
    public final Button surveySendButton;

    protected SurveyQuestionsViewModel mViewModel;

    protected SurveyQuestionsActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout surveyQuestions, Button surveySendButton) {
        super(bindingComponent, root, localFieldCount);
        this.surveyQuestions = surveyQuestions;
        this.surveySendButton = surveySendButton;
    }

    public abstract void setViewModel(SurveyQuestionsViewModel viewModel);

    public SurveyQuestionsViewModel getViewModel() {
        return this.mViewModel;
    }
}
