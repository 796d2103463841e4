/*
 * Declares Retrofit endpoints for the user and their cards, buddy, presence, absence, login
 * sessions, attendance, support issues, study progress and results, events, news, notifications,
 * contacts, the timetable and its subscriptions, exam registrations, devices and external access,
 * the backend version, dynamic content, classrooms and staff. Every method returns client.Call
 * except getUserInfoCall, which returns retrofit2.Call for the same request. Request bodies are
 * mostly untyped Gson JsonObject or JsonArray values, and multipart text fields are okhttp3
 * RequestBody values. The nested DefaultImpls fills in omitted getTimetable arguments from a bit
 * mask.
 */
package api;

import client.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.models.absence.AbsenceReport;
import com.velsazo.mijnstucommapp.models.attendance.Attendance;
import com.velsazo.mijnstucommapp.models.authentication.BackendVersion;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.authentication.UserInfo;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile;
import com.velsazo.mijnstucommapp.models.contacts.Contact;
import com.velsazo.mijnstucommapp.models.content.DynamicContent;
import com.velsazo.mijnstucommapp.models.device.Device;
import com.velsazo.mijnstucommapp.models.event.Event;
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistrationGroup;
import com.velsazo.mijnstucommapp.models.external.ExternalDevice;
import com.velsazo.mijnstucommapp.models.external.ExternalDeviceLoginDetails;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.models.notifications.Notification;
import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting;
import com.velsazo.mijnstucommapp.models.presenceregistration.BeaconId;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.models.requestmodels.DeviceRequestModel;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails;
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.models.student_support.Category;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgramWrapper;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.models.timetable.TimetableOption;
import com.velsazo.mijnstucommapp.models.timetable.TimetableWizardItem;
import com.velsazo.mijnstucommapp.models.user.LibraryCards;
import com.velsazo.mijnstucommapp.models.user.StudentCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StudentApi {
    /** User **/
    @GET("user/info")
    Call<UserInfo> getUserInfo();

    /**
     * Same GET user/info as getUserInfo, but typed as Retrofit's own Call, so it is executed or
     * enqueued through Retrofit's API instead of client.Call.
     */
    @GET("user/info")
    retrofit2.Call<UserInfo> getUserInfoCall();

    /**
     * Annotated MaxStale 7200, MaxAge 300 and Persisted. The same trio recurs on the library card,
     * attendance, study progress and results, events, news, timetable, dynamic content and staff
     * endpoints.
     */
    @client.MaxStale(7200)
    @client.MaxAge(300)
    @client.Persisted
    @GET("user")
    Call<StudentCard> getStudentCard();

    @client.MaxStale(7200)
    @client.MaxAge(300)
    @client.Persisted
    @GET("user/cards/library-card")
    Call<LibraryCards> getLibraryCard();

    /** Buddy **/
    @POST("buddy/connection")
    Call<Void> postBuddyConnection(@Body JsonObject data);

    @POST("buddy/report")
    Call<Void> postBuddyReport(@Body JsonObject data);

    /**
     * Only endpoint in this interface with MaxStale 0, and it has no MaxAge or Persisted.
     */
    @client.MaxStale(0)
    @GET("buddy/me")
    Call<Buddy> getBuddyMe();

    @GET("buddy")
    Call<List<Buddy>> getBuddies();

    /**
     * Persisted without MaxAge or MaxStale, the same as the support, enrollment and contacts
     * reads.
     */
    @client.Persisted
    @GET("buddy/profile")
    Call<BuddyProfile> getBuddyProfile();

    /**
     * Each text field is its own named part, built by the caller as a RequestBody. The image part
     * has no name in its annotation, so it must be a MultipartBody.Part that carries its own
     * Content-Disposition. Retrofit leaves out any part whose value is null.
     */
    @Multipart
    @POST("buddy/profile")
    Call<BuddyProfile> createBuddyProfileMultipart(
            @Part("name") RequestBody name,
            @Part("email") RequestBody email,
            @Part("telephone") RequestBody telephone,
            @Part("education") RequestBody education,
            @Part("hobbies") RequestBody hobbies,
            @Part("comments") RequestBody comments,
            @Part MultipartBody.Part image
    );

    /**
     * PUT with the same parts as createBuddyProfileMultipart plus an image_url text part, placed
     * before the file part.
     */
    @Multipart
    @PUT("buddy/profile")
    Call<BuddyProfile> updateBuddyProfileMultipart(
            @Part("name") RequestBody name,
            @Part("email") RequestBody email,
            @Part("telephone") RequestBody telephone,
            @Part("education") RequestBody education,
            @Part("hobbies") RequestBody hobbies,
            @Part("comments") RequestBody comments,
            @Part("image_url") RequestBody imageUrl,
            @Part MultipartBody.Part image
    );

    /** Presence **/
    @POST("presence")
    Call<BeaconId> postPresence(@Body JsonObject form);

    /**
     * PATCH with no body; the path id is the only input.
     */
    @PATCH("presence/{presenceId}")
    Call<Void> clearPresence(@Path("presenceId") String presenceId);

    /** Absence **/
    @GET("absence")
    Call<List<AbsenceReport>> getAbsence(@Query("date") String date);

    @POST("absence")
    Call<Void> postAbsence(@Body JsonObject form);

    /** Login **/
    @POST("session")
    Call<Login> login(@Header("Authorization") String authorization, @Body DeviceRequestModel device);

    /**
     * Same Authorization header and DeviceRequestModel body as login, posted to session/external.
     * The header value is sent verbatim, so the caller supplies the full scheme and credentials.
     */
    @POST("session/external")
    Call<Login> loginExternal(@Header("Authorization") String authorization, @Body DeviceRequestModel device);

    /**
     * A bodiless GET. logoutExternal uses user/logout/external instead.
     */
    @GET("logout")
    Call<Void> logout();

    @GET("user/logout/external")
    Call<Void> logoutExternal();

    /** Attendance **/
    @client.MaxStale(7200)
    @client.MaxAge(300)
    @client.Persisted
    @GET("attendance")
    Call<Attendance> getAttendance();

    /** Student support **/
    @client.Persisted
    @GET("support/categories")
    Call<List<Category>> getSupportCategories();

    @client.Persisted
    @GET("support/issues")
    Call<List<Issue>> getSupportIssues();

    /**
     * category_id travels as a text part, so the caller turns the id into a RequestBody first. A
     * null image sends no file part.
     */
    @Multipart
    @POST("support/issues")
    Call<Void> createSupportIssue(
            @Part("title") RequestBody title,
            @Part("description") RequestBody description,
            @Part("category_id") RequestBody categoryId,
            @Part MultipartBody.Part image
    );

    /** Study progress & results **/
    @client.MaxStale(7200)
    @client.MaxAge(300)
    @client.Persisted
    @GET("studyprogress")
    Call<List<StudyProgress>> getStudyProgress();

    /**
     * examProgram is URL-encoded into the path, and a null value makes Retrofit throw before any
     * request is sent.
     */
    @client.MaxStale(7200)
    @client.MaxAge(300)
    @client.Persisted
    @GET("studyprogress/{examProgram}")
    Call<StudyProgramWrapper> getStudyProgram(@Path("examProgram") String examProgram);

    /**
     * limit is a primitive int, so it is always sent, even as 0. getStudyResultsByType hits the
     * same path with only a type parameter.
     */
    @client.MaxStale(7200)
    @client.MaxAge(300)
    @client.Persisted
    @GET("studyresults")
    Call<List<Result>> getStudyResults(@Query("limit") int amount);

    @client.MaxStale(7200)
    @client.MaxAge(300)
    @client.Persisted
    @GET("studyresults")
    Call<List<Result>> getStudyResultsByType(@Query("type") String type);

    /**
     * Persisted only, without MaxAge or MaxStale.
     */
    @client.Persisted
    @GET("enrollment-progress")
    Call<List<EnrollmentProgress>> getEnrollmentProgress();

    /** Events **/
    @client.MaxStale(7200)
    @client.MaxAge(300)
    @client.Persisted
    @GET("events")
    Call<ArrayList<Event>> getEvents(@Query("index") int index, @Query("count") int count);

    /** News **/
    @client.MaxStale(7200)
    @client.MaxAge(300)
    @client.Persisted
    @GET("news")
    Call<List<News>> getNews(@Query("index") int index, @Query("count") int count);

    /** Notifications **/
    @GET("user/notifications")
    Call<List<Notification>> getNotifications(@Query("index") int index, @Query("count") int count);

    /**
     * Removes one notification by its int id.
     */
    @DELETE("user/notifications/{notificationId}")
    Call<Void> deleteNotification(@Path("notificationId") int notificationId);

    /**
     * Bodiless PUT on the whole notifications collection, with no parameters at all.
     */
    @PUT("user/notifications")
    Call<Void> updateNotifications();

    @GET("user/device/notifications")
    Call<List<NotificationSetting>> getNotificationSettings();

    /**
     * enabled is a primitive boolean, so the query always carries true or false and can't be
     * omitted.
     */
    @PUT("user/device/notifications/{notificationTypeId}")
    Call<Void> updateNotificationSetting(@Path("notificationTypeId") int notificationTypeId, @Query("enabled") boolean enabled);

    /** Contacts **/
    @client.Persisted
    @GET("contacts")
    Call<List<Contact>> getContacts();

    /** Timetable **/
    @client.MaxStale(7200)
    @client.MaxAge(300)
    @client.Persisted
    @GET("timetable")
    Call<List<TimetableEvent>> getTimetable(@Query("start_date") String startDate, @Query("end_date") String endDate, @Query("limit") Integer limit, @Query("dashboard") Boolean dashboard);

    // Default-argument bridge for getTimetable
    final class DefaultImpls {
        /**
         * Mask bits are 1 startDate, 4 limit and 8 dashboard, each defaulting to null. endDate is
         * passed as given whatever the mask. Because Retrofit drops null query values, mask 13
         * sends only end_date.
         */
        public static Call getTimetable$default(StudentApi studentApi, String startDate, String endDate, Integer limit, Boolean dashboard, int mask, Object handler) {
            // A non-null handler marks a super call, which the bridge refuses with an exception.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTimetable");
            }
            if ((mask & 1) != 0) {
                startDate = null;
            }
            // Example: mask 4 with limit 10 still passes a null limit, so the limit query
            // parameter is left out.
            return studentApi.getTimetable(startDate, endDate, (mask & 4) != 0 ? null : limit, (mask & 8) != 0 ? null : dashboard);
        }
    }

    /**
     * timezone-offset is passed through as a free-form string. The response is a map from string
     * keys to event lists.
     */
    @client.MaxStale(7200)
    @client.MaxAge(300)
    @client.Persisted
    @GET("timetable/group-by-day")
    Call<Map<String, List<TimetableEvent>>> getTimetableGroupedByDay(@Query("start_date") String startDate, @Query("end_date") String endDate, @Query("timezone-offset") String timezoneOffset);

    /**
     * limit is a primitive int, so it is always sent, even as 0, while type and query are left out
     * when null.
     */
    @GET("timetable/search")
    Call<ArrayList<SearchResult>> searchTimetable(@Query("type") String type, @Query("query") String query, @Query("limit") int limit);

    /**
     * Wizard steps and options are fetched with POST, so the caller's JsonObject selection travels
     * in the body.
     */
    @POST("timetable/wizard/step")
    Call<ArrayList<TimetableWizardItem>> getTimetableWizardSteps(@Body JsonObject data);

    @POST("timetable/options")
    Call<ArrayList<TimetableOption>> getTimetableOptions(@Body JsonObject data);

    /** Timetable Subscriptions **/
    @GET("timetable/subscriptions")
    Call<ArrayList<Subscription>> getTimetableSubscriptions();

    @POST("timetable/subscriptions")
    Call<Void> createTimetableSubscription(@Body JsonObject form);

    @PUT("timetable/subscriptions")
    Call<Void> updateTimetableSubscriptions(@Body JsonObject form);

    @DELETE("timetable/subscriptions/{subscriptionId}")
    Call<Void> deleteTimetableSubscription(@Path("subscriptionId") String id);

    /**
     * Both ids are path segments and must be non-null. enabled is sent as an int, unlike the
     * boolean in updateNotificationSetting.
     */
    @PUT("timetable/subscriptions/{parentSubscriptionId}/children/{childSubscriptionId}")
    Call<Void> updateTimetableSubscriptionChild(
            @Path("parentSubscriptionId") String parentSubscriptionId,
            @Path("childSubscriptionId") String childSubscriptionId,
            @Query("enabled") int enabled
    );

    /** Exam registrations **/
    @GET("exam-registration")
    Call<List<ExamRegistration>> getExamRegistrations(@Query("type") String type);

    /**
     * Registrations are posted as a JsonArray, so several can be added in one request.
     */
    @POST("exam-registration")
    Call<Void> postExamRegistration(@Body JsonArray form);

    /**
     * Retrofit's DELETE annotation can't carry a body, so the generic HTTP annotation with hasBody
     * true sends the JsonArray of registrations to remove.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "exam-registration")
    Call<Void> deleteExamRegistration(@Body JsonArray form);

    @GET("exam-registration/grouped")
    Call<List<ExamRegistrationGroup>> getExamRegistrationGroups(@Query("type") String type);

    /** Devices **/
    @PUT("devices/current")
    Call<Device> updateDevice(@Body DeviceRequestModel form);

    /**
     * POST to user/external-access returns login details, while a GET on the same path lists the
     * devices.
     */
    @POST("user/external-access")
    Call<ExternalDeviceLoginDetails> getExternalDeviceLogin(@Body JsonObject form);

    /**
     * Smallest freshness values in this interface: MaxAge 30 and MaxStale 300.
     */
    @client.MaxStale(300)
    @client.MaxAge(30)
    @client.Persisted
    @GET("user/external-access")
    Call<ArrayList<ExternalDevice>> getExternalDevices();

    /**
     * The id is an int path segment, the same type deleteExternalAccess uses for the same
     * resource.
     */
    @PUT("user/external-access/{id}")
    Call<Void> updateExternalAccess(@Path("id") int id, @Body JsonObject form);

    @DELETE("user/external-access/{id}")
    Call<Void> deleteExternalAccess(@Path("id") int id);

    /** Version **/
    @GET("version")
    Call<BackendVersion> getBackendVersion();

    /** Dynamic Content **/
    @client.MaxStale(7200)
    @client.MaxAge(300)
    @client.Persisted
    @GET("content/dynamic")
    Call<List<DynamicContent>> getDynamicContent(@Query("pageId") String id);

    /** Search Classrooms **/
    @GET("classrooms/search")
    Call<List<RoomNameAndId>> searchClassrooms(@Query("name") String name);

    /** Locations **/
    @GET("classrooms/{id}")
    Call<LocationDetails> getClassroomDetails(@Path("id") String id);

    /** Staff Members **/
    @client.MaxStale(7200)
    @client.MaxAge(300)
    @client.Persisted
    @GET("staffmembers")
    Call<List<StaffMember>> getStaffMembers();

    /**
     * Same annotations and StaffMember element type as getStaffMembers, but read from the absence
     * sub-path.
     */
    @client.MaxStale(7200)
    @client.MaxAge(300)
    @client.Persisted
    @GET("staffmembers/absence")
    Call<List<StaffMember>> getStaffMembersAbsence();
}
