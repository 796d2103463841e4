/*
 * Holds the buddy start screen's single button and its view model. It produces such a binding from
 * the buddy_start_fragment layout, either by inflating it or by binding a view already inflated
 * from it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velsazo.mijnstucommapp.ui.screens.buddy.master.start.BuddyStartViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the buddy start screen (layout buddy_start_fragment): the button that opens the
 * buddy profile form, with the screen's view model (variable 64).
 * {@link BuddyStartBindingImpl} binds it.
 */
public abstract class BuddyStartBinding extends ViewDataBinding {
    public final Button btnBuddyStart;

    protected BuddyStartViewModel mViewModel;

    /**
     * localFieldCount tells the base class how many observed values to track; the button arrives
     * already resolved by the subclass.
     */
    protected BuddyStartBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button btnBuddyStart) {
        super(bindingComponent, root, localFieldCount);
        this.btnBuddyStart = btnBuddyStart;
    }

    public abstract void setViewModel(BuddyStartViewModel viewModel);

    public BuddyStartViewModel getViewModel() {
        // Null until setViewModel is called.
        return this.mViewModel;
    }

    public static BuddyStartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.buddy_start_fragment, root, attachToRoot);
    }

    /**
     * Inflates with no parent and does not attach, so the root's layout_ attributes are not turned
     * into layout params.
     */
    public static BuddyStartBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.buddy_start_fragment, null, false);
    }

    public static BuddyStartBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
