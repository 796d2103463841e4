/*
 * Abstract binding for the log-in layout: it keeps the container, the card column and the four
 * card bindings, and marks each card as contained so that the cards are rebound by this binding.
 * The view model sits in a protected field that only the subclass's setter writes. inflate and
 * bind go through DataBindingUtil, which picks the concrete class from the layout's root tag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.login.LoginViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the log-in screen (layout login_activity): the container, the column that moves and
 * scales as a card animates, and the four included cards (student, external user, SSO and demo),
 * which share the screen's view model (variable 64). {@link ActivityLoginBindingImpl} binds it.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    public final FrameLayout activityLoginContainer;

    public final LinearLayout loginRoot;

    public final LoginCardViewBinding loginCardView;

    public final LoginParentBinding loginParent;

    public final LoginSsoBinding loginSso;

    public final LoginDemoBinding loginDemo;

    protected LoginViewModel mViewModel;

    protected ActivityLoginBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            FrameLayout activityLoginContainer, LinearLayout loginRoot, LoginCardViewBinding loginCardView,
            LoginParentBinding loginParent, LoginSsoBinding loginSso, LoginDemoBinding loginDemo) {
        super(bindingComponent, root, localFieldCount);
        this.activityLoginContainer = activityLoginContainer;
        this.loginRoot = loginRoot;
        this.loginCardView = loginCardView;
        // Each card is registered as contained right after it is assigned, which makes this
        // binding the card's container; the cards are then rebound from
        // ActivityLoginBindingImpl.executeBindings rather than on their own.
        setContainedBinding(this.loginCardView);
        this.loginParent = loginParent;
        setContainedBinding(this.loginParent);
        this.loginSso = loginSso;
        setContainedBinding(this.loginSso);
        this.loginDemo = loginDemo;
        setContainedBinding(this.loginDemo);
    }

    public abstract void setViewModel(LoginViewModel viewModel);

    public LoginViewModel getViewModel() {
        // Null until setViewModel has been called.
        return this.mViewModel;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The object returned is an ActivityLoginBindingImpl, which AppBinderMapper.getDataBinder
        // builds by reflection once the root's tag layout/login_activity_0 matches the requested
        // layout.
        return DataBindingUtil.inflate(inflater, R.layout.login_activity, root, attachToRoot);
    }

    public static ActivityLoginBinding bind(View view) {
        // The view must be the root of an inflated login_activity; its tag is resolved through
        // AppBinderMapper.getLayoutId and then checked again in getDataBinder.
        return DataBindingUtil.bind(view);
    }
}
