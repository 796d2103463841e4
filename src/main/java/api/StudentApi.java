package api;

import com.google.gson.g_2;
import com.google.gson.m_2;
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

import qe.d0_2;
import qe.z_2;

import wf.f_2;
import wf.h_2;
import wf.i_2;
import wf.l_2;
import wf.n_2;
import wf.o_2;
import wf.p_2;
import wf.q;
import wf.s_2;
import wf.t_2;

/**
 * Several entries share a path and differ only by return type, query parameter or header, so
 * moving a path means checking its siblings too.
 */
public interface StudentApi {
    /** User **/
    @f_2("user/info")
    tc.a_2<UserInfo> getUserInfo();

    /**
     * This uses the same user/info path as getUserInfo and only the return type differs, so the
     * two must move together.
     */
    @f_2("user/info")
    uf.b_2<UserInfo> getUserInfoCall();

    @qc.a_2(7200)
    @qc.b_2(300)
    @qc.c_2
    @f_2("user")
    tc.a_2<StudentCard> getStudentCard();

    @qc.a_2(7200)
    @qc.b_2(300)
    @qc.c_2
    @f_2("user/cards/library-card")
    tc.a_2<LibraryCards> getLibraryCard();

    /** Buddy **/
    @o_2("buddy/connection")
    tc.a_2<Void> postBuddyConnection(@wf.a_2 m_2 data);

    @o_2("buddy/report")
    tc.a_2<Void> postBuddyReport(@wf.a_2 m_2 data);

    /**
     * It carries 0 where the other entries with this annotation carry 7200.
     */
    @qc.a_2(0)
    @f_2("buddy/me")
    tc.a_2<Buddy> getBuddyMe();

    @f_2("buddy")
    tc.a_2<List<Buddy>> getBuddies();

    @qc.c_2
    @f_2("buddy/profile")
    tc.a_2<BuddyProfile> getBuddyProfile();

    /**
     * Each text field is sent as its own named part, while the image parameter carries no part
     * name in its annotation.
     */
    @l_2
    @o_2("buddy/profile")
    tc.a_2<BuddyProfile> createBuddyProfileMultipart(
            @q("name") d0_2 name,
            @q("email") d0_2 email,
            @q("telephone") d0_2 telephone,
            @q("education") d0_2 education,
            @q("hobbies") d0_2 hobbies,
            @q("comments") d0_2 comments,
            @q z_2.c_2 image
    );

    /**
     * This takes the same parts as createBuddyProfileMultipart plus image_url, so the part names
     * must be kept in step with that method.
     */
    @l_2
    @p_2("buddy/profile")
    tc.a_2<BuddyProfile> updateBuddyProfileMultipart(
            @q("name") d0_2 name,
            @q("email") d0_2 email,
            @q("telephone") d0_2 telephone,
            @q("education") d0_2 education,
            @q("hobbies") d0_2 hobbies,
            @q("comments") d0_2 comments,
            @q("image_url") d0_2 imageUrl,
            @q z_2.c_2 image
    );

    /** Presence **/
    @o_2("presence")
    tc.a_2<BeaconId> postPresence(@wf.a_2 m_2 form);

    /**
     * presenceId is a String path segment.
     */
    @n_2("presence/{presenceId}")
    tc.a_2<Void> clearPresence(@s_2("presenceId") String presenceId);

    /** Absence **/
    @f_2("absence")
    tc.a_2<List<AbsenceReport>> getAbsence(@t_2("date") String date);

    /**
     * It shares the absence path with getAbsence, which instead takes a date query string.
     */
    @o_2("absence")
    tc.a_2<Void> postAbsence(@wf.a_2 m_2 form);

    /** Login **/
    @o_2("session")
    tc.a_2<Login> login(@i_2("Authorization") String authorization, @wf.a_2 DeviceRequestModel device);

    /**
     * It takes the same arguments as login; only the session/external path differs.
     */
    @o_2("session/external")
    tc.a_2<Login> loginExternal(@i_2("Authorization") String authorization, @wf.a_2 DeviceRequestModel device);

    @f_2("logout")
    tc.a_2<Void> logout();

    /**
     * This path sits under user/, unlike the plain logout path.
     */
    @f_2("user/logout/external")
    tc.a_2<Void> logoutExternal();

    /** Attendance **/
    @qc.a_2(7200)
    @qc.b_2(300)
    @qc.c_2
    @f_2("attendance")
    tc.a_2<Attendance> getAttendance();

    /** Student support **/
    @qc.c_2
    @f_2("support/categories")
    tc.a_2<List<Category>> getSupportCategories();

    @qc.c_2
    @f_2("support/issues")
    tc.a_2<List<Issue>> getSupportIssues();

