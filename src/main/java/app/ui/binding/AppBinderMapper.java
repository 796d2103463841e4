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
    /** Creates the binding of one layout from its inflated root. */
    interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();
    private static final Map<String, Integer> LAYOUTS_BY_TAG = new HashMap<>();

    static {
        add(R.layout.custom_header, "custom_header", HeaderBindingImpl::new);
        add(R.layout.dashboard_enrollment_progress_card_item_layout, "dashboard_enrollment_progress_card_item_layout",
                EnrollmentProgressCardBindingImpl::new);
        add(R.layout.dropdown_card, "dropdown_card", DropdownCardBindingImpl::new);
        add(R.layout.dynamic_content_dropdown_dialog_list_item, "dynamic_content_dropdown_dialog_list_item",
                DynamicContentBinding::new);
        add(R.layout.fragment_notifications_settings_item, "fragment_notifications_settings_item",
                NotificationSettingsBinding::new);
        add(R.layout.fullscreen_overlay_fragment, "fullscreen_overlay_fragment", FullscreenOverlayBinding::new);
        add(R.layout.jobs_filter_activity, "jobs_filter_activity", JobsFilterBinding::new);
        // The log-in screen and its four cards, and the SSO log-in screen.
        add(R.layout.login_activity, "login_activity", ActivityLoginBindingImpl::new);
        add(R.layout.login_card_view, "login_card_view", LoginCardViewBindingImpl::new);
        add(R.layout.login_parent, "login_parent", LoginParentBindingImpl::new);
        add(R.layout.login_sso, "login_sso", LoginSsoBindingImpl::new);
        add(R.layout.login_demo, "login_demo", LoginDemoBindingImpl::new);
        add(R.layout.sso_activity, "sso_activity", binding.SsoActivityBindingImpl::new);
        add(R.layout.modal_dialog_fragment, "modal_dialog_fragment", ModalDialogBindingImpl::new);
        add(R.layout.status_message_fragment, "status_message_fragment", ModalDialogBindingImpl::new);
        // The overlays shown by FullscreenOverlayFragment, each in the views of fullscreen_overlay_fragment.
        add(R.layout.no_config_overlay, "no_config_overlay", FullscreenOverlayBinding::new);
        add(R.layout.forced_update_overlay, "forced_update_overlay", FullscreenOverlayBinding::new);
        add(R.layout.deprecated_overlay, "deprecated_overlay", FullscreenOverlayBinding::new);
        add(R.layout.obsolete_overlay, "obsolete_overlay", FullscreenOverlayBinding::new);
        add(R.layout.no_internet_overlay, "no_internet_overlay", FullscreenOverlayBinding::new);
        add(R.layout.qr_code_scanner_register_overlay, "qr_code_scanner_register_overlay", FullscreenOverlayBinding::new);
        add(R.layout.exam_registration_overlay, "exam_registration_overlay", FullscreenOverlayBinding::new);
        add(R.layout.student_support_issue_report_overlay, "student_support_issue_report_overlay",
                FullscreenOverlayBinding::new);
        add(R.layout.buddy_selection_overlay, "buddy_selection_overlay", FullscreenOverlayBinding::new);
        add(R.layout.item_generic_detail, "item_generic_detail", ItemGenericDetailBinding::new);
        // The main screen with its "no internet" strip, the more menu, What's New, the web page,
        // settings with its sub-screens, and the beta tester page.
        add(R.layout.main_activity, "main_activity", MainActivityBindingImpl::new);
        add(R.layout.no_internet_message, "no_internet_message", NoInternetMessageBindingImpl::new);
        add(R.layout.more_menu_fragment, "more_menu_fragment", binding.MoreMenuFragmentBindingImpl::new);
        add(R.layout.menu_more_list_item, "menu_more_list_item", binding.MenuMoreListItemBindingImpl::new);
        add(R.layout.whats_new_activity, "whats_new_activity", databinding.WhatsNewBindingImpl::new);
        add(R.layout.whats_new_list_item, "whats_new_list_item", databinding.WhatsNewListItemBindingImpl::new);
        add(R.layout.activity_webview, "activity_webview", databinding.WebViewBindingImpl::new);
        add(R.layout.settings_fragment, "settings_fragment", databinding.SettingsFragmentBindingImpl::new);
        add(R.layout.settings_item, "settings_item", databinding.SettingsItemBindingImpl::new);
        add(R.layout.settings_section_row, "settings_section_row", databinding.SettingsSectionRowBindingImpl::new);
        add(R.layout.setting_theme_type_dropdown_dialog_list_item, "setting_theme_type_dropdown_dialog_list_item",
                databinding.SettingThemeTypeListItemBindingImpl::new);
        add(R.layout.disclaimer_fragment, "disclaimer_fragment", databinding.DisclaimerFragmentBindingImpl::new);
        add(R.layout.privacy_fragment, "privacy_fragment", binding.PrivacyFragmentBindingImpl::new);
        add(R.layout.notification_settings_fragment_overview, "notification_settings_fragment_overview",
                binding.NotificationSettingsFragmentBindingImpl::new);
        add(R.layout.beta_tester_activity, "beta_tester_activity", binding.BetaTesterActivityBindingImpl::new);
    }

    private static void add(int layoutId, String layoutName, Factory factory) {
        FACTORIES.put(layoutId, factory);
        LAYOUTS_BY_TAG.put("layout/" + layoutName + "_0", layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = FACTORIES.get(layoutId);
        if (factory == null) {
            return null;
        }
        Integer tagged = LAYOUTS_BY_TAG.get(String.valueOf(view.getTag()));
        if (tagged == null || tagged != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + view.getTag());
        }
        return factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = LAYOUTS_BY_TAG.get(tag);
        return layoutId != null ? layoutId : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
