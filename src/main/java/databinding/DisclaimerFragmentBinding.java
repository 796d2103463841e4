package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.settings.dislaimer.DisclaimerViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the disclaimer screen (layout disclaimer_fragment): the container that takes the
 * status bar padding, the disclaimer text, the empty or error message and the progress bar, with
 * the screen's view model (variable 64). {@link DisclaimerFragmentBindingImpl} binds them.
 */
public abstract class DisclaimerFragmentBinding extends ViewDataBinding {
    public final View contentView;

    public final TextView disclaimerText;

    public final TextView disclaimerMessage;

    public final ProgressBar pbDisclaimer;

    protected DisclaimerViewModel mViewModel;

    protected DisclaimerFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            View contentView, TextView disclaimerText, TextView disclaimerMessage, ProgressBar pbDisclaimer) {
        super(bindingComponent, root, localFieldCount);
        this.contentView = contentView;
        this.disclaimerText = disclaimerText;
        this.disclaimerMessage = disclaimerMessage;
        this.pbDisclaimer = pbDisclaimer;
    }

    public abstract void setViewModel(DisclaimerViewModel viewModel);

    public DisclaimerViewModel getViewModel() {
        return this.mViewModel;
    }

    public static DisclaimerFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.disclaimer_fragment, root, attachToRoot);
    }

    public static DisclaimerFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
