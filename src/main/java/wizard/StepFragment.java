package wizard;

import androidx.databinding.ViewDataBinding;

import app.ui.BaseFragment;
import app.ui.ScreenViewModel;

/**
 * Base of a talent wizard step screen. The concrete step fragment extends it directly with its
 * binding and view model types, which BaseFragment reads to create the view model.
 */
public abstract class StepFragment<B extends ViewDataBinding, V extends ScreenViewModel> extends BaseFragment<B, V> {
}
