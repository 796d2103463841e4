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
        add(R.layout.modal_dialog_fragment, "modal_dialog_fragment", ModalDialogBindingImpl::new);
        add(R.layout.status_message_fragment, "status_message_fragment", ModalDialogBindingImpl::new);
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