    /**
     * category_id is sent as a text part alongside title and description, not as a number.
     */
    @l_2
    @o_2("support/issues")
    tc.a_2<Void> createSupportIssue(
            @q("title") d0_2 title,
            @q("description") d0_2 description,
            @q("category_id") d0_2 categoryId,
            @q z_2.c_2 image
    );

    /** Study progress & results **/
    @qc.a_2(7200)
    @qc.b_2(300)
    @qc.c_2
    @f_2("studyprogress")
    tc.a_2<List<StudyProgress>> getStudyProgress();

    @qc.a_2(7200)
    @qc.b_2(300)
    @qc.c_2
    @f_2("studyprogress/{examProgram}")
    tc.a_2<StudyProgramWrapper> getStudyProgram(@s_2("examProgram") String examProgram);

    /**
     * It shares the studyresults path with getStudyResultsByType. This entry sends only limit and
     * the other sends only type, so neither combines both filters.
     */
    @qc.a_2(7200)
    @qc.b_2(300)
    @qc.c_2
    @f_2("studyresults")
    tc.a_2<List<Result>> getStudyResults(@t_2("limit") int amount);

    @qc.a_2(7200)
    @qc.b_2(300)
    @qc.c_2
    @f_2("studyresults")
    tc.a_2<List<Result>> getStudyResultsByType(@t_2("type") String type);

    @qc.c_2
    @f_2("enrollment-progress")
    tc.a_2<List<EnrollmentProgress>> getEnrollmentProgress();

    /** Events **/
    @qc.a_2(7200)
    @qc.b_2(300)
    @qc.c_2
    @f_2("events")
    tc.a_2<ArrayList<Event>> getEvents(@t_2("index") int index, @t_2("count") int count);

    /** News **/
    @qc.a_2(7200)
    @qc.b_2(300)
    @qc.c_2
    @f_2("news")
    tc.a_2<List<News>> getNews(@t_2("index") int index, @t_2("count") int count);

    /** Notifications **/
    @f_2("user/notifications")
    tc.a_2<List<Notification>> getNotifications(@t_2("index") int index, @t_2("count") int count);

    @wf.b_2("user/notifications/{notificationId}")
    tc.a_2<Void> deleteNotification(@s_2("notificationId") int notificationId);

    /**
     * It takes no arguments and no body and addresses the whole user/notifications collection.
     */
    @p_2("user/notifications")
    tc.a_2<Void> updateNotifications();

    @f_2("user/device/notifications")
    tc.a_2<List<NotificationSetting>> getNotificationSettings();

    /**
     * The type id goes into the path and the enabled flag goes in as a query value.
     */
    @p_2("user/device/notifications/{notificationTypeId}")
    tc.a_2<Void> updateNotificationSetting(@s_2("notificationTypeId") int notificationTypeId, @t_2("enabled") boolean enabled);

    /** Contacts **/
    @qc.c_2
    @f_2("contacts")
    tc.a_2<List<Contact>> getContacts();

    /** Timetable **/
    @qc.a_2(7200)
    @qc.b_2(300)
    @qc.c_2
    @f_2("timetable")
    tc.a_2<List<TimetableEvent>> getTimetable(@t_2("start_date") String startDate, @t_2("end_date") String endDate, @t_2("limit") Integer limit, @t_2("dashboard") Boolean dashboard);

