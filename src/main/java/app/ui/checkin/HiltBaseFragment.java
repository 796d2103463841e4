package app.ui.checkin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.velsazo.mijnstucommapp.ui.screens.check_in.overview.CheckInOverviewFragment;

import app.ui.BaseFragment;
import app.ui.ScreenViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for CheckInOverviewFragment. It wraps the fragment's context and injects the fragment once,
 * on first attach.
 */
public abstract class HiltBaseFragment<B extends ViewDataBinding, V extends ScreenViewModel>
        extends BaseFragment<B, V>
        implements GeneratedComponentManager {

    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    // Note: This is overriding the getContext method
    @Override
    public Context getContext() {
        // Before attach, and with the get-context fix enabled, this returns null like the plain fragment
        // does. Otherwise it always returns the wrapper, never the raw context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        // Created once per fragment. Later attaches reuse it, which is why onAttach(Activity)
        // checks that it belongs to the same activity.
        if (componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Returns the {@link FragmentComponentManager} associated with this fragment, creating it once. */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. The field is volatile, so a thread that skips the lock still
        // sees a fully constructed manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager returned by `componentManager()`. This call is protected to
     * allow the creation of an alternative component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads can run for one attach. The injected flag keeps the second one
        // from injecting again.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped around this fragment instead of the plain inflater
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // An existing context wrapper must belong to the activity being attached to.
        ContextWrapper wrapper = componentContext;
        // Reattaching to a different activity fails here, because the wrapper from the first
        // attach still refers to the old one.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initializeComponentContext();
        inject();
    }

    /** Injects this fragment, only the first time it is called. */
    protected void inject() {
        if (!injected) {
            // Set before injecting, so a re-entrant call cannot inject twice.
            injected = true;

            ((CheckInOverviewFragmentInjector) generatedComponent()).injectCheckInOverviewFragment(
                    (CheckInOverviewFragment) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
