/*
 * Holds the views and the two bound variables of the subscription detail screen; a subclass fills
 * the variables through the abstract setters and copies them into these views.
 */
package bindings;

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
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the subscription detail screen (layout timetable_subscription_detail_fragment): the
 * toolbar with the subscription's name and the remove button, the list of its options with their
 * placeholder, and the progress bar, with the settings view model (variable 64) and the shown
 * subscription (variable 55). {@link TimetableSubscriptionDetailBindingImpl} binds them.
 */
public abstract class TimetableSubscriptionDetailBinding extends ViewDataBinding {
    /**
     * Its background is set from the view model's header colour by
     * TimetableSubscriptionDetailBindingImpl.
     */
    public final LinearLayout toolbar;

    public final TextView toolbarTitle;

    /**
     * Shown only while the view model reports the subscription as removable.
     */
    public final ImageView removeButton;

    /**
     * Receives the subscription's child subscriptions through
     * TimetableSubscriptionDetailFragment.submitSubscriptions.
     */
    public final RecyclerView subscriptionsRecyclerView;

    public final TextView placeholderView;

    public final ProgressBar progressBar;

    /**
     * Set only through the subclass's setViewModel and null until then; the getter returns it as
     * stored.
     */
    protected TimetableSettingsViewModel mViewModel;

    protected Subscription mSubscription;

    /**
     * localFieldCount is the number of LiveData the subclass observes; the view arguments come in
     * slot order from the subclass's mapped bindings.
     */
    protected TimetableSubscriptionDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout toolbar, TextView toolbarTitle, ImageView removeButton, RecyclerView subscriptionsRecyclerView,
            TextView placeholderView, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.removeButton = removeButton;
        this.subscriptionsRecyclerView = subscriptionsRecyclerView;
        this.placeholderView = placeholderView;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(TimetableSettingsViewModel viewModel);

    public TimetableSettingsViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setSubscription(Subscription subscription);

    public Subscription getSubscription() {
        return this.mSubscription;
    }

    /**
     * Inflates timetable_subscription_detail_fragment and returns the binding that data binding
     * made for it; attachToRoot has its usual inflater meaning.
     */
    public static TimetableSubscriptionDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.timetable_subscription_detail_fragment, root, attachToRoot);
    }

    public static TimetableSubscriptionDetailBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
