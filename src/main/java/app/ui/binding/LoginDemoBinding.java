/*
 * Abstract holder that the data-binding library instantiates for the login_demo layout. Its
 * constructor only stores the views the subclass found, and the subclass keeps mViewModel and
 * schedules rebinds. inflate and bind go through DataBindingUtil, which picks the implementation
 * registered for the layout, so callers get instances there rather than by calling a constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the demo log-in form (layout login_demo, included in login_activity): a scroll view
 * around the card with its title, the full name, phone and e-mail fields and the button that
 * starts the demo. {@link LoginDemoBindingImpl} binds it.
 */
public abstract class LoginDemoBinding extends ViewDataBinding {
    /**
     * The layout's root; the implementation shows or hides it as a whole rather than the inner
     * card.
     */
    public final ScrollView demoScrollView;

    public final LinearLayout llActivityFormCardview;

    public final LinearLayout demoForm;

    public final TextView demoTitle;

    public final TextInputLayout fullNameLayout;

    public final TextInputEditText fullNameField;

    public final TextInputLayout phoneLayout;

    public final TextInputEditText phoneField;

    public final TextInputLayout emailLayout;

    public final TextInputEditText emailField;

    public final Button demoLoginButton;

    /**
     * Written by the subclass's setViewModel; null until the first call.
     */
    protected LoginViewModel mViewModel;

    protected LoginDemoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ScrollView demoScrollView, LinearLayout llActivityFormCardview, LinearLayout demoForm,
            TextView demoTitle, TextInputLayout fullNameLayout, TextInputEditText fullNameField,
            TextInputLayout phoneLayout, TextInputEditText phoneField, TextInputLayout emailLayout,
            TextInputEditText emailField, Button demoLoginButton) {
        // localFieldCount is the number of LiveData slots the subclass observes, which is 3 for
        // LoginDemoBindingImpl.
        super(bindingComponent, root, localFieldCount);
        this.demoScrollView = demoScrollView;
        this.llActivityFormCardview = llActivityFormCardview;
        this.demoForm = demoForm;
        this.demoTitle = demoTitle;
        this.fullNameLayout = fullNameLayout;
        this.fullNameField = fullNameField;
        this.phoneLayout = phoneLayout;
        this.phoneField = phoneField;
        this.emailLayout = emailLayout;
        this.emailField = emailField;
        this.demoLoginButton = demoLoginButton;
    }

    /**
     * Implementations only store the view model and request a rebind, so the views change on a
     * later pass, not during this call.
     */
    public abstract void setViewModel(LoginViewModel viewModel);

    public LoginViewModel getViewModel() {
        return this.mViewModel;
    }

    public static LoginDemoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the inflated root is not added to root, which then only supplies
        // layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.login_demo, root, attachToRoot);
    }

    public static LoginDemoBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
