/*
 * Holds the header's title and progress views and its two variables, and creates bindings for
 * registration_progress_header through DataBindingUtil. The subclass supplies the views and
 * implements setItem and setViewModel. The getters return what those setters stored, or null
 * before they run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the header of the enrollment progress list (layout registration_progress_header): the
 * selected enrollment's title and how many of its steps are done, with the enrollment (variable 26)
 * and the screen's view model (variable 64).
 */
public abstract class RegistrationHeaderBinding extends ViewDataBinding {
    public final TextView titleText;

    /**
     * RegistrationHeaderBindingImpl fills it with a formatted count of completed steps against all
     * steps.
     */
    public final TextView progressText;

    protected EnrollmentProgress mItem;

    protected RegistrationViewModel mViewModel;

    /**
     * localFieldCount counts the observable fields the subclass watches;
     * RegistrationHeaderBindingImpl passes 0.
     */
    protected RegistrationHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView titleText,
            TextView progressText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.progressText = progressText;
    }

    public abstract void setItem(EnrollmentProgress item);

    public EnrollmentProgress getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(RegistrationViewModel viewModel);

    public RegistrationViewModel getViewModel() {
        return this.mViewModel;
    }

    public static RegistrationHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.registration_progress_header, root, attachToRoot);
    }

    /**
     * Returns the binding already on this header root, or creates one for it.
     */
    public static RegistrationHeaderBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
