package app.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.network.InternetAvailabilityHelper;
import notification.NotificationType;
import app.system.AnalyticsWrapper;
import app.system.AppContextProvider;
import app.system.DarkModeHelper;
import app.system.LogCategory;
import app.system.LoggingWrapper;
import app.system.ViewUtils;
import app.tracking.TrackingProvider;

import com.velsazo.mijnstucommapp.data.config.ConfigHandler;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderColors;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderDarkMode;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderLogin;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderSettings;
import com.velsazo.mijnstucommapp.data.services.MessagingService;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginType;
import com.velsazo.rocnijmegen.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Base ViewModel used by Activities and Fragments across the app.
 * It holds common state and SingleLiveEvents for navigation and small UI actions.
 */
public class ScreenViewModel extends ViewModel {

    public static final Companion Companion = new Companion();

    /**
     * Tracking provider instance (singleton).
     */
    public final TrackingProvider getTrackingProvider() {
        return TrackingProvider.Companion.getInstance();
    }

    /**
     * Convert dp to pixels and add status bar height.
     */
    public final int getPaddingTop(final int dp) {
        return AppContextProvider.dpToPx(dp) + ViewUtils.getStatusBarHeight();
    }

    /**
     * Convert dp to pixels and add navigation bar height.
     */
    public final int getPaddingBottom(final int dp) {
        return AppContextProvider.dpToPx(dp) + ViewUtils.getNavigationBarHeight();
    }

    /**
     * Same as {@link #getPaddingBottom(int)}, as a float.
     */
    public final float getPaddingStart(final int dp) {
        return getPaddingBottom(dp);
    }

