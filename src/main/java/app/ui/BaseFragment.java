package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.velsazo.mijnstucommapp.ui.MainActivity;

import base.BaseActivity;
import com.velsazo.rocnijmegen.R;

import java.lang.reflect.ParameterizedType;
import java.util.HashSet;
import java.util.Set;

import app.system.LogoutHelper;
import app.system.ViewUtils;

/**
 * Base for screens. It inflates the binding, attaches the view model, and maps view-model events
 * to activity actions. The concrete subclass must extend this class directly with concrete type
 * arguments.
 */
public abstract class BaseFragment<B extends ViewDataBinding, V extends ScreenViewModel> extends Fragment implements MainActivity.MenuItemReselectedListener {
    protected B binding;
    protected V viewModel;
    public final String tag = this.getClass().getSimpleName();

    /**
     * Notification types already logged by this fragment instance, so recreating the view does not
     * log the same open twice.
     */
    private final Set<Integer> shownNotificationTypes = new HashSet<>();

    /**
     * Returns the layout resource for this {@link Fragment} that will be used to get the ID of the
     * layout that will be inflated.
     *
     * @return layout identifier
     */
    protected abstract int getLayoutId();

    @Override
    public void onItemReselected(MenuItem item) {
        viewModel.onMenuItemReselected(item);
    }

    /** Called when the selected bottom item is tapped again; screens scroll back to the top. */
    protected void scrollToTop() {}

