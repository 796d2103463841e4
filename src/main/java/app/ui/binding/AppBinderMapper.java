/*
 * Registers every layout the app binds, pairing each layout's resource id with the name of a
 * binding class and each root tag with its layout id. The data binding library's lookups are then
 * served from these two tables. A static block fills both maps through add before any lookup can
 * run. getDataBinder finds the class name by layout id, checks that the view's tag names that same
 * layout, and only then creates the binding by reflection through its (DataBindingComponent, View)
 * constructor. getLayoutId goes the other way, from a bare root tag to a layout id.
 */
package app.ui.binding;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.rocnijmegen.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each layout to its binding class, as the data binding compiler would: a bound layout's root
 * carries the tag "layout/&lt;layout name&gt;_0".
 */
public class AppBinderMapper extends DataBinderMapper {
    /** The binding class of each layout, by name: a binding is loaded when its layout is first bound. */
    private static final SparseArray<String> FACTORIES = new SparseArray<>();
    /**
     * Maps the tag that a bound layout's root carries, layout/<name>_0, back to that layout's
     * resource id; getDataBinder uses it to check a view against the requested layout, and
     * getLayoutId uses it to resolve a bare tag.
     */
    private static final Map<String, Integer> LAYOUTS_BY_TAG = new HashMap<>();