    /**
     * Size in pixels of the given dimension resource, for layouts bound to this view model.
     */
    public final int getDimensionPixelSize(final int dimenRes) {
        return AppContextProvider.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Icon color respecting dark mode.
     */
    public final int getIconColor() {
        return isDarkModeActive() ? darkModeConfig.getIconColor() : colorConfig.getIconColor();
    }

    /**
     * Badge background color.
     */
    public final int getBadgeColor() {
        return colorConfig.getBadgeColor();
    }

    /**
     * Tab index indicator color respecting dark mode.
     */
    public final int getTabIndexColor() {
        return isDarkModeActive() ? darkModeConfig.getTabIndexIndicatorColor() : colorConfig.getTabIndexIndicatorColor();
    }


    /**
     * Page index indicator color respecting dark mode.
     */
    public final int getPageIndexColor() {
        return isDarkModeActive() ? darkModeConfig.getPageIndexIndicatorColor()
                : colorConfig.getPageIndexIndicatorColor();
    }

    /**
     * Header background color: black in dark mode, else the custom header color.
     */
    public final int getHeaderBackgroundColor() {
        // Opaque black in ARGB (alpha 0xFF).
        return isDarkModeActive() ? 0xFF000000 : colorConfig.getCustomHeaderBackgroundColor();
    }

    /**
     * Swipe refresh color respecting dark mode.
     */
    public final int getSwipeRefreshColor() {
        return isDarkModeActive() ? darkModeConfig.getSwipeToRefreshColor() : colorConfig.getSwipeToRefreshIndicatorColor();
    }

    /**
     * Bottom navigation icon color respecting dark mode.
     */
    public final int getBottomNavIconColor() {
        return isDarkModeActive() ? darkModeConfig.getBottomNavigationItemIconColor()
                : colorConfig.getIconColor();
    }

    /**
     * Header text color respecting dark mode and toolbar config.
     */
    public int getHeaderTextColor() {
        return isDarkModeActive() ? darkModeConfig.getCustomHeaderTextColor()
                : colorConfig.getToolbarTextColor();
    }

    /**
     * Check if the currently logged in user uses DEMO login.
     */
    public final boolean isDemoLogin() {
        return loginConfig.getLoginType() == LoginType.DEMO;
    }

    public final void trackScreenWithClass(final String localClassName, final String analyticName) {
        this.analytics.trackScreen (localClassName, analyticName);
    }

    /**
     * Logs the name of the shown screen.
     */
    public final <B, V> void logScreen(final String screenName) {
        logger.logScreen(screenName);
    }

    /**
     * Logging wrapper for this ViewModel.
     */
    public LoggingWrapper logger;

    /**
     * Analytics wrapper for this ViewModel.
     */
    public AnalyticsWrapper analytics;

    // ---------------------------------------------------------------------------------------------
    // Navigation & UI events
    // ---------------------------------------------------------------------------------------------

    /** Emits a navigation event: (screenId, extras). */
    public final SingleLiveEvent<kotlin.Pair<Integer, Bundle>> navigationEvent = new SingleLiveEvent<>();

    /** Emits a navigation bundle. */
    public final SingleLiveEvent<Bundle> navigateEvent = new SingleLiveEvent<>();

    /** Logs the user out; the runnable, when there is one, runs after the log-out. */
    public final SingleLiveEvent<Runnable> logoutEvent = new SingleLiveEvent<>();

    /** Goes back, as the system back button does. */
    public final SingleLiveEvent<Object> backEvent = new SingleLiveEvent<>();

    /** Finishes the screen's activity. */
    public final SingleLiveEvent<Object> finishEvent = new SingleLiveEvent<>();

    /** Hides the keyboard. */
    public final SingleLiveEvent<Object> hideKeyboardEvent = new SingleLiveEvent<>();

    /** Shows the keyboard. */
    public final SingleLiveEvent<Object> showKeyboardEvent = new SingleLiveEvent<>();

    /** Indicates that the currently selected menu item was reselected. */
    public final SingleLiveEvent<Object> menuReselectEvent = new SingleLiveEvent<>();

    /** Indicates that we want to navigate back to Home. */
    public final SingleLiveEvent<Object> backToHomeEvent = new SingleLiveEvent<>();

    /** Emits (screenId, extras) to go up to the root and open that screen. */
    public final SingleLiveEvent<kotlin.Pair<Integer, Bundle>> openScreenEvent = new SingleLiveEvent<>();

    // ---------------------------------------------------------------------------------------------
    // UI state
    // ---------------------------------------------------------------------------------------------

    /**
     * Whether a request is running. Starts as false; when it turns false, isRefreshing is set to
     * false too.
     */
    public final MutableLiveData<Boolean> isBusy = new MutableLiveData<>(false);

    /** Pull-to-refresh or manual refresh running. */
    public final MutableLiveData<Boolean> isRefreshing = new MutableLiveData<>();

    /** Whether the current fragment is opened via the bottom navigation bar. */
    public final MutableLiveData<Boolean> isFragmentOpenedViaBottomBar = new MutableLiveData<>();

    /** Latest internet availability; starts as true. */
    public final MutableLiveData<Boolean> isInternetAvailable = new MutableLiveData<>(true);

    /**
     * Exposes internet availability as a StateFlow to collect in coroutines.
     */
    public final MutableStateFlow<Boolean> getInternetStateFlow() {
        return internetStateFlow;
    }

    /**
     * Whether the SwipeRefresh is enabled for the current screen.
     */
    public final MutableLiveData<Boolean> isSwipeEnabled = new MutableLiveData<>();

    // ---------------------------------------------------------------------------------------------
    // Other fields
    // ---------------------------------------------------------------------------------------------

    /**
     * A message to show as a toast, as a string resource id.
     */
    public final SingleLiveEvent<Integer> toastEvent = new SingleLiveEvent<>();

    /**
     * Login configuration wrapper.
     */
    protected ConfigProviderLogin loginConfig;

    // Internal state
    private final InternetAvailabilityHelper internetHelper;
    private final MutableStateFlow<Boolean> internetStateFlow = StateFlowKt.MutableStateFlow(true);

    /**
     * Tracks internet availability; starts as connected.
     */
    private final MutableLiveData<Boolean> isConnected = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> getConnectedLive() {
        return isConnected;
    }

    /**
     * Simple class name of this view model.
     */
    protected final String screenClassName = getClass().getSimpleName();

    /**
     * Color config wrapper.
     */
    protected final ConfigProviderColors colorConfig;

    /**
     * Dark mode config wrapper.
     */
    protected final ConfigProviderDarkMode darkModeConfig;

    /**
     * Runs on each internet state change, and once on registration if the helper already holds a
     * value. connected is unboxed, so a null value throws.
     */
    private final Observer<Boolean> internetObserver =
            connected -> {
                final boolean available = connected;
                // Reads isInternetAvailable before it is overwritten below, so onNavigationFinished fires
                // only on the false-to-true transition. isInternetAvailable must hold a non-null value here.
                if (!this.isInternetAvailable.getValue() && available) {
                    this.onNavigationFinished();
                }

                // After this observer runs, isInternetAvailable, the state flow and isConnected always carry
                // the same value.
                this.isInternetAvailable.setValue(available);
                this.internetStateFlow.setValue(available);
                this.isConnected.setValue(available);
            };

    /**
     * Default constructor using the shared default instances.
     */
    public ScreenViewModel() {
        this(
                LoggingWrapper.INSTANCE,
                AnalyticsWrapper.INSTANCE,
                InternetAvailabilityHelper.Companion.getInstance(),
                ConfigHandler.Companion.getInstance()
        );
    }

    /**
     * The Kotlin default-argument form: each set bit of the mask (1 logging, 2 analytics,
     * 4 internet helper, 8 config handler) takes that dependency's default instead of the argument.
     */
    public ScreenViewModel(LoggingWrapper logging, AnalyticsWrapper analytics,
                           InternetAvailabilityHelper internetAvailabilityHelper, ConfigHandler configHandler,
                           int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? LoggingWrapper.INSTANCE : logging,
                (mask & 2) != 0 ? AnalyticsWrapper.INSTANCE : analytics,
                (mask & 4) != 0 ? InternetAvailabilityHelper.Companion.getInstance() : internetAvailabilityHelper,
                (mask & 8) != 0 ? ConfigHandler.Companion.getInstance() : configHandler);
    }

