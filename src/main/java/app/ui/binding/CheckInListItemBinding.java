/*
 * Declares the views and variables of a check-in row for the implementation to fill, with factory
 * methods that inflate the check_in_list_item layout or bind an inflated one through
 * DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration;
import com.velsazo.mijnstucommapp.ui.screens.check_in.overview.CheckInOverviewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one check-in row (layout check_in_list_item): the space's title, the registration's
 * status and the check-out button, with the registration (variable 26) and the overview's view
 * model (64). {@link CheckInListItemBindingImpl} binds them.
 */
public abstract class CheckInListItemBinding extends ViewDataBinding {
    public final TextView checkInTitle;

    public final TextView checkInStatus;

    public final Button checkInDeregister;

    /**
     * Written only through setSpaceRegistration; the getter returns the last stored value,
     * possibly null.
     */
    protected SpaceRegistration mSpaceRegistration;

    protected CheckInOverviewViewModel mViewModel;

    /**
     * The views arrive already found from the layout; localFieldCount tells the base class how
     * many observable fields a subclass may register.
     */
    protected CheckInListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView checkInTitle, TextView checkInStatus, Button checkInDeregister) {
        super(bindingComponent, root, localFieldCount);
        this.checkInTitle = checkInTitle;
        this.checkInStatus = checkInStatus;
        this.checkInDeregister = checkInDeregister;
    }

    public abstract void setSpaceRegistration(SpaceRegistration spaceRegistration);

    public SpaceRegistration getSpaceRegistration() {
        return this.mSpaceRegistration;
    }

    public abstract void setViewModel(CheckInOverviewViewModel viewModel);

    public CheckInOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false the caller adds the view itself, and root only supplies layout
     * parameters.
     */
    public static CheckInListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.check_in_list_item, root, attachToRoot);
    }

    /**
     * Expects the root view of a check_in_list_item layout.
     */
    public static CheckInListItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
