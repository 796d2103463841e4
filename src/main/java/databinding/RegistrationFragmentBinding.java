/*
 * Declares the enrollment screen's four views and its view model slot. inflate and bind give a
 * binding for a new or an existing view of registration_fragment. setViewModel is left to the
 * subclass, which stores the model, marks the variables dirty and schedules a rebind. getViewModel
 * reads the stored field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationViewModel;
import com.velsazo.mijnstucommapp.ui.views.AccurateSwipeToRefreshLayout;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the enrollment progress screen (layout registration_fragment): the pull-to-refresh
 * layout with the list, the placeholder text and the progress bar, with the screen's view model
 * (variable 64).
 */
public abstract class RegistrationFragmentBinding extends ViewDataBinding {
    public final AccurateSwipeToRefreshLayout srlRegistration;

    /**
     * The subclass's executeBindings never touches this list.
     */
    public final RecyclerView rvRegistration;

    public final TextView placeholderText;

    public final ProgressBar pbRegistration;

    protected RegistrationViewModel mViewModel;

    /**
     * The subclass passes 4 for localFieldCount, one slot each for refreshing, busy, the
     * placeholder text id and the placeholder type.
     */
    protected RegistrationFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AccurateSwipeToRefreshLayout srlRegistration,
            RecyclerView rvRegistration,
            TextView placeholderText,
            ProgressBar pbRegistration) {
        super(bindingComponent, root, localFieldCount);
        this.srlRegistration = srlRegistration;
        this.rvRegistration = rvRegistration;
        this.placeholderText = placeholderText;
        this.pbRegistration = pbRegistration;
    }

    public abstract void setViewModel(RegistrationViewModel viewModel);

    public RegistrationViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * When attachToRoot is false, the view comes back unattached but laid out with root's
     * parameters when root is given.
     */
    public static RegistrationFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.registration_fragment, root, attachToRoot);
    }

    public static RegistrationFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