    /**
     * Creates the view model with the given dependencies.
     *
     * @param logging                     logging wrapper.
     * @param analytics                   analytics wrapper.
     * @param internetAvailabilityHelper  helper to observe internet state.
     * @param configHandlerMock       helper to access configs (mockable).
     */
    public ScreenViewModel(
            final LoggingWrapper logging,
            final AnalyticsWrapper analytics,
            final InternetAvailabilityHelper internetAvailabilityHelper,
            final ConfigHandler configHandlerMock
    ) {
        super();
        this.logger = logging;
        this.analytics = analytics;
        this.internetHelper = internetAvailabilityHelper;

        this.loginConfig = new ConfigProviderLogin(logger, configHandlerMock);
        this.colorConfig = new ConfigProviderColors(new ConfigProviderSettings(configHandlerMock));
        this.darkModeConfig = new ConfigProviderDarkMode(configHandlerMock);

        // observeForever observers are never removed automatically, and the call must run on the
        // main thread. onCleared removes this one, otherwise the helper keeps this view model
        // alive.
        internetAvailabilityHelper.getInternetState().observeForever(
                internetObserver);

        // Fires at once with the initial false, so isRefreshing starts as false.
        isBusy.observeForever(fragmentVisibleObserver);
    }

    /**
     * Mask 14 leaves fromBottomBar false and key and item null. The pop event is emitted after the
     * navigation event.
     */
    private static void openSplashScreen(final ScreenViewModel viewModel) {
        navigateToScreen$default(viewModel, R.id.Splashscreen, false, null, null, 14, null);
        viewModel.finishEvent.call();
    }

    private final Observer<Boolean> fragmentVisibleObserver =
            visible -> {
                if (!visible) {
                    this.isRefreshing.setValue(false);
                }
            };