    /**
     * Reads the second type argument of the direct superclass. An unparameterized or generic
     * intermediate superclass makes these casts throw ClassCastException.
     */
    private Class<V> getViewModelClass() {
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class<V>) type.getActualTypeArguments()[1];
    }

    /**
     * Creates a {@link ScreenViewModel} of given V type,
     * scoped to the activity if there is one, else to this fragment.
     *
     * @return Instance of V which inherits from {@link ScreenViewModel}
     */
    protected V createViewModel()
    {
        // Scoped to the activity when attached, so fragments of the same V type in one activity
        // share one instance.
        return new ViewModelProvider(getActivity() != null ? getActivity() : this)
                .get(getViewModelClass());
    }

    private void handleIncomingArguments() {
        boolean navigatedViaBottomBar = false;
        Bundle bundle = getArguments();
        // Missing arguments are logged as an error and treated as false.
        if (bundle != null) {
            navigatedViaBottomBar = getArguments().getBoolean("navigatedViaBottomBar", false);
        } else {
            String errorMessage = tag + "_handleIncomingIntent: Unable to determine whether fragment" +
                    " is navigated to via bottom bar or not. Should never happen. Setting default" +
                    " value to false for now. Probably check Navigation.";
            IllegalStateException exception = new IllegalStateException(errorMessage);
            viewModel.logger.logError(errorMessage, exception);
        }
        viewModel.isFragmentOpenedViaBottomBar.setValue(navigatedViaBottomBar);
    }

    private void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void trackNotificationOpened() {
        // Logs each notification type at most once per fragment instance.
        if (getArguments() != null && getArguments().containsKey("notification_type")) {

            int notificationType = getArguments().getInt("notification_type");

            if (shownNotificationTypes.contains(notificationType)) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("type", notificationType);

            viewModel.analytics.trackEvent("notification_opened", bundle);

            shownNotificationTypes.add(notificationType);
        }
    }


    /**
     * Navigates to the screen given in the bundle, unless it is already the current destination.
     */
    protected void onNavigationRequested(Bundle bundle) {
        // Navigation is skipped when the requested id equals the current destination; a missing
        // "navigation_screen" reads as 0. The activity must be a BaseActivity or the cast
        // throws.
        if (getActivity() != null && ((BaseActivity<?, ?>) getActivity()).navController.getCurrentDestination() != null &&
                ((BaseActivity<?, ?>) getActivity()).navController.getCurrentDestination().getId() !=
                        bundle.getInt("navigation_screen")) {

            ((BaseActivity<?, ?>) getActivity()).navigateTo(bundle);
        }
    }

    /**
     * Shows a toast with the given message.
     * @param messageId The string resource ID of the message
     */
    protected void showMessage(Integer messageId) {
        if (getContext() != null && messageId != null) {
            ViewUtils.showToast(getContext(),  getResources().getString(messageId));
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        // Order matters: the view model must exist before the binding, tracking and argument
        // handling use it. Observers go on last, after isFragmentOpenedViaBottomBar is set, and
        // still receive that latest value.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        viewModel = createViewModel();
        // 64 is the binding variable ID of the view model
        binding.setVariable(64, viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        trackNotificationOpened();

        handleIncomingArguments();
        observeViewModel();

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registered only while resumed, so only the visible fragment receives reselect events.
        unregisterFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerFragment();
    }

    /**
     * Passes a {@link Runnable} sent from the {@link ScreenViewModel} to
     * {@link LogoutHelper#logout(Runnable, Context)}.
     *
     * @param callback The {@link Runnable} sent by the view model class
     */
    private void logOut(Runnable callback) {
        if (getContext() != null) {
            LogoutHelper helper = new LogoutHelper();
            helper.logout(callback, getContext());
        }
    }

    /**
     * A null count is ignored.
     */
    protected void announceResultsCount(Integer count)
    {
        if (getActivity() != null && count != null)
        {
            Context context = getActivity();
            String text = context.getString(R.string.talkback_announce_results_found, count);
            binding.getRoot().announceForAccessibility(text);
        }
    }

    /**
     * Removes this fragment from the main activity's listeners so it no longer receives
     * menu item reselection events.
     */
    private void unregisterFragment() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).removeReselectListener(this);
        }
    }

    /**
     * Closes activity with {@link #getActivity()}.finish()
     */
    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Passes over the event to the {@link BaseActivity#deliverActivityEvent(kotlin.Pair)}
     * method.
     * @param event pair of an {@link Integer} and a {@link Bundle}
     */
    private void deliverActivityEvent(kotlin.Pair<Integer, Bundle> event) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?, ?>) getActivity()).deliverActivityEvent(event);
        }
    }

    private void resetMainActivityNav() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).resetNavigation();
        }
    }

    /**
     * Adds this fragment to the list of listeners in the main {@code Activity}
     * in order to receive menu item reselection events.
     */
    private void registerFragment() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).addReselectListener(this);
        }
    }

    /**
     * Announces loading with
     * {@link View#announceForAccessibility(CharSequence)} for TalkBack users
     *
     * @param loading whether the {@link ScreenViewModel} is loading
     */

    private void announceLoading(Boolean loading) {
        // Announces only when loading is true; null and false are silent.
        if (getContext() != null && loading != null && loading) {
            String announce = getContext()
                    .getResources()
                    .getString(R.string.general_progress_bar_loading);
            binding.getRoot().announceForAccessibility(announce);
        }
    }

    private void showNoInternetMessage(Boolean visible) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setNoInternetVisible(visible);
        }
    }

    private void updateNavigationCheck(Boolean openedViaBottomBar) {
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, so 0 means no notification. A screen
            // opened from a notification, not via the bottom bar, marks the "more" item checked.
            if (getArguments().getInt("notification_type") != 0 && Boolean.FALSE.equals(openedViaBottomBar)) {
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    MenuItem menuItem = ((MainActivity) getActivity()).getMoreMenuItem();
                    if (menuItem != null) {
                        menuItem.setChecked(true);
                    }
                }
            }

            // Same for root pages opened other than via the bottom bar, unless they are dynamic
            // content pages.
            if (getArguments().containsKey("root_page_id") && !getArguments().containsKey("dynamic_content_page_id")) {
                if (openedViaBottomBar != null && !openedViaBottomBar) {

                    if (getActivity() instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) getActivity();
                        MenuItem menuItem = mainActivity.getMoreMenuItem();
                        if (menuItem != null) {
                            menuItem.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Observes live data values of {@link #viewModel}
     */
    private void observeViewModel() {
        // Bound to the view lifecycle, so observers detach when the view is destroyed and are
        // added again on each onCreateView.
        viewModel.getNoInternetMessageVisibleLive().observe(getViewLifecycleOwner(), this::showNoInternetMessage);
        viewModel.getConnectedLive().observe(getViewLifecycleOwner(), this::announceNoInternet);
        viewModel.isFragmentOpenedViaBottomBar.observe(getViewLifecycleOwner(), this::updateNavigationCheck);
        viewModel.toastEvent.observe(getViewLifecycleOwner(), this::showMessage);
        viewModel.navigateEvent.observe(getViewLifecycleOwner(), this::onNavigationRequested);
        viewModel.logoutEvent.observe(getViewLifecycleOwner(), this::logOut);
        // These handlers ignore the event payload.
        viewModel.backEvent.observe(getViewLifecycleOwner(), v -> onBackRequested(v));
        viewModel.finishEvent.observe(getViewLifecycleOwner(), v -> onFinishRequested(v));
        viewModel.hideKeyboardEvent.observe(getViewLifecycleOwner(), v -> onHideKeyboardRequested(v));
        viewModel.showKeyboardEvent.observe(getViewLifecycleOwner(), v -> onShowKeyboardRequested(v));
        viewModel.menuReselectEvent.observe(getViewLifecycleOwner(), v -> onMenuReselected(v));
        viewModel.backToHomeEvent.observe(getViewLifecycleOwner(), v -> onBottomBarReselected(v));
        viewModel.openScreenEvent.observe(getViewLifecycleOwner(), this::deliverActivityEvent);
        viewModel.getAwaitingLoadLive().observe(getViewLifecycleOwner(), this::announceLoading);
        viewModel.getResultCountEvent().observe(getViewLifecycleOwner(), this::announceResultsCount);
    }

    private void announceNoInternet(Boolean connected)
    {
        // Announces only on an explicit false; null is treated as unknown.
        if (connected != null && !connected) {
            String announcement = getResources().getString(R.string.talkback_no_internet_available);
            binding.getRoot().announceForAccessibility(announcement);
        }
    }

    private void onMenuReselected(Object pair) {
        scrollToTop();
    }

    private void onHideKeyboardRequested(Object pair)
    {
        ViewUtils.hideKeyboard(getActivity());
    }

    private void onBottomBarReselected(Object pair) {
        resetMainActivityNav();
    }

    private void onShowKeyboardRequested(Object pair)
    {
        ViewUtils.showKeyboard(getActivity());
    }

    private void onFinishRequested(Object pair) {
        finishActivity();
    }

    private void onBackRequested(Object pair) {
        goBack();
    }
}
