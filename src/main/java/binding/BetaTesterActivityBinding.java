/*
 * Holds the beta tester page's button and view model for the data binding framework. inflate and
 * bind go through DataBindingUtil, which picks the concrete binding for this layout. setViewModel
 * is left abstract so that binding can react to the change itself. getViewModel only returns the
 * value the subclass last stored.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.beta_tester.BetaTesterViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the beta tester page (layout beta_tester_activity): the button that opens the
 * store's beta test page, with the screen's view model (variable 64).
 * {@link BetaTesterActivityBindingImpl} binds it.
 */
public abstract class BetaTesterActivityBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the view the subclass mapped to slot 1.
     */
    public final Button betaTesterButton;

    protected BetaTesterViewModel mViewModel;

    /**
     * Only the subclass calls this. localFieldCount is the number of observables it may register,
     * which is zero for this page.
     */
    protected BetaTesterActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Button betaTesterButton) {
        super(bindingComponent, root, localFieldCount);
        this.betaTesterButton = betaTesterButton;
    }

    public abstract void setViewModel(BetaTesterViewModel viewModel);

    public BetaTesterViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the
     * returned root view itself.
     */
    public static BetaTesterActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.beta_tester_activity, root, attachToRoot);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static BetaTesterActivityBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