    private final MutableLiveData<Boolean> isAwaitingLoad = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> getAwaitingLoadLive() {
        return isAwaitingLoad;
    }

    /**
     * The number of results found, which the fragment announces to accessibility services.
     */
    private final SingleLiveEvent<Integer> resultCountEvent = new SingleLiveEvent<>();

    public final SingleLiveEvent<Integer> getResultCountEvent() {
        return resultCountEvent;
    }

    /**
     * True when the first value is false and the second is true.
     */
    static Boolean combineFalseAndTrue(final Boolean a, final Boolean b) {
        // A null on either side gives false.
        return Objects.equals(Boolean.FALSE, a) && Objects.equals(Boolean.TRUE, b);
    }

    /**
     * True when the flag is set and either busy is false or refreshing is true.
     */
    static Boolean combineNavigationState(final boolean isAdapterEmpty, final Boolean busy, final Boolean refreshing) {
        // Always false when isAdapterEmpty is false. A null busy or refreshing counts as neither
        // false nor true.
        return Objects.equals(busy, Boolean.FALSE) && isAdapterEmpty || Objects.equals(refreshing, Boolean.TRUE) && isAdapterEmpty;
    }

    /**
     * True when busy, not refreshing and the given list data is null or an empty map.
     * The result is also stored in isAwaitingLoad.
     */
    static Boolean combineEmptyState(final Object listData, final ScreenViewModel viewModel,
                                             final Boolean busy, final Boolean refreshing) {
        final boolean result;
        // Only null or an empty Map count as empty; an empty List or other collection gives false.
        // A null busy or refreshing also gives false.
        if (Objects.equals(busy, Boolean.TRUE) && Objects.equals(refreshing, Boolean.FALSE)
                && (listData == null || listData instanceof Map && ((Map<?, ?>) listData).isEmpty())) {
            result = true;
        } else {
            result = false;
        }
        // Every recomputation also updates isAwaitingLoad, so this must run on the main thread.
        viewModel.isAwaitingLoad.setValue(result);
        return result;
    }

    /** Whether the no-internet message shows: offline, on a screen whose swipe refresh is on. */
    public LiveData<Boolean> getNoInternetMessageVisibleLive() {
        return LiveDataCombiner.combine(isInternetAvailable, isSwipeEnabled, (a, b) -> combineFalseAndTrue(a, b));
    }

    /**
     * The object is captured once. Replacing the caller's reference later has no effect on the
     * returned LiveData.
     */
    public LiveData<Boolean> getCombinedStateLive(final Object getListSize) {
        return LiveDataCombiner.combine(isBusy, isRefreshing, (a, b) -> combineEmptyState(getListSize, this, a, b));
    }

    public LiveData<Boolean> getNavigationStateLive(final boolean isAdapterEmpty) {
        return LiveDataCombiner.combine(isBusy, isRefreshing, (a, b) -> combineNavigationState(isAdapterEmpty, a, b));
    }

    /**
     * Resets the app state and logs out, then opens the splash screen.
     */
    protected final void logOutToSplashScreen() {
        // Sent as a runnable through a single-delivery event, so only the first observer runs it.
        RestartHandler.INSTANCE.onRestart();
        ScreenViewModel viewModel = this;
        Runnable runnable = () -> openSplashScreen(viewModel);
        logoutEvent.setValue(runnable);
    }

    /**
     * Whether the app dark theme is currently active.
     */
    public final boolean isDarkModeActive() {
        return DarkModeHelper.isDarkThemeActive();
    }

    /**
     * True unless isInternetAvailable currently holds true.
     */
    protected final boolean isOffline() {
        // A null value counts as offline.
        return isInternetAvailable.getValue() == null || !isInternetAvailable.getValue();
    }

    /**
     * Pull-to-refresh: ends the refresh here; screens that load data override it to load again.
     */
    public void onRefresh() {
        isRefreshing.setValue(false);
    }

