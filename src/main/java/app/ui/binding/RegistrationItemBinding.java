/*
 * Holds the four text views of one enrollment step and its two variables, and creates bindings for
 * registration_progress_item through DataBindingUtil. A subclass supplies the views found in the
 * inflated layout and implements setItem and setViewModel. The getters only read back the
 * protected fields, which stay null until something assigns them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem;
import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one step of the selected enrollment (layout registration_progress_item): title,
 * description, deadline and status, with the step (variable 26) and the screen's view model
 * (variable 64).
 */
public abstract class RegistrationItemBinding extends ViewDataBinding {
    public final TextView titleText;

    public final TextView descriptionText;

    public final TextView deadlineText;

    public final TextView statusText;

    protected EnrollmentProgressItem mItem;

    protected RegistrationViewModel mViewModel;

    /**
     * localFieldCount is the number of observable fields the subclass registers; the text views
     * come from the subclass's lookup in the inflated layout.
     */
    protected RegistrationItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView titleText,
            TextView descriptionText,
            TextView deadlineText,
            TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.deadlineText = deadlineText;
        this.statusText = statusText;
    }

    public abstract void setItem(EnrollmentProgressItem item);

    public EnrollmentProgressItem getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(RegistrationViewModel viewModel);

    public RegistrationViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * DataBindingUtil returns the generated binding for registration_progress_item; with
     * attachToRoot false the parent only supplies layout params.
     */
    public static RegistrationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.registration_progress_item, root, attachToRoot);
    }

    /**
     * Returns the binding already on this row root, or creates one for it.
     */
    public static RegistrationItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
