/*
 * Abstract holder for the job contact form. The constructor stores the views already found in the
 * inflated layout and the child bindings of the three included parts. mViewModel keeps the view
 * model that the subclass setter writes and its executeBindings reads. inflate and bind obtain the
 * concrete binding through DataBindingUtil. The children are created with the parent, so their
 * views are reached through telephoneLayout, whatsAppLayout and emailLayout rather than through
 * fields here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me.JobsContactMeViewModel;
import com.velsazo.mijnstucommapp.ui.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the contact-me form of a job (layout jobs_detail_contact_me_activity): the contact
 * option dropdown, the telephone, WhatsApp and e-mail parts (included layouts), the permission
 * check box, the send button and its progress bar, in their scroll view, with the view model
 * (variable 64). {@link JobsDetailContactMeActivityBindingImpl} binds them.
 */
public abstract class JobsDetailContactMeActivityBinding extends ViewDataBinding {
    public final NestedScrollViewWithTransparentHeader nsvwthTalentDetailNestedScrollview;

    public final LinearLayout form;

    public final TextInputLayout contactOptionsInputLayout;

    /**
     * The option shown here decides which of the three parts the subclass makes visible.
     */
    public final MaterialAutoCompleteTextView contactOptionsInput;

    /**
     * A child binding, not a view: the telephone part's views are reached through its fields, and
     * the subclass shows or hides its root.
     */
    public final JobsContactTelephoneBinding telephoneLayout;

    public final JobsContactWhatsAppBinding whatsAppLayout;

    public final JobsContactEmailBinding emailLayout;

    public final CheckBox contactAllowedCheckbox;

    /**
     * The subclass passes each click to the view model and enables the button from the view
     * model's validity state.
     */
    public final Button sendButton;

    /**
     * Visible while the view model's busy value is true.
     */
    public final ProgressBar sendProgress;

    /**
     * Null until setViewModel is called. While it is null, the subclass keeps the send button
     * disabled and hides the progress bar and all three parts.
     */
    protected JobsContactMeViewModel mViewModel;

    protected JobsDetailContactMeActivityBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, NestedScrollViewWithTransparentHeader nsvwthTalentDetailNestedScrollview,
            LinearLayout form, TextInputLayout contactOptionsInputLayout, MaterialAutoCompleteTextView contactOptionsInput,
            JobsContactTelephoneBinding telephoneLayout, JobsContactWhatsAppBinding whatsAppLayout,
            JobsContactEmailBinding emailLayout, CheckBox contactAllowedCheckbox, Button sendButton,
            ProgressBar sendProgress) {
        super(bindingComponent, root, localFieldCount);
        this.nsvwthTalentDetailNestedScrollview = nsvwthTalentDetailNestedScrollview;
        this.form = form;
        this.contactOptionsInputLayout = contactOptionsInputLayout;
        this.contactOptionsInput = contactOptionsInput;
        this.telephoneLayout = telephoneLayout;
        this.whatsAppLayout = whatsAppLayout;
        this.emailLayout = emailLayout;
        this.contactAllowedCheckbox = contactAllowedCheckbox;
        this.sendButton = sendButton;
        this.sendProgress = sendProgress;
    }

    public abstract void setViewModel(JobsContactMeViewModel viewModel);

    public JobsContactMeViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot true, the inflated form is added to root right away.
     */
    public static JobsDetailContactMeActivityBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.jobs_detail_contact_me_activity, root, attachToRoot);
    }

    /**
     * view must be the root of a jobs_detail_contact_me_activity layout.
     */
    public static JobsDetailContactMeActivityBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
