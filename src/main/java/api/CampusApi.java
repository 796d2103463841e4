package api;

import com.google.gson.j_2;
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration;
import com.velsazo.mijnstucommapp.models.content.Content;
import com.velsazo.mijnstucommapp.models.content.DynamicContent;
import com.velsazo.mijnstucommapp.models.feedback.FeedbackAnswersBody;
import com.velsazo.mijnstucommapp.models.feedback.FeedbackQuestion;
import com.velsazo.mijnstucommapp.models.jobs.contact_me.JobContactInfoNetwork;
import com.velsazo.mijnstucommapp.models.jobs.filter.VacancyFilterCategory;
import com.velsazo.mijnstucommapp.models.jobs.vacancies.post_request.VacancyQuery;
import com.velsazo.mijnstucommapp.models.jobs.vacancies.response.VacanciesResponse;
import com.velsazo.mijnstucommapp.models.jobs.vacancy.Vacancy;
import com.velsazo.mijnstucommapp.models.messaging.StatusMessage;
import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijnstucommapp.models.talent.Match;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight;

import java.util.List;

import qe.f0_2;

import wf.f_2;
import wf.i_2;
import wf.o_2;
import wf.p_2;
import wf.s_2;
import wf.t_2;

/**
 * Several entries come in pairs on one path, one with an X-User-Id header and one without, so each
 * pair's path and body must be kept in step.
 */
public interface CampusApi {

    @qc.a_2(5400)
    @qc.b_2(300)
    @qc.c_2
    @f_2("content")
    tc.a_2<Content> getContent(@t_2("category") int category);

    /** Messages **/
    @qc.b_2(900)
    @f_2("messages")
    tc.a_2<StatusMessage> getMessages(@t_2("type") int type);

    /** Feedback **/
    @qc.b_2(900)
    @f_2("surveys")
    tc.a_2<List<Survey>> getSurveys(@i_2("X-User-Id") String userId);

    /**
     * It uses the same surveys path as getSurveys but without the X-User-Id header.
     */
    @qc.b_2(900)
    @f_2("surveys")
    tc.a_2<List<Survey>> getSurveyList();

    /**
     * This sends the X-User-Id header, and getSurveyQuestions is its header-free twin on the same
     * path.
     */
    @f_2("surveys/{surveyId}")
    tc.a_2<List<FeedbackQuestion>> getSurveyQuestionsForUser(@s_2("surveyId") String surveyId, @i_2("X-User-Id") String userId);

    @f_2("surveys/{surveyId}")
    tc.a_2<List<FeedbackQuestion>> getSurveyQuestions(@s_2("surveyId") String surveyId);

    @o_2("surveys/{surveyId}/answers")
    tc.a_2<f0_2> postSurveyAnswers(
            @s_2("surveyId") String surveyId,
            @wf.a_2 FeedbackAnswersBody data,
            @i_2("X-User-Id") String userId
    );

    /**
     * It differs from postSurveyAnswers only by leaving out the X-User-Id header.
     */
    @o_2("surveys/{surveyId}/answers")
    tc.a_2<f0_2> postSurveyAnswersAnonymous(
            @s_2("surveyId") String surveyId,
            @wf.a_2 FeedbackAnswersBody data
    );

    /** Dynamic Content **/
    @qc.a_2(5400)
    @qc.b_2(300)
    @qc.c_2
    @f_2("content/dynamic")
    tc.a_2<List<DynamicContent>> getDynamicContent(@t_2("pageId") String id);

    /** Talent matching **/
    @qc.a_2(5400)
    @qc.b_2(300)
    @qc.c_2
    @o_2("jobs/vacancies")
    tc.a_2<VacanciesResponse> getFeaturedVacancies(
            @wf.a_2 VacancyQuery body,
            @t_2("featured") boolean featured,
            @t_2("count") int count,
            @t_2("page") int page
    );

    /**
     * It has the same path and parameters as getFeaturedVacancies. The two differ only in the
     * featured default their bridges supply.
     */
    @qc.a_2(5400)
    @qc.b_2(300)
    @qc.c_2
    @o_2("jobs/vacancies")
    tc.a_2<VacanciesResponse> getVacancies(
            @wf.a_2 VacancyQuery body,
            @t_2("featured") boolean featured,
            @t_2("count") int count,
            @t_2("page") int page
    );

