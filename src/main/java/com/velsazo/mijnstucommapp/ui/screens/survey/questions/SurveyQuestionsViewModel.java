package com.velsazo.mijnstucommapp.ui.screens.survey.questions;

import androidx.lifecycle.MutableLiveData;

import api.CampusApi;
import app.repository.SurveyStore;
import app.settings.AppPreferences;
import app.system.AppContextProvider;
import app.system.ClientInfo;
import app.system.HashUtil;
import app.ui.ScreenViewModel;
import session.AppSession;

import com.velsazo.mijnstucommapp.models.feedback.FeedbackAnswersBody;
import com.velsazo.mijnstucommapp.models.feedback.FeedbackQuestion;
import com.velsazo.mijnstucommapp.models.survey.SurveyState;
import com.velsazo.rocnijmegen.R;

import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The survey screen: loads the questions of one survey, keeps the answers given and sends them.
 * The user's id goes in the X-User-Id header as SurveyRepository makes it (the hash of the student
 * number joined with the client token); without one, the header-free calls are used. Once sent,
 * the local copy of the survey is marked COMPLETED and the screen closes.
 */
public final class SurveyQuestionsViewModel extends ScreenViewModel {
    public final MutableLiveData<List<FeedbackQuestion>> questions = new MutableLiveData<>();
    private final Map<String, String> answers = new LinkedHashMap<>();
    private String surveyId;

    private static CampusApi api() {
        return AppSession.getInstance().getCampusApi();
    }

    /** The user id for the X-User-Id header, or "" when the hash algorithm is missing (logged). */
    private String userId() {
        try {
            return HashUtil.hash(new AppPreferences(AppContextProvider.getContext()).getStudentNumber() + ClientInfo.getClientToken());
        } catch (NoSuchAlgorithmException exception) {
            logger.logError(screenClassName + "_userId()", exception);
            return "";
        }
    }

    /** Loads the questions of the survey, once. */
    public void load(String surveyId) {
        if (this.surveyId != null) {
            return;
        }
        this.surveyId = surveyId;
        String userId = userId();
        (userId.isEmpty() ? api().getSurveyQuestions(surveyId) : api().getSurveyQuestionsForUser(surveyId, userId))
                .enqueue(response -> {
                    if (response.getData() != null) {
                        questions.setValue(response.getData());
                    } else {
                        toastEvent.setValue(R.string.error_occurred);
                    }
                });
    }

    /** The answer to a question; an empty answer counts as none. */
    public void setAnswer(String questionId, String answer) {
        if (answer == null || answer.isEmpty()) {
            answers.remove(questionId);
        } else {
            answers.put(questionId, answer);
        }
    }

    /** Sends the answers when every required question has one, then marks the survey done and closes. */
    public void send() {
        List<FeedbackQuestion> list = questions.getValue();
        if (list == null) {
            return;
        }
        for (FeedbackQuestion question : list) {
            if (question.isRequired() && !answers.containsKey(question.getId())) {
                toastEvent.setValue(R.string.survey_answer_required);
                return;
            }
        }
        FeedbackAnswersBody body = new FeedbackAnswersBody(answers);
        String userId = userId();
        (userId.isEmpty() ? api().postSurveyAnswersAnonymous(surveyId, body) : api().postSurveyAnswers(surveyId, body, userId))
                .enqueue(response -> {
                    if (response.getError() != null) {
                        toastEvent.setValue(R.string.error_occurred);
                        return;
                    }
                    SurveyStore.Companion.findById(surveyId)
                            .ifPresent(survey -> SurveyStore.Companion.updateState(survey, SurveyState.COMPLETED));
                    finishEvent.setValue(null);
                });
    }
}