    /**
     * Logs the reselected bottom navigation menu item and emits the reselect events.
     */
    public void onMenuItemReselected(final MenuItem menuItem) {
        logger.log(LogCategory.NAVIGATION, "onMenuItemReselected: "
                + "MenuItem:" + menuItem + " fragmentOpenedViaBottomBar=" +
                isFragmentOpenedViaBottomBar.getValue());

        // Emitted only when the flag is explicitly false; null emits nothing.
        if (Objects.equals(Boolean.FALSE, isFragmentOpenedViaBottomBar.getValue()))
            backToHomeEvent.call();

        // call emits null; observers react to the emission, not to the value.
        menuReselectEvent.call();
    }

    /**
     * Opens the given screen with default arguments.
     */
    public final void openScreen(final int screenId) {
        // Mask 14 sets fromBottomBar to false and key and item to null.
        ScreenViewModel.navigateToScreen$default(this, screenId, false, null, null, 14, null);
    }

    /**
     * Opens the given screen, telling whether it was opened via the bottom bar.
     */
    public final void openScreenViaBottomBar(
            final int screenId,
            final boolean fromBottomBar
    ) {
        // Mask 12 keeps fromBottomBar and sets key and item to null.
        ScreenViewModel.navigateToScreen$default(this, screenId, fromBottomBar, null, null, 12, null);
    }

    /**
     * Emits the size of the given list, if any, to be announced as the number of results.
     */
    public final void announceResultCount(final List<?> results) {
        // A null list emits nothing; an empty list emits 0.
        if (results != null) {
            resultCountEvent.setValue(results.size());
        }
    }

    /**
     * Removes the observers registered in the constructor.
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        internetHelper.getInternetState().removeObserver(internetObserver);
        isBusy.removeObserver(fragmentVisibleObserver);
    }

    /**
     * Sends the back event to the page.
     */
    public void onBackClicked() {
        backEvent.call();
    }

    // ---------------------------------------------------------------------------------------------
    // Search
    // ---------------------------------------------------------------------------------------------

    /**
     * Triggers when the search button is clicked.
     */
    public final boolean onSearchActionClicked() {
        // Mask 1 passes a null view, so only the clear-focus event is emitted.
        return onEditorSearchActionClicked$default(this, null, 1, null);
    }

    /**
     * Handles the search action by clearing focus.
     */
    public final boolean onEditorSearchActionClicked(final View optionalView) {
        // Emitted before the view loses focus.
        hideKeyboardEvent.call();

        if (optionalView != null) {
            optionalView.clearFocus();
        }

        // Always true, so an editor action listener reports the action as handled.
        return true;
    }

    /**
     * Called when the internet connection comes back.
     */
    public void onNavigationFinished() {
        // Default no-op.
    }

    /**
     * Navigates to a screen with optional key-value pair.
     *
     * @param navigationScreen Destination id.
     * @param fromBottomBar    Whether the screen is opened via bottom navigation bar.
     * @param key              Extra key.
     * @param item             Extra value.
     */
    public final void navigateToScreen(
            final int navigationScreen,
            final boolean fromBottomBar,
            final String key,
            final Serializable item
    ) {
        logger.log(
                LogCategory.NAVIGATION,
                "navigateToScreen: navigationScreen=" + navigationScreen +
                        " openViaBottomBar=" + fromBottomBar +
                        " key=" + key +
                        " item=" + item
        );

        // navigateEvent carries only the bundle; the screen id travels inside it under
        // "navigation_screen".
        final Bundle args = createNavigationBundle(navigationScreen, fromBottomBar, key, item);
        navigateEvent.setValue(args);
    }

