/*
 * Holds the picker row's title and check-mark views plus its three variables, and creates bindings
 * for registration_dropdown_dialog_item through DataBindingUtil. The subclass passes in the views
 * and implements the three setters. Each getter returns its field as last stored, which is null
 * before its setter has run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one enrollment in the enrollment picker (layout registration_dropdown_dialog_item):
 * title and the mark of the selected row, with the enrollment (variable 26), the screen's view
 * model (variable 64) and whether it is the selected row (variable 48).
 */
public abstract class RegistrationDropdownItemBinding extends ViewDataBinding {
    public final TextView titleText;

    public final ImageView checkIcon;

    protected EnrollmentProgress mItem;

    protected RegistrationViewModel mViewModel;

    /**
     * Boxed, so it can be null; RegistrationDropdownItemBindingImpl treats null like false and
     * hides the check mark.
     */
    protected Boolean mSelected;

    /**
     * localFieldCount counts the observable fields the subclass watches;
     * RegistrationDropdownItemBindingImpl passes 0 because all three variables are plain values.
     */
    protected RegistrationDropdownItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView titleText,
            ImageView checkIcon) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.checkIcon = checkIcon;
    }

    public abstract void setItem(EnrollmentProgress item);

    public EnrollmentProgress getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(RegistrationViewModel viewModel);

    public RegistrationViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setSelected(Boolean selected);

    public Boolean getSelected() {
        return this.mSelected;
    }

    /**
     * With attachToRoot false the parent only supplies layout params, and the caller adds the row.
     */
    public static RegistrationDropdownItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.registration_dropdown_dialog_item, root, attachToRoot);
    }

    /**
     * Returns the binding already attached to this row root, or creates one for it.
     */
    public static RegistrationDropdownItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
