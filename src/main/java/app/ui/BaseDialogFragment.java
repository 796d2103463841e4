package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

/**
 * Base of the dialogs shown as navigation destinations: it binds the layout of getLayoutId() to
 * its own view model V (binding variable 64).
 */
public abstract class BaseDialogFragment<B extends ViewDataBinding, V extends ScreenViewModel> extends DialogFragment {
    public B binding;
    public V viewModel;

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    private Class<V> getViewModelClass() {
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class<V>) type.getActualTypeArguments()[1];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        binding.setVariable(64, viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    /** Gives the dialog window its title, which accessibility services read out; 0 gives none. */
    protected void showTitle(int titleRes) {
        if (titleRes != 0 && getDialog() != null) {
            getDialog().setTitle(titleRes);
        }
    }
}
