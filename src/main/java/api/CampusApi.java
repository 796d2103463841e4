/*
 * Declares Retrofit endpoints for content, messages, surveys, vacancies, talent matching, space
 * registrations and feature highlights, each returning a client.Call. Several endpoints come in
 * pairs that share a path and HTTP method and differ only in whether an X-User-Id header is sent.
 * The nested DefaultImpls helpers fill in left-out vacancy arguments from a bit mask, then call
 * through the given interface instance. Annotations from the client package (MaxStale, MaxAge,
 * Persisted) are set per method with literal values, not shared.
 */
package api;

import client.Call;

import com.google.gson.JsonElement;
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

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CampusApi {

    /**
     * The category int goes out as the category query parameter. The MaxStale 5400, MaxAge 300 and
     * Persisted trio here recurs on getDynamicContent and on both vacancy endpoints.
     */
    @client.MaxStale(5400)
    @client.MaxAge(300)
    @client.Persisted
    @GET("content")
    Call<Content> getContent(@Query("category") int category);

    /** Messages **/
    @client.MaxAge(900)
    @GET("messages")
    Call<StatusMessage> getMessages(@Query("type") int type);

    /** Feedback **/
    @client.MaxAge(900)
    @GET("surveys")
    Call<List<Survey>> getSurveys(@Header("X-User-Id") String userId);

    /**
     * Same GET surveys request as getSurveys but without the X-User-Id header. Retrofit skips a
     * null header value, so getSurveys(null) yields the same request apart from MaxAge, which both
     * share.
     */
    @client.MaxAge(900)
    @GET("surveys")
    Call<List<Survey>> getSurveyList();

    /**
     * surveyId is URL-encoded into surveys/{surveyId}. Retrofit rejects a null path value with
     * IllegalArgumentException before any request is sent.
     */
    @GET("surveys/{surveyId}")
    Call<List<FeedbackQuestion>> getSurveyQuestionsForUser(@Path("surveyId") String surveyId, @Header("X-User-Id") String userId);

    /**
     * Anonymous form of getSurveyQuestionsForUser: same path, no X-User-Id header.
     */
    @GET("surveys/{surveyId}")
    Call<List<FeedbackQuestion>> getSurveyQuestions(@Path("surveyId") String surveyId);

    /**
     * FeedbackAnswersBody is serialized as the request body. The raw ResponseBody is returned
     * undecoded, so a caller that reads it must also close it.
     */
    @POST("surveys/{surveyId}/answers")
    Call<ResponseBody> postSurveyAnswers(
            @Path("surveyId") String surveyId,
            @Body FeedbackAnswersBody data,
            @Header("X-User-Id") String userId
    );

    /**
     * Same request as postSurveyAnswers, without the X-User-Id header.
     */
    @POST("surveys/{surveyId}/answers")
    Call<ResponseBody> postSurveyAnswersAnonymous(
            @Path("surveyId") String surveyId,
            @Body FeedbackAnswersBody data
    );

    /** Dynamic Content **/
    @client.MaxStale(5400)
    @client.MaxAge(300)
    @client.Persisted
    @GET("content/dynamic")
    Call<List<DynamicContent>> getDynamicContent(@Query("pageId") String id);

    /** Talent matching **/
    @client.MaxStale(5400)
    @client.MaxAge(300)
    @client.Persisted
    @POST("jobs/vacancies")
    Call<VacanciesResponse> getFeaturedVacancies(
            @Body VacancyQuery body,
            @Query("featured") boolean featured,
            @Query("count") int count,
            @Query("page") int page
    );

    /**
     * Identical to getFeaturedVacancies in path, parameters and annotations. The two differ only
     * in the featured default their DefaultImpls bridges apply: true for featured, false here.
     */
    @client.MaxStale(5400)
    @client.MaxAge(300)
    @client.Persisted
    @POST("jobs/vacancies")
    Call<VacanciesResponse> getVacancies(
            @Body VacancyQuery body,
            @Query("featured") boolean featured,
            @Query("count") int count,
            @Query("page") int page
    );

    // Default-argument bridges for getFeaturedVacancies and getVacancies
    final class DefaultImpls {
        /**
         * The mask marks which arguments were left out: 1 query, 2 featured, 4 count, 8 page.
         * Example: mask 12 keeps the given query and featured flag but sends count 15 and page 0.
         */
        public static Call getFeaturedVacancies$default(CampusApi campusApi, VacancyQuery vacancyQuery, boolean featured, int count, int page, int mask, Object handler) {
            // A non-null handler marks a super call, which the bridge refuses by throwing rather
            // than ignoring the handler.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFeaturedVacancies");
            }
            // When a bit is set, the default is used: a new VacancyQuery(null, null, 3, null),
            // featured true, count 15, page 0. Each unset bit passes the caller's value through
            // unchanged.
            return campusApi.getFeaturedVacancies((mask & 1) != 0 ? new VacancyQuery(null, null, 3, null) : vacancyQuery, (mask & 2) != 0 ? true : featured, (mask & 4) != 0 ? 15 : count, (mask & 8) != 0 ? 0 : page);
        }

        /**
         * Uses the same mask layout as getFeaturedVacancies$default. The only default that differs
         * is featured, which is false here.
         */
        public static Call getVacancies$default(CampusApi campusApi, VacancyQuery vacancyQuery, boolean featured, int count, int page, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVacancies");
            }
            // A left-out query becomes a new VacancyQuery(null, null, 3, null), built on each
            // call, so no instance is shared between requests.
            if ((mask & 1) != 0) {
                vacancyQuery = new VacancyQuery(null, null, 3, null);
            }
            if ((mask & 2) != 0) {
                featured = false;
            }
            // Example: mask 15 gives getVacancies(new query, false, 15, 0), while mask 0 forwards
            // every argument unchanged.
            return campusApi.getVacancies(vacancyQuery, featured, (mask & 4) != 0 ? 15 : count, (mask & 8) != 0 ? 0 : page);
        }
    }

    /**
     * The profile is sent as an arbitrary JsonElement, so the caller decides its shape. Void means
     * no response body is decoded.
     */
    @POST("talent/profile")
    Call<Void> updateTalentProfile(
            @Header("talentHash") String talentHash,
            @Body JsonElement profile
    );

    /**
     * The talentHash header selects the profile. The id fills talent/vacancies/{id} as a string,
     * whereas getVacancy takes an int id.
     */
    @GET("talent/vacancies/{id}")
    Call<Match> getTalentMatch(
            @Header("talentHash") String talentHash,
            @Path("id") String id
    );

    @GET("jobs/vacancies/filters")
    Call<List<VacancyFilterCategory>> getVacancyFilters();

    @GET("jobs/vacancies/{vacancyId}")
    Call<Vacancy> getVacancy(@Path("vacancyId") int id);

    /**
     * Posts contact details to the same path that getVacancy reads; only the HTTP method tells the
     * two apart.
     */
    @POST("jobs/vacancies/{vacancyId}")
    Call<Void> sendVacancyContact(@Path("vacancyId") int id, @Body JobContactInfoNetwork data);

    /**
     * answer_id is a boxed Integer, so it can be null, and Retrofit then leaves the query
     * parameter out entirely.
     */
    @GET("talent/profile/steps/{step}")
    Call<Step> getTalentStep(@Path("step") int step, @Query("answer_id") Integer answerId);

    @DELETE("talent/profile")
    Call<Void> deleteTalentProfile(@Header("talentHash") String talentHash);

    @GET("talent/matches")
    Call<List<Match>> getTalentMatches(@Header("talentHash") String talentHash);

    @POST("talent/matches/{matchId}")
    Call<Void> updateTalentMatch(
            @Header("talentHash") String talentHash,
            @Path("matchId") int matchId,
            @Body JsonElement body
    );

    /** Space Registrations **/
    @GET("space-registrations")
    Call<List<SpaceRegistration>> getSpaceRegistrations(@Header("X-User-Id") String userId);

    /**
     * Unfiltered counterpart of getSpaceRegistrations: the X-User-Id header is not sent.
     */
    @GET("space-registrations")
    Call<List<SpaceRegistration>> getSpaceRegistrationsAll();

    @POST("space-registrations")
    Call<SpaceRegistration> createSpaceRegistration(@Body JsonElement body);

    /**
     * Same POST as createSpaceRegistration with an X-User-Id header added.
     */
    @POST("space-registrations")
    Call<SpaceRegistration> createSpaceRegistrationForUser(
            @Header("X-User-Id") String userId,
            @Body JsonElement body
    );

    @PUT("spaces/{spaceId}/registration")
    Call<Void> registerSpace(@Path("spaceId") String spaceId);

    /**
     * Same bodiless PUT as registerSpace with an X-User-Id header added.
     */
    @PUT("spaces/{spaceId}/registration")
    Call<Void> updateSpaceRegistration(
            @Header("X-User-Id") String userId,
            @Path("spaceId") String spaceId
    );

    /** Feature Highlights **/
    @GET("feature-highlight")
    Call<List<FeatureHighlight>> getFeatureHighlights();
}
