/*
 * Renders the survey's questions into the surveyQuestions container and sends every input change
 * straight to the view model's setAnswer, keyed by question id. The view model loads the questions
 * for the id passed in the intent extra. Each new question list clears and rebuilds all inputs, so
 * earlier entries disappear from the screen while the view model still keeps them.
 */
package com.velsazo.mijnstucommapp.ui.screens.survey.questions;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import base.BaseActivity;

import com.velsazo.mijnstucommapp.models.feedback.FeedbackQuestion;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import app.ui.binding.SurveyQuestionsActivityBinding;

/**
 * The survey screen, opened with the survey's id under "survey_id": each question's text with an
 * input below it (radio buttons over the options of a "choice" question, a text field otherwise),
 * and a send button.
 */
public final class SurveyQuestionsActivity extends BaseActivity<SurveyQuestionsActivityBinding, SurveyQuestionsViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.survey_questions_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.questions.observe(this, this::showQuestions);
        // After recreation the last list is redelivered, and load returns early because the view
        // model already has the survey id.
        viewModel.load(getIntent().getStringExtra("survey_id"));
    }

    private void showQuestions(List<FeedbackQuestion> questions) {
        binding.surveyQuestions.removeAllViews();
        for (FeedbackQuestion question : questions) {
            TextView text = new TextView(this);
            text.setText(question.getQuestion());
            binding.surveyQuestions.addView(text);
            // Only the exact type "choice" gets radio buttons. Any other type, or a null type,
            // gets a free-text field.
            if ("choice".equals(question.getType())) {
                RadioGroup group = new RadioGroup(this);
                for (String option : question.getOptions()) {
                    RadioButton button = new RadioButton(this);
                    button.setText(option);
                    button.setOnCheckedChangeListener((view, checked) -> {
                        // Only the newly checked button reports. When the group unchecks the
                        // previous option, that event is ignored, so the stored answer is the last
                        // option chosen.
                        if (checked) {
                            viewModel.setAnswer(question.getId(), option);
                        }
                    });
                    group.addView(button);
                }
                binding.surveyQuestions.addView(group);
            } else {
                EditText field = new EditText(this);
                field.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Trimmed before storing, so a field holding only spaces becomes empty,
                        // which setAnswer treats as no answer.
                        viewModel.setAnswer(question.getId(), s.toString().trim());
                    }
                });
                binding.surveyQuestions.addView(field);
            }
        }
    }
}
