package app.ui.timetable;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewFragment;

import app.ui.BaseFragment;
import app.ui.ScreenViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for TimetableOverviewFragment. It supplies a wrapped context and injects the fragment
 * exactly once, on its first attach.
 */
public abstract class TimetableBaseFragment<B extends ViewDataBinding, V extends ScreenViewModel>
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
        // Returns null only before attach when the get-context fix is enabled. In every other case the
        // wrapper replaces the raw context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        // Built on first use and kept for the fragment's lifetime. onAttach(Activity) relies on
        // this to detect a change of activity.
        if (componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Returns the {@link FragmentComponentManager} associated with this fragment, creating it once. */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. volatile makes a manager published by another thread visible in
        // full.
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
        // The wrapper is set up before injecting. The injected flag absorbs the repeat when both
        // onAttach overloads run.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment see the fragment-scoped wrapper, not the plain inflater
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // An existing context wrapper must belong to the activity being attached to.
        ContextWrapper wrapper = componentContext;
        // A retained fragment reattached to another activity fails here instead of keeping a
        // wrapper tied to the old one.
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
            // Flipped before injecting, so a nested call cannot inject a second time.
            injected = true;

            ((TimetableOverviewFragmentInjector) generatedComponent()).injectTimetableOverviewFragment(
                    (TimetableOverviewFragment) UnsafeCasts.unsafeCast(this)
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
