package base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.color.MaterialColors;

import app.system.LoggingWrapper;
import app.system.LogoutHelper;
import app.system.ViewUtils;
import app.ui.ScreenViewModel;

import com.velsazo.rocnijmegen.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.Pair;

/**
 * Base of every screen activity: it binds the layout of getLayoutId() to the view model V (binding
 * variable 64), tells the view model when navigation to the screen has finished and carries out
 * the view model's navigation events. The NavController is the one of
 * the layout's nav_host_fragment; an activity without one opens the activity and dialog destinations of the
 * navigation graph itself.
 */
public abstract class BaseActivity<B extends ViewDataBinding, V extends ScreenViewModel> extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    public B binding;
    public V viewModel;
    public LoggingWrapper logger = LoggingWrapper.INSTANCE;
    public NavController navController;
    public NavHostFragment navHostFragment;
    protected String selectedRootPageId;
    private NavGraph navGraph;

    protected abstract int getLayoutId();

    /** The class's simple name, which log lines start with. */
    public String getTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setLifecycleOwner(this);
        binding.setVariable(64, viewModel);
        Fragment host = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (host instanceof NavHostFragment) {
            navHostFragment = (NavHostFragment) host;
            navController = navHostFragment.getNavController();
            // The back press reaches the nav controller, which also pops a dialog destination
            // (Navigation 2.7 leaves it to the FragmentManager, whose back stack holds no dialogs).
            navController.setOnBackPressedDispatcher(getOnBackPressedDispatcher());
        }
        applyNavigationBarColor();
        viewModel.navigateEvent.observe(this, this::navigateTo);
        viewModel.navigationEvent.observe(this, event -> {
            if (event != null) {
                openDestination(event.getFirst(), event.getSecond());
            }
        });
        viewModel.finishEvent.observe(this, event -> finish());
        viewModel.hideKeyboardEvent.observe(this, event -> hideKeyboard());
        // A message for the user (a string resource id), shown as a toast as BaseFragment does.
        viewModel.toastEvent.observe(this, messageId -> {
            if (messageId != null) {
                ViewUtils.showToast(this, getString(messageId));
            }
        });
        // A log-out the view model asks for (a refused user/info) runs as BaseFragment runs it.
        viewModel.logoutEvent.observe(this, runnable -> new LogoutHelper().logout(runnable, this));
        if (savedInstanceState == null) {
            // The screen is shown: its view model starts loading (the log-in screen its config).
            viewModel.onNavigationFinished();
        }
    }

    /** Sets the colour of the system navigation bar: the theme's surface, white in light mode. */
    protected void applyNavigationBarColor() {
        getWindow().setNavigationBarColor(MaterialColors.getColor(getWindow().getDecorView(), R.attr.colorSurface));
    }

    protected void hideKeyboard() {
        ViewUtils.hideKeyboard(this);
    }

    /**
     * Opens the destination whose id the bundle holds under "navigation_screen", with the bundle as
     * its arguments.
     */
    public void navigateTo(Bundle bundle) {
        if (bundle != null) {
            openDestination(bundle.getInt("navigation_screen"), bundle);
        }
    }

    /**
     * Goes back to the root destination, then opens the destination of the pair with its
     * arguments.
     */
    public void deliverActivityEvent(Pair<Integer, Bundle> event) {
        if (event == null) {
            return;
        }
        if (navController != null) {
            navController.popBackStack(navController.getGraph().getStartDestinationId(), false);
        }
        openDestination(event.getFirst(), event.getSecond());
    }

    private void openDestination(int destinationId, Bundle arguments) {
        if (arguments != null) {
            // navigateToScreen without an extra puts it under a null key, which no screen reads
            // and which the view-model factory's saved state of an activity refuses.
            arguments = new Bundle(arguments);
            arguments.remove(null);
        }
        if (navController != null) {
            navController.navigate(destinationId, arguments);
            return;
        }
        NavDestination destination = getNavGraph().findNode(destinationId);
        if (destination instanceof ActivityNavigator.Destination) {
            Intent intent = new Intent(((ActivityNavigator.Destination) destination).getIntent());
            if (arguments != null) {
                intent.putExtras(arguments);
            }
            startActivity(intent);
        } else if (destination instanceof DialogFragmentNavigator.Destination) {
            // A dialog (modal dialog, status message, overlay) shows over this activity.
            androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) getSupportFragmentManager()
                    .getFragmentFactory().instantiate(getClassLoader(),
                            ((DialogFragmentNavigator.Destination) destination).getClassName());
            dialog.setArguments(arguments);
            dialog.show(getSupportFragmentManager(), String.valueOf(destination.getLabel()));
        }
    }

    private NavGraph getNavGraph() {
        if (navGraph == null) {
            NavigatorProvider provider = new NavigatorProvider();
            provider.addNavigator(new NavGraphNavigator(provider));
            provider.addNavigator(new ActivityNavigator(this));
            provider.addNavigator(new FragmentNavigator(this, getSupportFragmentManager(), android.R.id.content));
            provider.addNavigator(new DialogFragmentNavigator(this, getSupportFragmentManager()));
            navGraph = new NavInflater(this, provider).inflate(R.navigation.main_navigation_graph);
        }
        return navGraph;
    }

    /** The view model class: the ScreenViewModel type argument of this activity's superclasses. */
    @SuppressWarnings("unchecked")
    protected Class<V> getViewModelClass() {
        for (Class<?> type = getClass(); type != null; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (argument instanceof Class && ScreenViewModel.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<V>) argument;
                    }
                }
            }
        }
        throw new IllegalStateException(TAG + " names no ScreenViewModel type");
    }
}