    static {
        // Every entry goes through add, so both tables are filled in the same step and stay in
        // step; the block runs once, when the class is loaded, before any lookup is served.
        add(R.layout.custom_header, "custom_header", "app.ui.binding.HeaderBindingImpl");
        // The class name string is the only thing getDataBinder instantiates, so a name that does
        // not resolve is noticed only at runtime, when that layout is first bound, as the
        // IllegalStateException thrown by getDataBinder.
        add(R.layout.dashboard_enrollment_progress_card_item_layout, "dashboard_enrollment_progress_card_item_layout",
                "app.ui.binding.EnrollmentProgressCardBindingImpl");
        // The dashboard with its cards and rows, results, study progress, exam registration, enrollment
        // progress, absence and news.
        add(R.layout.dashboard_fragment, "dashboard_fragment", "databinding.DashboardFragmentBindingImpl");
        add(R.layout.dashboard_timetable_card, "dashboard_timetable_card", "app.ui.binding.TimetableCardBindingImpl");
        add(R.layout.dashboard_enrollments_card, "dashboard_enrollments_card",
                "app.ui.binding.EnrollmentsCardBindingImpl");
        add(R.layout.dashboard_news_card, "dashboard_news_card", "app.ui.binding.NewsCardBindingImpl");
        add(R.layout.dashboard_results_card, "dashboard_results_card", "app.ui.binding.ResultsCardBindingImpl");
        add(R.layout.dashboard_timetable_event_item, "dashboard_timetable_event_item",
                "app.ui.binding.TimetableEventBindingImpl");
        add(R.layout.dashboard_enrollment_progress_item, "dashboard_enrollment_progress_item",
                "app.ui.binding.EnrollmentProgressItemBindingImpl");
        add(R.layout.dashboard_news_recycler_card_item, "dashboard_news_recycler_card_item",
                "app.ui.binding.DashboardNewsItemBindingImpl");
        add(R.layout.dashboard_results_card_list_item, "dashboard_results_card_list_item",
                "app.ui.binding.DashboardResultItemBindingImpl");
        add(R.layout.results_placeholder, "results_placeholder", "app.ui.binding.ResultsPlaceholderBindingImpl");
        add(R.layout.results_overview_fragment, "results_overview_fragment",
                "app.ui.binding.ResultsOverviewBindingImpl");
        add(R.layout.results_date_header_item, "results_date_header_item", "app.ui.binding.DateHeaderBindingImpl");
        add(R.layout.results_list_item, "results_list_item", "app.ui.binding.ResultItemBindingImpl");
        add(R.layout.result_fragment_detail, "result_fragment_detail", "databinding.ResultFragmentDetailBindingImpl");
        add(R.layout.lecturer_info_list_item, "lecturer_info_list_item", "app.ui.binding.LecturerInfoItemBindingImpl");
        add(R.layout.study_progress_overview_fragment, "study_progress_overview_fragment",
                "databinding.StudyProgressOverviewBindingImpl");
        add(R.layout.study_progress_overview_item, "study_progress_overview_item",
                "app.ui.binding.StudyProgressItemBindingImpl");
        add(R.layout.studyprogress_dropdown_dialog_list_item, "studyprogress_dropdown_dialog_list_item",
                "app.ui.binding.StudyProgressDropdownItemBindingImpl");
        add(R.layout.study_progress_detail_fragment, "study_progress_detail_fragment",
                "app.ui.binding.StudyProgressDetailBindingImpl");
        add(R.layout.study_progress_course_item, "study_progress_course_item", "app.ui.binding.CourseItemBindingImpl");
        add(R.layout.studyprogress_detail_dropdown_dialog_list_item, "studyprogress_detail_dropdown_dialog_list_item",
                "app.ui.binding.StudyProgramDropdownItemBindingImpl");
        add(R.layout.exam_registration_fragment, "exam_registration_fragment",
                "app.ui.binding.ExamRegistrationBindingImpl");
        add(R.layout.exam_registration_list_item, "exam_registration_list_item",
                "app.ui.binding.ExamRegistrationItemBindingImpl");
        add(R.layout.exam_registration_fragment_detail, "exam_registration_fragment_detail",
                "app.ui.binding.ExamRegistrationDetailBindingImpl");
        add(R.layout.registration_fragment, "registration_fragment", "databinding.RegistrationFragmentBindingImpl");
        add(R.layout.registration_progress_header, "registration_progress_header",
                "app.ui.binding.RegistrationHeaderBindingImpl");
        add(R.layout.registration_progress_item, "registration_progress_item",
                "app.ui.binding.RegistrationItemBindingImpl");
        add(R.layout.registration_dropdown_dialog_item, "registration_dropdown_dialog_item",
                "app.ui.binding.RegistrationDropdownItemBindingImpl");
        add(R.layout.absence_fragment, "absence_fragment", "databinding.AbsenceBindingImpl");
        add(R.layout.news_overview_fragment, "news_overview_fragment",
                "app.ui.binding.NewsOverviewFragmentBindingImpl");
        add(R.layout.news_overview_list_item, "news_overview_list_item", "app.ui.binding.NewsOverviewItemBindingImpl");
        add(R.layout.news_detail_fragment, "news_detail_fragment", "app.ui.binding.NewsDetailBindingImpl");
        add(R.layout.dropdown_card, "dropdown_card", "app.ui.binding.DropdownCardBindingImpl");
        // Some entries name classes whose names do not end in Impl; getDataBinder only needs the
        // named class to be a concrete ViewDataBinding with a public (DataBindingComponent, View)
        // constructor.
        add(R.layout.dynamic_content_dropdown_dialog_list_item, "dynamic_content_dropdown_dialog_list_item",
                "app.ui.binding.DynamicContentBinding");
        add(R.layout.fragment_notifications_settings_item, "fragment_notifications_settings_item",
                "app.ui.binding.NotificationSettingsBinding");
        add(R.layout.fullscreen_overlay_fragment, "fullscreen_overlay_fragment", "app.ui.binding.FullscreenOverlayBinding");
        add(R.layout.jobs_filter_activity, "jobs_filter_activity", "app.ui.binding.JobsFilterBinding");
        // The jobs overview with its retry button and job rows, the job detail, its contact-me form
        // with the form's three parts, and the location screen with its rows.
        add(R.layout.jobs_overview_fragment, "jobs_overview_fragment", "app.ui.binding.JobsOverviewBindingImpl");
        add(R.layout.jobs_overview_error, "jobs_overview_error", "app.ui.binding.JobsOverviewErrorBindingImpl");
        add(R.layout.jobs_overview_list_item, "jobs_overview_list_item", "app.ui.binding.JobsListItemBindingImpl");
        // Two layouts may share one binding class: the jobs row and the featured jobs row both
        // build JobsListItemBindingImpl, while their tags still resolve to their own ids, so the
        // tag check in getDataBinder keeps them apart.
        add(R.layout.featured_jobs_item, "featured_jobs_item", "app.ui.binding.JobsListItemBindingImpl");
        add(R.layout.jobs_detail_fragment, "jobs_detail_fragment", "binding.JobsDetailBindingImpl");
        add(R.layout.jobs_detail_contact_me_activity, "jobs_detail_contact_me_activity",
                "app.ui.binding.JobsDetailContactMeActivityBindingImpl");
        add(R.layout.jobs_contact_telephone, "jobs_contact_telephone", "app.ui.binding.JobsContactTelephoneBindingImpl");
        add(R.layout.jobs_contact_whats_app, "jobs_contact_whats_app", "app.ui.binding.JobsContactWhatsAppBindingImpl");
        add(R.layout.jobs_contact_email, "jobs_contact_email", "app.ui.binding.JobsContactEmailBindingImpl");
        add(R.layout.jobs_location_activity, "jobs_location_activity", "databinding.ActivityJobsLocationBindingImpl");
        add(R.layout.jobs_location_item, "jobs_location_item", "databinding.JobsLocationItemBindingImpl");
        // The talent wizard with its step screens and their rows, and a talent match's detail.
        add(R.layout.talent_wizard_activity, "talent_wizard_activity", "databinding.TalentWizardActivityBindingImpl");
        add(R.layout.talent_wizard_step_fragment_single_choice, "talent_wizard_step_fragment_single_choice",
                "binding.FragmentTalentWizardStepSingleChoiceBindingImpl");
        add(R.layout.talent_wizard_list_item_step_choice, "talent_wizard_list_item_step_choice",
                "binding.TalentWizardListItemStepChoiceBindingImpl");
        add(R.layout.talent_wizard_step_fragment_interests, "talent_wizard_step_fragment_interests",
                "databinding.TalentWizardStepInterestsBindingImpl");
        add(R.layout.talent_wizard_step_list_item_interest, "talent_wizard_step_list_item_interest",
                "databinding.TalentWizardStepListItemInterestBindingImpl");
        add(R.layout.talent_wizard_step_fragment_preferences, "talent_wizard_step_fragment_preferences",
                "binding.FragmentTalentWizardStepPreferencesBindingImpl");
        add(R.layout.talent_detail_fragment, "talent_detail_fragment", "databinding.TalentDetailFragmentBindingImpl");
        add(R.layout.talent_fragment, "talent_fragment", "app.ui.binding.TalentBinding");
        // The log-in screen and its four cards, and the SSO log-in screen.
        add(R.layout.login_activity, "login_activity", "app.ui.binding.ActivityLoginBindingImpl");
        // The four card layouts are bound as includes of login_activity, so each card's root needs
        // its own layout/<name>_0 tag for the check in getDataBinder to pass and for the card
        // binding that ActivityLoginBindingImpl casts its slots to be created.
        add(R.layout.login_card_view, "login_card_view", "app.ui.binding.LoginCardViewBindingImpl");
        add(R.layout.login_parent, "login_parent", "app.ui.binding.LoginParentBindingImpl");
        add(R.layout.login_sso, "login_sso", "app.ui.binding.LoginSsoBindingImpl");
        add(R.layout.login_demo, "login_demo", "app.ui.binding.LoginDemoBindingImpl");
        add(R.layout.sso_activity, "sso_activity", "binding.SsoActivityBindingImpl");
        add(R.layout.modal_dialog_fragment, "modal_dialog_fragment", "app.ui.binding.ModalDialogBindingImpl");
        // The status message layout reuses the modal dialog's binding class, so that class's
        // constructor receives the root of either layout and has to work with the views of both.
        add(R.layout.status_message_fragment, "status_message_fragment", "app.ui.binding.ModalDialogBindingImpl");
        // The overlays shown by FullscreenOverlayFragment, each in the views of fullscreen_overlay_fragment.
        add(R.layout.no_config_overlay, "no_config_overlay", "app.ui.binding.FullscreenOverlayBinding");
        add(R.layout.forced_update_overlay, "forced_update_overlay", "app.ui.binding.FullscreenOverlayBinding");
        add(R.layout.deprecated_overlay, "deprecated_overlay", "app.ui.binding.FullscreenOverlayBinding");
        add(R.layout.obsolete_overlay, "obsolete_overlay", "app.ui.binding.FullscreenOverlayBinding");
        add(R.layout.no_internet_overlay, "no_internet_overlay", "app.ui.binding.FullscreenOverlayBinding");
        add(R.layout.qr_code_scanner_register_overlay, "qr_code_scanner_register_overlay", "app.ui.binding.FullscreenOverlayBinding");
        add(R.layout.exam_registration_overlay, "exam_registration_overlay", "app.ui.binding.FullscreenOverlayBinding");
        add(R.layout.student_support_issue_report_overlay, "student_support_issue_report_overlay",
                "app.ui.binding.FullscreenOverlayBinding");
        add(R.layout.buddy_selection_overlay, "buddy_selection_overlay", "app.ui.binding.FullscreenOverlayBinding");
        add(R.layout.item_generic_detail, "item_generic_detail", "app.ui.binding.ItemGenericDetailBinding");
        // The main screen with its "no internet" strip, the more menu, What's New, the web page,
        // settings with its sub-screens, and the beta tester page.
        add(R.layout.main_activity, "main_activity", "app.ui.binding.MainActivityBindingImpl");
        add(R.layout.no_internet_message, "no_internet_message", "app.ui.binding.NoInternetMessageBindingImpl");
        add(R.layout.more_menu_fragment, "more_menu_fragment", "binding.MoreMenuFragmentBindingImpl");
        add(R.layout.menu_more_list_item, "menu_more_list_item", "binding.MenuMoreListItemBindingImpl");
        add(R.layout.whats_new_activity, "whats_new_activity", "databinding.WhatsNewBindingImpl");
        add(R.layout.whats_new_list_item, "whats_new_list_item", "databinding.WhatsNewListItemBindingImpl");
        add(R.layout.activity_webview, "activity_webview", "databinding.WebViewBindingImpl");
        add(R.layout.settings_fragment, "settings_fragment", "databinding.SettingsFragmentBindingImpl");
        add(R.layout.settings_item, "settings_item", "databinding.SettingsItemBindingImpl");
        add(R.layout.settings_section_row, "settings_section_row", "databinding.SettingsSectionRowBindingImpl");
        add(R.layout.setting_theme_type_dropdown_dialog_list_item, "setting_theme_type_dropdown_dialog_list_item",
                "databinding.SettingThemeTypeListItemBindingImpl");
        add(R.layout.disclaimer_fragment, "disclaimer_fragment", "databinding.DisclaimerFragmentBindingImpl");
        add(R.layout.privacy_fragment, "privacy_fragment", "binding.PrivacyFragmentBindingImpl");
        add(R.layout.notification_settings_fragment_overview, "notification_settings_fragment_overview",
                "binding.NotificationSettingsFragmentBindingImpl");
        add(R.layout.beta_tester_activity, "beta_tester_activity", "binding.BetaTesterActivityBindingImpl");
        // Check-in and the QR code scanner, room availability, the campus map and events.
        add(R.layout.check_in_overview_fragment, "check_in_overview_fragment", "app.ui.binding.CheckInOverviewBindingImpl");
        add(R.layout.check_in_list_item, "check_in_list_item", "app.ui.binding.CheckInListItemBindingImpl");
        add(R.layout.qr_code_scanner_activity, "qr_code_scanner_activity", "app.ui.binding.QrCodeScannerBindingImpl");
        add(R.layout.room_availability_overview_fragment, "room_availability_overview_fragment",
                "databinding.FragmentRoomAvailabilityOverviewBindingImpl");
        add(R.layout.room_availability_detail_fragment, "room_availability_detail_fragment",
                "databinding.FragmentRoomAvailabilityDetailBindingImpl");
        add(R.layout.campus_map_overview_fragment, "campus_map_overview_fragment", "databinding.CampusMapOverviewBindingImpl");
        add(R.layout.campus_map_detail_fragment, "campus_map_detail_fragment", "databinding.CampusMapDetailBindingImpl");
        add(R.layout.campus_map_overview_list_item, "campus_map_overview_list_item",
                "app.ui.binding.CampusMapOverviewListItemBindingImpl");
        add(R.layout.campus_map_overview_sub_list_item, "campus_map_overview_sub_list_item",
                "app.ui.binding.CampusMapOverviewSubListItemBindingImpl");
        add(R.layout.campus_map_floors_dropdown_dialog_list_item, "campus_map_floors_dropdown_dialog_list_item",
                "app.ui.binding.CampusMapFloorsDropdownDialogListItemBindingImpl");
        add(R.layout.events_overview_fragment, "events_overview_fragment", "app.ui.binding.EventsOverviewBindingImpl");
        add(R.layout.events_detail_fragment, "events_detail_fragment", "app.ui.binding.EventsDetailBindingImpl");
        // The timetable: overview, event detail, settings (activity, screen, subscription rows),
        // subscription detail and its option rows, search (screen, type row, results, type choice),
        // and the subscription wizard with its rows.
        add(R.layout.timetable_overview_fragment, "timetable_overview_fragment",
                "databinding.TimetableOverviewFragmentBindingImpl");
        add(R.layout.timetable_event_detail_layout, "timetable_event_detail_layout", "databinding.TimetableDetailBindingImpl");
        add(R.layout.activity_timetable_settings, "activity_timetable_settings",
                "app.ui.binding.TimetableSettingsActivityBindingImpl");
        add(R.layout.timetable_settings_fragment, "timetable_settings_fragment",
                "app.ui.binding.TimetableSettingsFragmentBindingImpl");
        add(R.layout.timetable_subscription_item, "timetable_subscription_item",
                "app.ui.binding.TimetableSubscriptionItemBindingImpl");
        add(R.layout.timetable_subscription_detail_fragment, "timetable_subscription_detail_fragment",
                "bindings.TimetableSubscriptionDetailBindingImpl");
        add(R.layout.timetable_subscription_detail_item, "timetable_subscription_detail_item",
                "bindings.TimetableSubscriptionDetailItemBindingImpl");
        add(R.layout.timetable_subscriptions_search_fragment, "timetable_subscriptions_search_fragment",
                "bindings.TimetableSubscriptionSearchBindingImpl");
        add(R.layout.timetable_subscriptions_search_type_item, "timetable_subscriptions_search_type_item",
                "bindings.SearchTypeItemBindingImpl");
        add(R.layout.timetable_subscriptions_search_result_item, "timetable_subscriptions_search_result_item",
                "bindings.SearchResultItemBindingImpl");
        add(R.layout.timetable_subscriptions_search_dropdown_dialog_list_item,
                "timetable_subscriptions_search_dropdown_dialog_list_item",
                "bindings.TimetableSearchTypeDropdownItemBindingImpl");
        add(R.layout.timetable_subscription_wizard_activity, "timetable_subscription_wizard_activity",
                "databinding.WizardActivityBindingImpl");
        add(R.layout.timetable_subscription_wizard_key_value_item, "timetable_subscription_wizard_key_value_item",
                "databinding.KeyValueItemBindingImpl");
        add(R.layout.timetable_subscription_wizard_result_item, "timetable_subscription_wizard_result_item",
                "databinding.WizardResultItemBindingImpl");
        add(R.layout.timetable_subscription_search_timetable_option_item,
                "timetable_subscription_search_timetable_option_item",
                "databinding.SearchTimetableOptionItemBindingImpl");
        // Student card, buddy, surveys, student support, contacts, notification center and dynamic content.
        add(R.layout.student_card_properties_card, "student_card_properties_card",
                "databinding.StudentCardPropertiesCardBindingImpl");
        // Student card, attendance and presence registration share FragmentViewsBinding, so a
        // change to the views that class expects affects all three layouts.
        add(R.layout.student_card_fragment, "student_card_fragment", "app.ui.binding.FragmentViewsBinding");
        add(R.layout.attendance_fragment, "attendance_fragment", "app.ui.binding.FragmentViewsBinding");
        add(R.layout.presence_registration_fragment, "presence_registration_fragment", "app.ui.binding.FragmentViewsBinding");
        add(R.layout.survey_overview_fragment, "survey_overview_fragment",
                "databinding.SurveyOverviewFragmentBindingImpl");
        add(R.layout.fragment_survey_overview_list_item, "fragment_survey_overview_list_item",
                "databinding.SurveyOverviewListItemBindingImpl");
        add(R.layout.survey_questions_activity, "survey_questions_activity",
                "app.ui.binding.SurveyQuestionsActivityBindingImpl");
        add(R.layout.buddy_start_fragment, "buddy_start_fragment", "databinding.BuddyStartBindingImpl");
        add(R.layout.buddy_beginner_overview_fragment, "buddy_beginner_overview_fragment",
                "binding.BuddyBeginnerOverviewFragmentBindingImpl");
        add(R.layout.buddy_overview_list_item, "buddy_overview_list_item", "binding.BuddyOverviewListItemBindingImpl");
        add(R.layout.buddy_detail_fragment, "buddy_detail_fragment", "app.ui.binding.BuddyDetailBindingImpl");
        add(R.layout.my_buddy_fragment, "my_buddy_fragment", "app.ui.binding.MyBuddyBindingImpl");
        add(R.layout.buddy_profile_fragment, "buddy_profile_fragment", "app.ui.binding.BuddyProfileBindingImpl");
        add(R.layout.student_support_overview_fragment, "student_support_overview_fragment",
                "databinding.StudentSupportOverviewFragmentBindingImpl");
        add(R.layout.student_support_issue_list_item, "student_support_issue_list_item",
                "databinding.StudentSupportIssueListItemBindingImpl");
        add(R.layout.student_support_detail_fragment, "student_support_detail_fragment",
                "app.ui.binding.StudentSupportDetailBindingImpl");
        add(R.layout.student_support_report_issue_content, "student_support_report_issue_content",
                "databinding.StudentSupportReportIssueContentBindingImpl");
        add(R.layout.student_support_report_issue_activity, "student_support_report_issue_activity",
                "databinding.StudentSupportReportIssueBindingImpl");
        add(R.layout.contacts_overview_fragment, "contacts_overview_fragment",
                "app.ui.binding.FragmentContactsOverviewBindingImpl");
        add(R.layout.contacts_list_item, "contacts_list_item", "app.ui.binding.ContactsListItemBindingImpl");
        add(R.layout.notification_center_fragment, "notification_center_fragment",
                "app.ui.binding.NotificationCenterFragmentBindingImpl");
        add(R.layout.item_notification, "item_notification", "app.ui.binding.ItemNotificationBindingImpl");
        add(R.layout.item_footer, "item_footer", "app.ui.binding.ItemFooterBindingImpl");
        add(R.layout.fragment_dynamic_content, "fragment_dynamic_content",
                "app.ui.binding.FragmentDynamicContentBindingImpl");
        // Lookups see only what this block added: for a layout left out, getDataBinder returns
        // null and getLayoutId returns 0 for its tag.
        add(R.layout.dynamic_content_item, "dynamic_content_item", "app.ui.binding.DynamicContentItemBindingImpl");
    }

