package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.webview.WebViewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the web page screen (layout activity_webview): the web view, which WebViewActivity
 * looks up and loads itself, with the screen's view model (variable 64).
 * {@link WebViewBindingImpl} binds it.
 */
public abstract class WebViewBinding extends ViewDataBinding {
    public final WebView webView;

    protected WebViewViewModel mViewModel;

    protected WebViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }

    public abstract void setViewModel(WebViewViewModel viewModel);

    public WebViewViewModel getViewModel() {
        return this.mViewModel;
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_webview, root, attachToRoot);
    }

    public static WebViewBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
