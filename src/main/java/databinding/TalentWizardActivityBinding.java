package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the talent wizard (layout talent_wizard_activity): the wizard's steps are shown by the
 * layout's nav_host_fragment, over which the progress bar shows while the next step loads, with
 * the wizard's view model (variable 64). {@link TalentWizardActivityBindingImpl} binds them.
 */
public abstract class TalentWizardActivityBinding extends ViewDataBinding {
    public final ProgressBar wizardProgress;

    protected TalentWizardViewModel mViewModel;

    protected TalentWizardActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ProgressBar wizardProgress) {
        super(bindingComponent, root, localFieldCount);
        this.wizardProgress = wizardProgress;
    }

    public abstract void setViewModel(TalentWizardViewModel viewModel);

    public TalentWizardViewModel getViewModel() {
        return this.mViewModel;
    }

    public static TalentWizardActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.talent_wizard_activity, root, attachToRoot);
    }

    public static TalentWizardActivityBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
