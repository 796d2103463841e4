package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the subscription wizard (layout timetable_subscription_wizard_activity): the toolbar
 * with the back button, the step's title and the primary action, the container the activity fills
 * with the step's rows, the empty text and the progress bar, with the view model (variable 64).
 * {@link WizardActivityBindingImpl} binds them.
 */
public abstract class WizardActivityBinding extends ViewDataBinding {
    public final LinearLayout toolbar;

    public final ImageView backButton;

    public final TextView title;

    public final ImageView primaryAction;

    public final LinearLayout resultsContainer;

    public final TextView emptyText;

    public final ProgressBar progressBar;

    protected TimetableSubscriptionWizardViewModel mViewModel;

    protected WizardActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout toolbar, ImageView backButton, TextView title, ImageView primaryAction,
            LinearLayout resultsContainer, TextView emptyText, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.backButton = backButton;
        this.title = title;
        this.primaryAction = primaryAction;
        this.resultsContainer = resultsContainer;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(TimetableSubscriptionWizardViewModel viewModel);

    public TimetableSubscriptionWizardViewModel getViewModel() {
        return this.mViewModel;
    }

    public static WizardActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.timetable_subscription_wizard_activity, root, attachToRoot);
    }

    public static WizardActivityBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
