/*
 * Declares the three views of the contacts overview layout and its view model slot. The
 * constructor stores the views the subclass looked up, and setViewModel is left to the subclass,
 * which stores into mViewModel. Three entry points return a binding: inflate into a parent,
 * inflate with no parent, or bind an already inflated view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.mijnstucommapp.ui.screens.contacts.ContactsOverviewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the contacts overview (layout contacts_overview_fragment): the list of contact
 * cards, the placeholder and the progress bar, with the screen's view model (variable 64).
 * {@link FragmentContactsOverviewBindingImpl} binds it.
 */
public abstract class FragmentContactsOverviewBinding extends ViewDataBinding {
    public final RecyclerView rvContactsOverview;

    public final TextView placeholder;

    public final ProgressBar pbContactsOverview;

    protected ContactsOverviewViewModel mViewModel;

    protected FragmentContactsOverviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView rvContactsOverview, TextView placeholder, ProgressBar pbContactsOverview) {
        // localFieldCount sizes the base class's observer slots for whatever the subclass
        // observes.
        super(bindingComponent, root, localFieldCount);
        this.rvContactsOverview = rvContactsOverview;
        this.placeholder = placeholder;
        this.pbContactsOverview = pbContactsOverview;
    }

    public abstract void setViewModel(ContactsOverviewViewModel viewModel);

    public ContactsOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    public static FragmentContactsOverviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.contacts_overview_fragment, root, attachToRoot);
    }

    /**
     * With no parent and no attaching, the root view's layout params are not resolved against any
     * container, and the caller has to add the view itself.
     */
    public static FragmentContactsOverviewBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.contacts_overview_fragment, null, false);
    }

    public static FragmentContactsOverviewBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
