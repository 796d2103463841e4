package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.rocnijmegen.R;

/**
 * Binding of the "no internet" strip (layout no_internet_message, included in main_activity):
 * the strip itself, which MainActivity slides in above the bottom navigation while offline.
 * {@link NoInternetMessageBindingImpl} binds it.
 */
public abstract class NoInternetMessageBinding extends ViewDataBinding {
    public final RelativeLayout rlNoInternetMessage;

    protected NoInternetMessageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            RelativeLayout rlNoInternetMessage) {
        super(bindingComponent, root, localFieldCount);
        this.rlNoInternetMessage = rlNoInternetMessage;
    }

    public static NoInternetMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.no_internet_message, root, attachToRoot);
    }

    public static NoInternetMessageBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
