package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.login.sso.SSOViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the SSO log-in screen (layout sso_activity): the web view that shows the identity
 * provider's log-in page, with the screen's view model (variable 64). {@link SsoActivityBindingImpl}
 * binds it.
 */
public abstract class SsoActivityBinding extends ViewDataBinding {
    public final WebView webView;

    protected SSOViewModel mViewModel;

    protected SsoActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }

    public abstract void setViewModel(SSOViewModel viewModel);

    public SSOViewModel getViewModel() {
        return this.mViewModel;
    }

    public static SsoActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.sso_activity, root, attachToRoot);
    }

    public static SsoActivityBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