    // Default-argument bridge for getTimetable
    final class DefaultImpls {
        /**
         * Bit 1 of mask clears startDate, bit 4 clears limit and bit 8 clears dashboard. Bit 2 is
         * never read, so endDate is always passed through as given. For example, mask 13 sends a
         * null start date, limit and dashboard together with the caller's end date.
         */
        public static tc.a_2 getTimetable$default(StudentApi studentApi, String startDate, String endDate, Integer limit, Boolean dashboard, int mask, Object handler) {
            // Only a null handler is accepted; any other value throws before the request is built.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTimetable");
            }
            if ((mask & 1) != 0) {
                startDate = null;
            }
            // The defaults here are null rather than zero or false, so an omitted limit or
            // dashboard is passed on as null.
            return studentApi.getTimetable(startDate, endDate, (mask & 4) != 0 ? null : limit, (mask & 8) != 0 ? null : dashboard);
        }
    }

    /**
     * The result map is keyed by String, and timezone-offset is sent as a plain string that
     * callers must format themselves.
     */
    @qc.a_2(7200)
    @qc.b_2(300)
    @qc.c_2
    @f_2("timetable/group-by-day")
    tc.a_2<Map<String, List<TimetableEvent>>> getTimetableGroupedByDay(@t_2("start_date") String startDate, @t_2("end_date") String endDate, @t_2("timezone-offset") String timezoneOffset);

    /**
     * Because limit is a primitive int, callers cannot pass null for it.
     */
    @f_2("timetable/search")
    tc.a_2<ArrayList<SearchResult>> searchTimetable(@t_2("type") String type, @t_2("query") String query, @t_2("limit") int limit);

    /**
     * This returns wizard items while taking a body argument, unlike the plain lookup entries.
     */
    @o_2("timetable/wizard/step")
    tc.a_2<ArrayList<TimetableWizardItem>> getTimetableWizardSteps(@wf.a_2 m_2 data);

    @o_2("timetable/options")
    tc.a_2<ArrayList<TimetableOption>> getTimetableOptions(@wf.a_2 m_2 data);

    /** Timetable Subscriptions **/
    @f_2("timetable/subscriptions")
    tc.a_2<ArrayList<Subscription>> getTimetableSubscriptions();

    @o_2("timetable/subscriptions")
    tc.a_2<Void> createTimetableSubscription(@wf.a_2 m_2 form);

    @p_2("timetable/subscriptions")
    tc.a_2<Void> updateTimetableSubscriptions(@wf.a_2 m_2 form);

    /**
     * The subscription id is a String here, while the external-access ids below are int.
     */
    @wf.b_2("timetable/subscriptions/{subscriptionId}")
    tc.a_2<Void> deleteTimetableSubscription(@s_2("subscriptionId") String id);

    /**
     * Both ids go into the path. Here enabled is an int query value, whereas
     * updateNotificationSetting takes a boolean.
     */
    @p_2("timetable/subscriptions/{parentSubscriptionId}/children/{childSubscriptionId}")
    tc.a_2<Void> updateTimetableSubscriptionChild(
            @s_2("parentSubscriptionId") String parentSubscriptionId,
            @s_2("childSubscriptionId") String childSubscriptionId,
            @t_2("enabled") int enabled
    );

    /** Exam registrations **/
    @f_2("exam-registration")
    tc.a_2<List<ExamRegistration>> getExamRegistrations(@t_2("type") String type);

    @o_2("exam-registration")
    tc.a_2<Void> postExamRegistration(@wf.a_2 g_2 form);

    /**
     * It uses the same exam-registration path as postExamRegistration. It is declared with method
     * DELETE and hasBody true, so the form is sent with the request.
     */
    @h_2(hasBody = true, method = "DELETE", path = "exam-registration")
    tc.a_2<Void> deleteExamRegistration(@wf.a_2 g_2 form);

    @f_2("exam-registration/grouped")
    tc.a_2<List<ExamRegistrationGroup>> getExamRegistrationGroups(@t_2("type") String type);

    /** Devices **/
    @p_2("devices/current")
    tc.a_2<Device> updateDevice(@wf.a_2 DeviceRequestModel form);

    /**
     * It uses the same user/external-access path as getExternalDevices, but this entry sends a
     * body and returns login details.
     */
    @o_2("user/external-access")
    tc.a_2<ExternalDeviceLoginDetails> getExternalDeviceLogin(@wf.a_2 m_2 form);

    /**
     * It carries 300 and 30 where most entries carry 7200 and 300.
     */
    @qc.a_2(300)
    @qc.b_2(30)
    @qc.c_2
    @f_2("user/external-access")
    tc.a_2<ArrayList<ExternalDevice>> getExternalDevices();

    @p_2("user/external-access/{id}")
    tc.a_2<Void> updateExternalAccess(@s_2("id") int id, @wf.a_2 m_2 form);

    @wf.b_2("user/external-access/{id}")
    tc.a_2<Void> deleteExternalAccess(@s_2("id") int id);

    /** Version **/
    @f_2("version")
    tc.a_2<BackendVersion> getBackendVersion();

    /** Dynamic Content **/
    @qc.a_2(7200)
    @qc.b_2(300)
    @qc.c_2
    @f_2("content/dynamic")
    tc.a_2<List<DynamicContent>> getDynamicContent(@t_2("pageId") String id);

    /** Search Classrooms **/
    @f_2("classrooms/search")
    tc.a_2<List<RoomNameAndId>> searchClassrooms(@t_2("name") String name);

    /** Locations **/
    @f_2("classrooms/{id}")
    tc.a_2<LocationDetails> getClassroomDetails(@s_2("id") String id);

    /** Staff Members **/
    @qc.a_2(7200)
    @qc.b_2(300)
    @qc.c_2
    @f_2("staffmembers")
    tc.a_2<List<StaffMember>> getStaffMembers();

    /**
     * It carries the same annotation values as getStaffMembers; only the absence path segment
     * differs.
     */
    @qc.a_2(7200)
    @qc.b_2(300)
    @qc.c_2
    @f_2("staffmembers/absence")
    tc.a_2<List<StaffMember>> getStaffMembersAbsence();
}
