/*
 * Exposes the log-in card's views as typed fields, along with a slot for the LoginViewModel that
 * subclasses set through the abstract setViewModel. The views are handed in by the subclass
 * constructor and stored as given. Instances come from inflate, which creates a new card, or from
 * bind, for a view already inflated from login_card_view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the student log-in card (layout login_card_view, included in login_activity):
 * username and password, the login button with its progress, the switch to the external-user
 * card, and a neutral view that takes the focus when the fields give it up.
 * {@link LoginCardViewBindingImpl} binds it.
 */
public abstract class LoginCardViewBinding extends ViewDataBinding {
    public final LinearLayout loginCardInput;

    public final TextInputEditText usernameField;

    public final TextInputEditText passwordField;

    public final Button loginButton;

    public final ProgressBar loginProgress;

    public final TextView loginAsExternalButton;

    /**
     * Typed as a plain View: only its ability to take focus matters to callers.
     */
    public final View defaultFocus;

    /**
     * The view model last set; null until setViewModel runs.
     */
    protected LoginViewModel mViewModel;

    protected LoginCardViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout loginCardInput, TextInputEditText usernameField, TextInputEditText passwordField,
            Button loginButton, ProgressBar loginProgress, TextView loginAsExternalButton, View defaultFocus) {
        // localFieldCount is passed through unchanged to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.loginCardInput = loginCardInput;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.loginButton = loginButton;
        this.loginProgress = loginProgress;
        this.loginAsExternalButton = loginAsExternalButton;
        this.defaultFocus = defaultFocus;
    }

    public abstract void setViewModel(LoginViewModel viewModel);

    public LoginViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller must add the
     * card itself.
     */
    public static LoginCardViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.login_card_view, root, attachToRoot);
    }

    public static LoginCardViewBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