    // Default-argument bridges for getFeaturedVacancies and getVacancies
    final class DefaultImpls {
        /**
         * Bit 1 of mask replaces the query with new VacancyQuery(null, null, 3, null), bit 2 sets
         * featured true, bit 4 sets count 15 and bit 8 sets page 0. For example, mask 14 keeps the
         * caller's query and sends featured true, count 15 and page 0.
         */
        public static tc.a_2 getFeaturedVacancies$default(CampusApi campusApi, VacancyQuery vacancyQuery, boolean featured, int count, int page, int mask, Object handler) {
            // Only a null handler is accepted; any other value throws.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFeaturedVacancies");
            }
            return campusApi.getFeaturedVacancies((mask & 1) != 0 ? new VacancyQuery(null, null, 3, null) : vacancyQuery, (mask & 2) != 0 ? true : featured, (mask & 4) != 0 ? 15 : count, (mask & 8) != 0 ? 0 : page);
        }

        /**
         * The defaults match getFeaturedVacancies$default except that bit 2 sets featured false.
         * For example, mask 15 sends a fresh query, featured false, count 15 and page 0.
         */
        public static tc.a_2 getVacancies$default(CampusApi campusApi, VacancyQuery vacancyQuery, boolean featured, int count, int page, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVacancies");
            }
            // A new VacancyQuery is built on each defaulted call, so no default instance is shared
            // between calls.
            if ((mask & 1) != 0) {
                vacancyQuery = new VacancyQuery(null, null, 3, null);
            }
            if ((mask & 2) != 0) {
                featured = false;
            }
            return campusApi.getVacancies(vacancyQuery, featured, (mask & 4) != 0 ? 15 : count, (mask & 8) != 0 ? 0 : page);
        }
    }

    /**
     * talentHash travels as a header rather than in the path or body, as it does for every talent
     * entry here.
     */
    @o_2("talent/profile")
    tc.a_2<Void> updateTalentProfile(
            @i_2("talentHash") String talentHash,
            @wf.a_2 j_2 profile
    );

    @f_2("talent/vacancies/{id}")
    tc.a_2<Match> getTalentMatch(
            @i_2("talentHash") String talentHash,
            @s_2("id") String id
    );

    @f_2("jobs/vacancies/filters")
    tc.a_2<List<VacancyFilterCategory>> getVacancyFilters();

    @f_2("jobs/vacancies/{vacancyId}")
    tc.a_2<Vacancy> getVacancy(@s_2("vacancyId") int id);

    /**
     * It uses the same path as getVacancy, but this entry sends contact data and returns nothing.
     */
    @o_2("jobs/vacancies/{vacancyId}")
    tc.a_2<Void> sendVacancyContact(@s_2("vacancyId") int id, @wf.a_2 JobContactInfoNetwork data);

    /**
     * answerId is an Integer, so it may be null, unlike step.
     */
    @f_2("talent/profile/steps/{step}")
    tc.a_2<Step> getTalentStep(@s_2("step") int step, @t_2("answer_id") Integer answerId);

    @wf.b_2("talent/profile")
    tc.a_2<Void> deleteTalentProfile(@i_2("talentHash") String talentHash);

    @f_2("talent/matches")
    tc.a_2<List<Match>> getTalentMatches(@i_2("talentHash") String talentHash);

    @o_2("talent/matches/{matchId}")
    tc.a_2<Void> updateTalentMatch(
            @i_2("talentHash") String talentHash,
            @s_2("matchId") int matchId,
            @wf.a_2 j_2 body
    );

    /** Space Registrations **/
    @f_2("space-registrations")
    tc.a_2<List<SpaceRegistration>> getSpaceRegistrations(@i_2("X-User-Id") String userId);

    @f_2("space-registrations")
    tc.a_2<List<SpaceRegistration>> getSpaceRegistrationsAll();

    @o_2("space-registrations")
    tc.a_2<SpaceRegistration> createSpaceRegistration(@wf.a_2 j_2 body);

    /**
     * It uses the same space-registrations path as createSpaceRegistration and adds the X-User-Id
     * header.
     */
    @o_2("space-registrations")
    tc.a_2<SpaceRegistration> createSpaceRegistrationForUser(
            @i_2("X-User-Id") String userId,
            @wf.a_2 j_2 body
    );

    @p_2("spaces/{spaceId}/registration")
    tc.a_2<Void> registerSpace(@s_2("spaceId") String spaceId);

    /**
     * It uses the same path as registerSpace and adds the X-User-Id header.
     */
    @p_2("spaces/{spaceId}/registration")
    tc.a_2<Void> updateSpaceRegistration(
            @i_2("X-User-Id") String userId,
            @s_2("spaceId") String spaceId
    );

    /** Feature Highlights **/
    @f_2("feature-highlight")
    tc.a_2<List<FeatureHighlight>> getFeatureHighlights();
}