    // Helper to create a bundle for navigation.
    private Bundle createNavigationBundle(
            final int screenId,
            final boolean fromBottomBar,
            final String key,
            final Serializable item
    ) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("navigatedViaBottomBar", fromBottomBar);
        // Order matters. A key named "navigatedViaBottomBar" replaces the flag put above, while a
        // key named "navigation_screen" is overwritten by the screen id below.
        bundle.putSerializable(key, item);
        bundle.putInt("navigation_screen", screenId);
        return bundle;
    }

    /**
     * Emits an event to go up to the root and open the given screen.
     *
     * @param screenId Destination id.
     */
    public final void navigateUpToRootAndOpenScreen(
            final int screenId, final String key, final Serializable item
    ) {
        // Unlike navigateToScreen, no bottom-bar flag or screen id goes into the bundle; the id
        // travels in the pair.
        Bundle args = new Bundle();
        args.putSerializable(key, item);
        openScreenEvent.setValue(new kotlin.Pair<>(screenId, args));
    }

    /**
     * Resolves the target screen of a notification and emits a navigation event.
     * Targets in the "more" menu are opened through the More screen.
     *
     * @param bundle Intent extras.
     */
    public final void handleNotificationIntent(final Bundle bundle) {
        // A missing type maps to id 0. The type comes as a number (the app's own notifications)
        // or as text (a push message's data); a non-numeric string makes parseInt throw
        // NumberFormatException.
        final Object notificationTypeValue = bundle.get("notification_type");
        final String notificationTypeStr = (notificationTypeValue != null) ? notificationTypeValue.toString() : null;
        final int notificationTypeId = (notificationTypeStr != null) ? Integer.parseInt(notificationTypeStr) : 0;
        NotificationType type = NotificationType.Companion.fromId(notificationTypeId);

        int targetScreen = MessagingService.Companion.resolveDestination(new ConfigProviderMenuItems(), type);
        boolean inMoreMenu = new ConfigProviderMenuItems().isNavDestinationInMoreMenu(targetScreen);

        if (inMoreMenu) {
            // Mutates the caller's bundle, so the real target travels inside it, marked as a
            // bottom-bar navigation, while More is opened.
            bundle.putInt("navigation_screen", targetScreen);
            bundle.putBoolean("navigatedViaBottomBar", true);
            targetScreen = R.id.More;
        }

        // Targets outside the more menu reuse the incoming bundle unchanged.
        navigationEvent.setValue(new kotlin.Pair<>(targetScreen, bundle));
    }

    // Default-argument bridges: each bit of the mask selects the default for one argument.

    public static void navigateToScreen$default(
            final ScreenViewModel viewModel,
            final int navigationScreen,
            final boolean fromBottomBar,
            final String key,
            final Serializable item,
            final int mask,
            final Object marker
    ) {
        // A non-null marker means a super call, which these bridges reject.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToScreen");
        }
        // Bit 1 is unused because navigationScreen has no default. Bits 2, 4 and 8 select false,
        // null and null; for example, mask 14 gives (id, false, null, null).
        viewModel.navigateToScreen(
                navigationScreen,
                (mask & 2) != 0 ? false : fromBottomBar,
                (mask & 4) != 0 ? null : key,
                (mask & 8) != 0 ? null : item
        );
    }

    public static void navigateUpToRootAndOpenScreen$default(
            final ScreenViewModel viewModel,
            final int screenId,
            final String key,
            final Serializable item,
            final int mask,
            final Object marker
    ) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateUpToRootAndOpenScreen");
        }
        // Bits 2 and 4 select a null key and item; mask 6 opens the screen with a bundle holding
        // only a null-keyed null entry.
        viewModel.navigateUpToRootAndOpenScreen(
                screenId,
                (mask & 2) != 0 ? null : key,
                (mask & 4) != 0 ? null : item
        );
    }

    public static boolean onEditorSearchActionClicked$default(
            final ScreenViewModel viewModel,
            final View optionalView,
            final int mask,
            final Object marker
    ) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onEditorSearchActionClicked");
        }
        // Bit 1 selects a null view.
        return viewModel.onEditorSearchActionClicked((mask & 1) != 0 ? null : optionalView);
    }

    public static final class Companion {
        private Companion() { }
    }
}
