package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.settings.privacy.PrivacyViewModel;
import com.velsazo.mijnstucommapp.ui.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the privacy statement screen (layout privacy_fragment): the statement in its scroll
 * view, the empty or error message, the progress bar and the view that takes the status bar
 * padding, with the screen's view model (variable 64). {@link PrivacyFragmentBindingImpl} binds
 * them.
 */
public abstract class PrivacyFragmentBinding extends ViewDataBinding {
    public final View insetsView;

    public final NestedScrollViewWithTransparentHeader nsvwthPrivacy;

    public final TextView privacyStatement;

    public final TextView privacyMessage;

    public final ProgressBar pbPrivacy;

    protected PrivacyViewModel mViewModel;

    protected PrivacyFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            View insetsView, NestedScrollViewWithTransparentHeader nsvwthPrivacy, TextView privacyStatement,
            TextView privacyMessage, ProgressBar pbPrivacy) {
        super(bindingComponent, root, localFieldCount);
        this.insetsView = insetsView;
        this.nsvwthPrivacy = nsvwthPrivacy;
        this.privacyStatement = privacyStatement;
        this.privacyMessage = privacyMessage;
        this.pbPrivacy = pbPrivacy;
    }

    public abstract void setViewModel(PrivacyViewModel viewModel);

    public PrivacyViewModel getViewModel() {
        return this.mViewModel;
    }

    public static PrivacyFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.privacy_fragment, root, attachToRoot);
    }

    public static PrivacyFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
