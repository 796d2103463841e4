/*
 * Abstract holder for the WhatsApp part of the contact form. Its constructor stores the number
 * field and the input layout that wraps it, and inflate and bind obtain the concrete binding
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
 * Binding of the WhatsApp part of the contact-me form (layout jobs_contact_whats_app, included as
 * whatsAppLayout): the WhatsApp number field. {@link JobsContactWhatsAppBindingImpl} binds it.
 */
public abstract class JobsContactWhatsAppBinding extends ViewDataBinding {
    public final TextInputLayout whatsAppInputLayout;

    public final TextInputEditText whatsAppInput;

    protected JobsContactWhatsAppBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextInputLayout whatsAppInputLayout, TextInputEditText whatsAppInput) {
        super(bindingComponent, root, localFieldCount);
        this.whatsAppInputLayout = whatsAppInputLayout;
        this.whatsAppInput = whatsAppInput;
    }

    /**
     * The form creates its own instance through its included layouts, not through this method.
     */
    public static JobsContactWhatsAppBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.jobs_contact_whats_app, root, attachToRoot);
    }

    /**
     * view must be the root of a jobs_contact_whats_app layout.
     */
    public static JobsContactWhatsAppBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
