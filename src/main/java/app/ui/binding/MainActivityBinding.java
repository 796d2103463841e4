package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsazo.mijnstucommapp.ui.MainViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the main screen (layout main_activity): the bottom navigation, which MainActivity
 * fills from the config, and the included "no internet" strip, with the screen's view model
 * (variable 64). The screens themselves are shown by the layout's nav_host_fragment.
 * {@link MainActivityBindingImpl} binds them.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNavigation;

    public final NoInternetMessageBinding noInternetMessage;

    protected MainViewModel mViewModel;

    protected MainActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            BottomNavigationView bottomNavigation, NoInternetMessageBinding noInternetMessage) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.noInternetMessage = noInternetMessage;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    public MainViewModel getViewModel() {
        return this.mViewModel;
    }

    public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.main_activity, root, attachToRoot);
    }

    public static MainActivityBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
