/*
 * Abstract holder for the telephone part of the contact form. Its constructor stores the
 * phone-number field and the appointment-preference dropdown, each with the input layout that
 * wraps it. inflate and bind obtain the concrete binding through DataBindingUtil. No variables are
 * declared, so the binding never writes to these views; their content is set and read elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the telephone part of the contact-me form (layout jobs_contact_telephone, included as
 * telephoneLayout): the phone number field and the appointment preference dropdown.
 * {@link JobsContactTelephoneBindingImpl} binds them.
 */
public abstract class JobsContactTelephoneBinding extends ViewDataBinding {
    public final TextInputLayout telephoneInputLayout;

    public final TextInputEditText telephoneInput;

    public final TextInputLayout appointmentPreferenceInputLayout;

    /**
     * An AutoCompleteTextView, so its choices come from an adapter set on the view, not from this
     * binding.
     */
    public final AutoCompleteTextView appointmentPreferenceInput;

    protected JobsContactTelephoneBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextInputLayout telephoneInputLayout, TextInputEditText telephoneInput, TextInputLayout appointmentPreferenceInputLayout, AutoCompleteTextView appointmentPreferenceInput) {
        super(bindingComponent, root, localFieldCount);
        this.telephoneInputLayout = telephoneInputLayout;
        this.telephoneInput = telephoneInput;
        this.appointmentPreferenceInputLayout = appointmentPreferenceInputLayout;
        this.appointmentPreferenceInput = appointmentPreferenceInput;
    }

    /**
     * With attachToRoot true, the inflated part is added to root right away.
     */
    public static JobsContactTelephoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.jobs_contact_telephone, root, attachToRoot);
    }

    public static JobsContactTelephoneBinding bind(View view) {
        // view must be the root of a jobs_contact_telephone layout.
        return DataBindingUtil.bind(view);
    }
}
