/*
 * Abstract holder for the e-mail part of the contact form. Its constructor stores the e-mail edit
 * text and the input layout that wraps it, and inflate and bind obtain the concrete binding
 * through DataBindingUtil. No variables are declared, so the binding itself never writes to these
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the e-mail part of the contact-me form (layout jobs_contact_email, included as
 * emailLayout): the e-mail address field. {@link JobsContactEmailBindingImpl} binds it.
 */
public abstract class JobsContactEmailBinding extends ViewDataBinding {
    public final TextInputLayout emailInputLayout;

    public final TextInputEditText emailInput;

    protected JobsContactEmailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextInputLayout emailInputLayout, TextInputEditText emailInput) {
        super(bindingComponent, root, localFieldCount);
        this.emailInputLayout = emailInputLayout;
        this.emailInput = emailInput;
    }

    /**
     * The contact form builds its own instance of this part through its included layouts, not
     * through this method.
     */
    public static JobsContactEmailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.jobs_contact_email, root, attachToRoot);
    }

    public static JobsContactEmailBinding bind(View view) {
        // view must be the root of a jobs_contact_email layout.
        return DataBindingUtil.bind(view);
    }
}