    /**
     * Registers one layout; a second call with the same id or the same name replaces the earlier
     * entry in the matching table, because both SparseArray.put and HashMap.put overwrite.
     */
    private static void add(int layoutId, String layoutName, String bindingClass) {
        FACTORIES.put(layoutId, bindingClass);
        // The tag is built from the name string, so the name passed in has to equal the layout's
        // resource name; otherwise the tag the root carries is not found, and both lookups miss
        // the layout.
        LAYOUTS_BY_TAG.put("layout/" + layoutName + "_0", layoutId);
    }

    /**
     * Serves the library's request to bind one root view of a given layout id: it returns null
     * only for an unregistered id, and otherwise either returns a new binding or throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unregistered id is answered with null before the view is even looked at.
        String bindingClass = FACTORIES.get(layoutId);
        if (bindingClass == null) {
            return null;
        }
        // String.valueOf turns an untagged view's null tag into the text null, which no entry
        // holds, so such a view fails the check below instead of raising a NullPointerException.
        Integer tagged = LAYOUTS_BY_TAG.get(String.valueOf(view.getTag()));
        // Comparing the boxed Integer with the int unboxes it, so values are compared, not
        // references. Example: a view tagged layout/login_card_view_0, bound as
        // R.layout.login_activity, finds a different id, and this throws.
        if (tagged == null || tagged != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + view.getTag());
        }
        try {
            // Class.forName takes the stored string as a fully qualified class name and loads the
            // class on the first bind of that layout, which runs its static initialisers at that
            // point; the public two-argument constructor is then called with the component and the
            // view.
            return (ViewDataBinding) Class.forName(bindingClass)
                    .getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a missing class, no public constructor, an abstract
            // class, or an exception from the constructor (which arrives wrapped), is rethrown
            // with the tag and class name, keeping the cause; a class that is not a
            // ViewDataBinding fails the cast with a ClassCastException, which is not caught here.
            throw new IllegalStateException("Cannot bind layout " + view.getTag() + " with " + bindingClass, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only layouts with a single root are handled: one view is bound as above, and any other
        // count, including an empty array, gives null.
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
    }

    /**
     * DataBindingUtil.bind, which the bind methods of the binding classes call, relies on this
     * lookup to get from a root tag to the layout id it then passes to getDataBinder.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap accepts a null key, so a null tag looks up without error and, like any unknown
        // tag, ends in 0.
        Integer layoutId = LAYOUTS_BY_TAG.get(tag);
        return layoutId != null ? layoutId : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No table of binding variable ids to names is kept, so every id yields null.
        return null;
    }
}
