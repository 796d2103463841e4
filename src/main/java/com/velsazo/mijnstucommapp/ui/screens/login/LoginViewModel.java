/*
 * Drives the login screen: it loads the remote config and the backend version, turns connectivity,
 * config and version checks into an app status shown as a fullscreen overlay, and runs the
 * password, demo, MSAL, SURFconext and OAuth login flows. Each repository request returns a
 * LiveData that is attached as a source to the loginError or mutableAppStatus mediator. The
 * constructor observes both mediators forever, which keeps those sources active and routes their
 * emits to the handle* methods. A login response with a token leads to a user info fetch, which
 * saves the user, updates badges and navigates on. Config loading starts in onNavigationFinished,
 * and a stored config rebuilds the providers, checks the app version and sets the default login
 * type.
 */
package com.velsazo.mijnstucommapp.ui.screens.login;

import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.velsazo.mijnstucommapp.data.config.ConfigHandler;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderAppVersion;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderExternalAccess;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderLogin;
import com.velsazo.mijnstucommapp.models.VelsazoDemoUserProfile;
import com.velsazo.mijnstucommapp.models.authentication.BackendVersion;
import com.velsazo.mijnstucommapp.models.authentication.Credentials;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.authentication.TestingCredentials;
import com.velsazo.mijnstucommapp.models.authentication.UserInfo;
import com.velsazo.mijnstucommapp.models.config.Config;
import com.velsazo.mijnstucommapp.models.config.Module;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.fields.DemoAppUserProfileFields;
import com.velsazo.mijnstucommapp.models.fields.DemoAppUserProfileValidField;
import com.velsazo.mijnstucommapp.models.messaging.StatusMessage;
import com.velsazo.rocnijmegen.R;

import app.repository.ConfigRepository;
import app.repository.LoginRepository;
import app.repository.StatusMessageViewModel;
import app.settings.AppPreferences;
import app.system.AnalyticsWrapper;
import app.system.AppContextProvider;
import app.system.AppInfo;
import app.system.CommonIntentsUtils;
import app.system.CredentialsStore;
import app.system.EnvironmentUtils;
import app.system.InputValidators;
import app.system.LogCategory;
import app.system.LoggingWrapper;
import app.system.VersionUtils;
import app.ui.LiveDataCombiner;
import app.ui.NotificationPermissionHelper;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import kotlin.text.StringsKt;
import badge.BadgeUpdate;
import app.network.InternetAvailabilityHelper;
import overlay.OverlayDialog;
import kotlin.Unit;
import dialog.ModalDialogConfig;
import kotlin.collections.CollectionsKt;
import status.AppStatus;
import app.tracking.Tracker;
import app.data.Resource;
import okhttp3.Response;
import api.ApiError;
import network.ApiResponse;

import java.util.List;
import java.util.Map;

/**
 * ViewModel for the Login screen. Handles authentication, configuration
 * fetching, and app status checks.
 */
public final class LoginViewModel extends ScreenViewModel {

    /** Repository for user login operations */
    private final LoginRepository loginRepository;

    /** Repository for fetching remote configuration */
    private final ConfigRepository configRepository;

    /** Repository for status messages */
    private final StatusMessageViewModel statusMessageRepository;

    /** Provides access to the external access config */
    private final ConfigProviderExternalAccess externalAccessConfig;

    /** Configuration handler (used for storing the fetched config) */
    private final ConfigHandler configHandler;

    private final AppPreferences sharedPreferences;                 // shared preferences wrapper
    private final AppInfo forceUpdateUtils;                          // force update / version logic
    private final CommonIntentsUtils commonIntentsUtils;             // external intents helper (store, URLs)
    private final EnvironmentUtils environmentUtils;                 // environment selection and testing credentials

    private final LoggingWrapper loggingWrapper;                     // central logger
    private final AnalyticsWrapper analyticsWrapper;                 // analytics
    private final InternetAvailabilityHelper internetAvailabilityHelper; // network availability helper

    /**
     * Because the constructor observes this mediator forever, it stays active, so every request
     * LiveData added to it with addSource is observed and its emits reach the handler given with
     * it.
     */
    public final MediatorLiveData<LoginError> loginError; // login errors shown as dialogs; also hosts the login request sources

    /**
     * Not final: handleConfigResponse replaces it with a provider built over the newly stored
     * config, and the FORCED_UPDATE overlay reads its update text.
     */
    private ConfigProviderAppVersion appVersionConfig;    // holds minimum / supported version info

    public final LiveData<AppStatus> appStatus;            // observed by view to drive overlays / no internet etc
    /**
     * Also hosts the config request sources added in loadConfig and selectEnvironment, so their
     * emits are observed while appStatus is observed forever.
     */
    private final MediatorLiveData<AppStatus> mutableAppStatus; // backing mediator to combine app status sources

    public final MutableLiveData<String> username; // input: username
    public final MutableLiveData<String> password; // input: password
    public final MutableLiveData<LoginType> loginType; // active authentication flow
    public final MutableLiveData<UserType> userType;       // user mode (student/external) toggled by UI
    private final MutableLiveData<Integer> selectedEnvironment; // currently selected backend environment
    /**
     * Starts FALSE and is written only by validateDemoProfile, which sets it TRUE once all three
     * demo fields are valid.
     */
    private final MutableLiveData<Boolean> loginEnabled;   // enabled state derived from the demo profile input

    public final SingleLiveEvent<Object> resetEvent; // UI cleanup events (one-shot)
    public final SingleLiveEvent<Object> msalSignInEvent; // one-shot: start the interactive MSAL sign-in in the view
    public final SingleLiveEvent<Object> msalSignOutEvent; // one-shot: MSAL login failed, sign out of MSAL in the view
    public final SingleLiveEvent<Object> loginTypeResolvedEvent; // login type determined / need UI refresh

    /**
     * Filled field by field through updateDemoProfileField and sent as it stands by
     * startDemoLogin.
     */
    private VelsazoDemoUserProfile demoUserProfile;
    /* Companion */
    public static final Companion Companion = new Companion();
    /** Tracks whether an error dialog is currently visible. */
    private boolean dialogShowing;

    /** Overlay currently shown for a non-null app status. */
    private OverlayDialog overlay;

    /** True for the demo login type when the user is not an external user. */
    private static Boolean isDemoStudentUser(LoginType type, UserType userType) {
        if (type == LoginType.DEMO && userType != UserType.EXTERNAL_USER) {
            return true;
        }
        return false;
    }

    /** True for the demo login type when the user is an external user. */
    private static Boolean isDemoExternalUser(LoginType type, UserType userType) {
        if (userType == UserType.EXTERNAL_USER && type == LoginType.DEMO) {
            return true;
        }
        return false;
    }

    /** True for login types that authenticate through an identity provider. */
    private static Boolean isOAuthBasedLogin(LoginType type) {
        return (type == LoginType.MSAL || type == LoginType.SURFCONEXT || type == LoginType.OAUTH);
    }

    /**
     * Static bridge so the anonymous MSAL callbacks can read the screen name for their log
     * messages.
     */
    private static String getLogTag(LoginViewModel viewModel) {
        return viewModel.screenClassName;
    }

    /**
     * Static bridge used by the MSAL authentication callback to start the bearer-token login.
     */
    private static void loginWithAccessTokenFromCallback(LoginViewModel viewModel, String str) {
        viewModel.loginWithAccessToken(str);
    }

    /**
     * Check if a config emit represents an error state.
     */
    private boolean isErrorResponse(Resource<Map<String, Module>> call) {
        // An emit that also reports success is excluded, so it never reaches the error branches of
        // the config handlers.
        return call.isError() && !call.isSuccess();
    }

    /**
     * Called after each stored config, so the login type comes from the freshly rebuilt
     * loginConfig. The view is told to refresh, and a new status message request is made on every
     * config load.
     */
    public final void applyDefaultLoginType() {
        loginType.setValue(loginConfig.getLoginType());
        loginTypeResolvedEvent.call();
        observeStatusMessages();
    }

    public LoginViewModel(LoginRepository loginRepository,
                          ConfigRepository configRepository,
                          StatusMessageViewModel statusMessageRepository,
                          ConfigProviderExternalAccess configProviderExternalAccess,
                          ConfigHandler configHandler,
                          ConfigProviderAppVersion configProviderAppVersion,
                          AppPreferences sharedPreferences,
                          AppInfo forceUpdateUtils,
                          CommonIntentsUtils commonIntentsUtils,
                          EnvironmentUtils environmentUtils,
                          LoggingWrapper loggingWrapper,
                          AnalyticsWrapper analyticsWrapper,
                          InternetAvailabilityHelper internetAvailabilityHelper) {
        super(loggingWrapper, analyticsWrapper, internetAvailabilityHelper, configHandler);
        this.loginRepository = loginRepository;
        this.configRepository = configRepository;
        this.statusMessageRepository = statusMessageRepository;
        this.externalAccessConfig = configProviderExternalAccess;
        this.configHandler = configHandler;
        this.appVersionConfig = configProviderAppVersion;
        this.sharedPreferences = sharedPreferences;
        this.forceUpdateUtils = forceUpdateUtils;
        this.commonIntentsUtils = commonIntentsUtils;
        this.environmentUtils = environmentUtils;
        this.loggingWrapper = loggingWrapper;
        this.analyticsWrapper = analyticsWrapper;
        this.internetAvailabilityHelper = internetAvailabilityHelper;
        this.loginError = new MediatorLiveData<>();
        // appStatus and mutableAppStatus are the same object; the public field is typed as plain
        // LiveData, so the view cannot set values through it.
        MediatorLiveData<AppStatus> mediatorLiveData = new MediatorLiveData<>();
        this.mutableAppStatus = mediatorLiveData;
        this.appStatus = mediatorLiveData;
        this.username = new MutableLiveData<>();
        this.password = new MutableLiveData<>();
        this.loginType = new MutableLiveData<>();
        // Starts as STUDENT, so resolveLoginError and toggleExternalUser have a type to work with
        // before any toggle.
        this.userType = new MutableLiveData<>(UserType.STUDENT);
        this.selectedEnvironment = new MutableLiveData<>();
        this.loginEnabled = new MutableLiveData<>(Boolean.FALSE);
        this.resetEvent = new SingleLiveEvent<>();
        this.msalSignInEvent = new SingleLiveEvent<>();
        this.msalSignOutEvent = new SingleLiveEvent<>();
        this.loginTypeResolvedEvent = new SingleLiveEvent<>();
        this.demoUserProfile = new VelsazoDemoUserProfile(null, null, null, null, 15, null);
        // Seeds the selection with the active environment; selectEnvironment compares new values
        // against environmentUtils, not against this LiveData.
        this.selectedEnvironment.setValue(Integer.valueOf(environmentUtils.getEnvironment()));
        // These forever-observers make both mediators active, which is what lets sources added
        // later deliver their emits to the handlers; they are registered before any request is
        // started.
        this.loginError.observeForever(loginError -> LoginViewModel.forwardLoginError(this, loginError));
        this.appStatus.observeForever(appStatus -> LoginViewModel.forwardAppStatus(this, appStatus));
        // isInternetAvailable is used here as the connectivity signal. TRUE clears whatever app status is
        // set, including one derived from the config. FALSE or null sets NO_INTERNET.
        this.isInternetAvailable.observeForever(it -> LoginViewModel.onInternetAvailabilityChanged(this, it));
        // The backend version request is the only one started at construction; config loading
        // waits for onNavigationFinished.
        loadBackendVersion();
    }

    /**
     * Success and error are checked independently rather than as else-if. On success the user info
     * is saved, the user is marked logged in, the timetable screen is tracked and navigation
     * continues.
     */
    private static void handleUserInfoResponse(LoginViewModel loginViewModel, Resource<UserInfo> resourceCall) {
        if (resourceCall.isSuccess()) {
            UserInfo info = resourceCall.getData();
            loginViewModel.logUserRoles(info);
            LoginRepository repository = loginViewModel.loginRepository;
            repository.saveUserInfo(info);
            loginViewModel.loginRepository.setUserLoggedIn(true);
            loginViewModel.logger.log(LogCategory.BADGES, "LoginViewModel: Updating notification center badges. notificationsUnread=" + info.getNotificationsUnread());
            int notificationsUnread = info.getNotificationsUnread();
            // The badge is keyed notification_center and carries the unread count from the fetched
            // user info.
            loginViewModel.getTrackingProvider().updateBadge(new BadgeUpdate("notification_center", notificationsUnread), false);
            NotificationPermissionHelper.getInstance();
            loginViewModel.trackTimetableOpened();
            loginViewModel.navigateAfterLogin();
        }
        // Error path: the busy flag is cleared, logoutEvent fires and the general error dialog
        // opens through the loginError observer.
        if (resourceCall.isError()) {
            loginViewModel.isBusy.setValue(false);
            loginViewModel.logoutEvent.setValue(null);
            loginViewModel.loginError.setValue(LoginError.GENERAL_ERROR);
        }
    }

    /**
     * A token is saved only when isLoginNeeded is exactly FALSE, so null does not count, and the
     * token itself is non-null; otherwise nothing is stored.
     */
    private void applyTestingCredentials(TestingCredentials credentials) {
        if (Boolean.FALSE.equals(credentials.isLoginNeeded())) {
            String accessToken = credentials.getAccesstoken();
            if (accessToken != null) {
                this.loginRepository.saveAccessToken(accessToken);
            }
        }
    }

    /**
     * Marks busy before subscribing; each emit of the config LiveData then goes through
     * handleConfigResponse, which resets the flag. Called from onNavigationFinished and from the
     * NO_CONFIG overlay's retry action.
     */
    private void loadConfig() {
        this.isBusy.setValue(true);
        this.mutableAppStatus.addSource(this.configRepository.getConfig(), result -> handleConfigResponse(this, result));
    }

    private static void handleConfigResponse(LoginViewModel loginViewModel, Resource<Map<String, Module>> call) {
        // isBusy is true only while the emit is LOADING, and the login button stays disabled while
        // it is TRUE.
        loginViewModel.isBusy.setValue(call.status == Status.LOADING);
        if (call.isSuccess()) {
            Map<String, Module> data = call.getData();
            // A success with null data changes nothing besides the busy flag, so the current
            // status stays as it is.
            if (data != null) {
                // The new config is stored first, and only then are both providers rebuilt over
                // configHandler, so they are created after it holds the served values.
                Config config = new Config(data);
                loginViewModel.configHandler.storeNewConfig(config);
                loginViewModel.appVersionConfig = new ConfigProviderAppVersion(loginViewModel.configHandler);
                // checkAppVersion may set OBSOLETE or FORCED_UPDATE, yet the login type is still
                // applied afterwards.
                loginViewModel.checkAppVersion(loginViewModel.appVersionConfig);
                // Rebuilt too, so the login type, endpoint and colours are the served ones.
                loginViewModel.loginConfig = new ConfigProviderLogin(loginViewModel.logger, loginViewModel.configHandler);
                loginViewModel.applyDefaultLoginType();
            }
        } else if (loginViewModel.isErrorResponse(call)) {
            ApiError error = call.getError();
            // A NO_NETWORK code with no data maps to NO_INTERNET. Every other error code, or an error
            // that still carries data, maps to NO_CONFIG.
            if (error.getCode() != ApiError.NO_NETWORK || call.getData() != null) {
                loginViewModel.mutableAppStatus.setValue(AppStatus.NO_CONFIG);
            } else {
                loginViewModel.mutableAppStatus.setValue(AppStatus.NO_INTERNET);
            }
        }
    }

    /**
     * Attempt to authenticate with an existing access token (e.g. re-login after token acquisition).
     */
    private final void loginWithAccessToken(String str) {
        // Used after an MSAL sign-in and on resume for SURFconext and OAuth; the bearer login
        // result is handled exactly like a password login.
        this.isBusy.setValue(true);
        this.loginError.addSource(this.loginRepository.loginWithBearer(str), result -> forwardLoginResponse(this, result));
    }

    private static void forwardLoginResponse(LoginViewModel loginViewModel, Resource<Login> call) {
        loginViewModel.handleLoginResponse(call);
    }

    private static void forwardCredentialsResponse(LoginViewModel loginViewModel, Resource<Login> call) {
        loginViewModel.handleLoginResponse(call);
    }

    /**
     * Setting the status to null makes the appStatus observer fire backEvent while an overlay
     * exists. Used by the DEPRECATED overlay action.
     */
    private void clearSession() {
        this.loginRepository.logout();
        this.mutableAppStatus.setValue(null);
    }

    private void checkAppVersion(ConfigProviderAppVersion configProviderAppVersion) {
        // The parsed minimum is compared with Build.VERSION.SDK_INT, the device API level. The
        // decision runs in order: OBSOLETE first, then FORCED_UPDATE, otherwise the status is
        // cleared.
        int minVersion = VersionUtils.parseVersion(configProviderAppVersion.minSDKVersion());
        int currentSdk = Build.VERSION.SDK_INT;
        if (this.forceUpdateUtils.isObsolete(minVersion, currentSdk)) {
            this.mutableAppStatus.setValue(AppStatus.OBSOLETE);
            return;
        }
        int supportedVersion = VersionUtils.parseVersion(configProviderAppVersion.supportedSDKVersion());
        // FORCED_UPDATE needs both the config's forced-update flag and the device falling outside
        // the minimum-to-supported range as judged by isWithinSupportedRange.
        if (this.forceUpdateUtils.isForcedUpdate(configProviderAppVersion) && !this.forceUpdateUtils.isWithinSupportedRange(minVersion, supportedVersion, currentSdk)) {
            this.mutableAppStatus.setValue(AppStatus.FORCED_UPDATE);
            return;
        }
        // Reached only when neither check fired: any status is cleared, repository storage is
        // wiped when onboarding is still needed, and analytics is reset.
        this.mutableAppStatus.setValue(null);
        if (this.configRepository.isOnboardingNeeded()) {
            this.configRepository.clearStorage();
        }
        this.analytics.reset();
    }

    private void validateDemoProfile() {
        String fullName = this.demoUserProfile.getFullName();
        String phone = this.demoUserProfile.getPhone();
        String email = this.demoUserProfile.getEmail();
        // All three fields must be non-null and non-blank, the phone must pass isValidPhone as
        // typed, and the email is trimmed before isValidEmail. Example: a full name of three
        // spaces is blank, so the result is FALSE whatever the other fields hold.
        this.loginEnabled.setValue(fullName != null && !StringsKt.isBlank(fullName) &&
                phone != null && !StringsKt.isBlank(phone) &&
                email != null && !StringsKt.isBlank(email) &&
                InputValidators.isValidPhone(phone) &&
                InputValidators.isValidEmail(StringsKt.trim(email).toString()));
    }

    private static void handleEnvironmentConfigResponse(LoginViewModel loginViewModel, Resource<Map<String, Module>> call) {
        // Handles the config fetched after switching environment. A success with a body stores it,
        // clears the network cache, fires finishEvent and restarts at the splash screen.
        if (loginViewModel.isSuccessWithBody(call)) {
            Map<String, Module> data = call.getData();
            Config config = new Config(data);
            ConfigHandler configHandler = loginViewModel.configHandler;
            if (configHandler != null) {
                configHandler.storeNewConfig(config);
            }
            loginViewModel.configRepository.clearNetworkCache();
            loginViewModel.finishEvent.call();
            ScreenViewModel.navigateToScreen$default(loginViewModel, R.id.Splashscreen, false, null, null, 14, null);
        } else if (loginViewModel.isErrorResponse(call)) {
            MutableLiveData<AppStatus> appStatusLiveData = loginViewModel.mutableAppStatus;
            ApiError error = call.getError();
            // Same mapping as in handleConfigResponse, except that a missing error object also
            // gives NO_CONFIG.
            appStatusLiveData.setValue(error != null && error.getCode() == ApiError.NO_NETWORK && call.getData() == null ? AppStatus.NO_INTERNET : AppStatus.NO_CONFIG);
        } else if (call.status == Status.RESPONSE) {
            loginViewModel.mutableAppStatus.setValue(AppStatus.NO_CONFIG);
        }
    }

    /** Login is possible when nothing is loading and username and password are long enough. */
    private static boolean isLoginInputValid(String user, String pass, Boolean loading) {
        // A null loading flag counts as not loading. Example: user "a", password "abc" and loading
        // FALSE give true; password "ab" gives false.
        if (user != null && pass != null && !Boolean.TRUE.equals(loading)) {
            if (user.length() >= 1 && pass.length() >= 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static bridges like this one let lambdas and callbacks reach the private instance methods.
     */
    private static void forwardStatusMessage(LoginViewModel loginViewModel, StatusMessage statusMessage) {
        loginViewModel.showStatusMessageDialog(statusMessage);
    }

    private static void forwardLoginError(LoginViewModel loginViewModel, LoginError loginError) {
        loginViewModel.showLoginErrorDialog(loginError);
    }

    /**
     * Logs in with the stored credentials once the demo profile has been sent.
     */
    private static void handleDemoLoginResponse(LoginViewModel loginViewModel, Resource<Void> call) {
        // The busy flag is reset before the result is inspected, so it is also cleared for emits
        // that are neither success nor error.
        loginViewModel.isBusy.setValue(false);
        if (call.isSuccess()) {
            Credentials credentials = CredentialsStore.getCredentials();
            // Logs in with the credentials from CredentialsStore, not the username and password
            // fields; the result goes through handleLoginResponse like any other login.
            loginViewModel.loginError.addSource(loginViewModel.loginRepository.loginBasic(credentials.getUsername(), credentials.getPassword()),
                                                resource -> forwardLoginContentResponse(loginViewModel, resource));
        }
        if (call.isError()) {
            loginViewModel.loginError.setValue(LoginError.GENERAL_ERROR);
        }
    }

    private static void forwardAppStatus(LoginViewModel loginViewModel, AppStatus appStatus) {
        loginViewModel.showStatusOverlay(appStatus);
    }

    private static void forwardLoginContentResponse(LoginViewModel loginViewModel, Resource<Login> resource) {
        loginViewModel.handleLoginResponse(resource);
    }

    private static void onInternetAvailabilityChanged(LoginViewModel loginViewModel, Boolean bool) {
        loginViewModel.mutableAppStatus.setValue(Boolean.TRUE.equals(bool) ? null : AppStatus.NO_INTERNET);
    }

    private void startOAuthLogin() {
        // isBusy stays TRUE while the SSO screen is open; onResume clears it on return, since the
        // login type is then OAUTH.
        this.isBusy.setValue(true);
        navigateToScreen(R.id.SSOActivity, false, "login_type", LoginType.OAUTH);
    }

    private void fillTestingCredentials() {
        // Fills both input fields from the environment's testing credentials, then lets
        // applyTestingCredentials save a token when no login is needed.
        TestingCredentials testingCredentials = this.environmentUtils.getTestingCredentials();
        this.username.setValue(testingCredentials.getUsername());
        this.password.setValue(testingCredentials.getPassword());
        applyTestingCredentials(testingCredentials);
    }

    private static void handleBackendVersionResponse(LoginViewModel loginViewModel, Resource<BackendVersion> call) {
        // A success saves the version. An error is only logged, together with the network response
        // and the version already in preferences, and nothing is saved in that case.
        if (call.isSuccess()) {
            LoginRepository loginRepository = loginViewModel.loginRepository;
            BackendVersion data = call.getData();
            loginRepository.saveBackendVersion(data);
        } else if (call.isError()) {
            String screenClassName = loginViewModel.screenClassName;
            ApiResponse response = call.response;
            Response networkResponse = response != null ? response.getNetworkResponse() : null;
            String currentlyStored = loginViewModel.sharedPreferences.getBackendVersion();
            String message = screenClassName + "_getBackendVersion() - error retrieving the BackendVersion. networkResponse=" + networkResponse + " currentlyStoredBackendVersion=" + currentlyStored;
            ApiError error;
            // The error's cause, possibly null, is wrapped in a new Throwable, so the logger
            // always receives an exception object.
            loginViewModel.logger.logError(message, new Throwable((error = call.getError()) != null ? error.getCause() : null));
        }
    }

    private void showLoginErrorDialog(LoginError loginError) {
        // Null values are ignored, so clearing the error never opens a dialog.
        if (loginError == null) {
            return;
        }
        // dialogShowing stays true until the dialog's positive action runs onDialogDismissed;
        // resetEvent fires before the dialog opens.
        this.dialogShowing = true;
        resetLoginState();

        ModalDialogConfig config = new ModalDialogConfig(null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, false, false, 0, 0, null, null, null, null, null, null, 16777215, null);
        // Title, description and icon all come from the LoginError entry, and the dialog opens
        // through navigation with this config as its argument.
        config.setTitle(loginError.getTitleRes());
        config.setDescription(loginError.getDescriptionRes());
        config.setIconRes(loginError.getIconRes());
        config.setPositiveAction(() -> onDialogDismissed(this));
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", config);
    }

    private static void onDialogDismissed(LoginViewModel loginViewModel) {
        loginViewModel.dialogShowing = false;
    }

    /**
     * Shows the fullscreen overlay for the given app status, or dismisses it when the status is cleared.
     */
    private void showStatusOverlay(AppStatus appStatus) {
        // Four cases. With nothing to show and nothing shown it returns at once. A cleared status
        // while an overlay exists fires backEvent. An existing overlay returns. Otherwise a new
        // overlay is built for the status.
        if (appStatus == null && this.overlay == null) {
            return;
        }
        // Clearing the status while an overlay exists fires backEvent instead of building a
        // new overlay.
        if (appStatus == null) {
            this.backEvent.call();
            return;
        }
        // The overlay field is assigned only below and never set back to null in this class, so
        // once one overlay is built, every later non-null status ends here.
        if (this.overlay != null) {
            return;
        }
        this.overlay = new OverlayDialog(0, 0, 0, null, 0, null, 0, 0, null, null, 0, false, null, 8191, null);
        // Each status picks its layout. NO_CONFIG, FORCED_UPDATE and DEPRECATED also get an
        // action, OBSOLETE and NO_INTERNET get only a layout, and any other status falls back to
        // the no-internet layout.
        switch (appStatus) {
            case NO_CONFIG: {
                OverlayDialog overlayDialog = this.overlay;
                if (overlayDialog != null) {
                    overlayDialog.setLayoutRes(R.layout.no_config_overlay);
                }
                OverlayDialog overlayDialog2 = this.overlay;
                if (overlayDialog2 != null) {
                    // The cancelable state follows the isBusy LiveData itself, not a snapshot of
                    // its current value.
                    overlayDialog2.setCancelable(this.isBusy);
                }
                OverlayDialog overlayDialog3 = this.overlay;
                if (overlayDialog3 != null) {
                    // Retry runs loadConfig again, whose emits come back through
                    // handleConfigResponse.
                    overlayDialog3.setAction(() -> onNoConfigRetry(this));
                }
                break;
            }
            case FORCED_UPDATE: {
                OverlayDialog overlayDialog4 = this.overlay;
                if (overlayDialog4 != null) {
                    overlayDialog4.setLayoutRes(R.layout.forced_update_overlay);
                }
                OverlayDialog overlayDialog5 = this.overlay;
                if (overlayDialog5 != null) {
                    // The text comes from appVersionConfig, which handleConfigResponse rebuilt
                    // from the same config that led checkAppVersion to set this status.
                    overlayDialog5.setText(this.appVersionConfig.updateText());
                }
                OverlayDialog overlayDialog6 = this.overlay;
                if (overlayDialog6 != null) {
                    // The action only opens the app store; no status is changed by it.
                    overlayDialog6.setAction(() -> onForcedUpdateConfirmed(this));
                }
                break;
            }
            case DEPRECATED: {
                OverlayDialog overlayDialog7 = this.overlay;
                if (overlayDialog7 != null) {
                    overlayDialog7.setLayoutRes(R.layout.deprecated_overlay);
                }
                OverlayDialog overlayDialog8 = this.overlay;
                if (overlayDialog8 != null) {
                    // Dismissing logs the user out and clears the status, which in turn fires
                    // backEvent through showStatusOverlay.
                    overlayDialog8.setAction(() -> onDeprecatedDismissed(this));
                }
                break;
            }
            case OBSOLETE: {
                OverlayDialog overlayDialog9 = this.overlay;
                if (overlayDialog9 != null) {
                    overlayDialog9.setLayoutRes(R.layout.obsolete_overlay);
                }
                break;
            }
            case NO_INTERNET: {
                OverlayDialog overlayDialog10 = this.overlay;
                if (overlayDialog10 != null) {
                    overlayDialog10.setLayoutRes(R.layout.no_internet_overlay);
                }
                break;
            }
            default: {
                OverlayDialog overlayDialog11 = this.overlay;
                if (overlayDialog11 != null) {
                    overlayDialog11.setLayoutRes(R.layout.no_internet_overlay);
                }
                break;
            }
        }
        // The overlay instance itself is passed as the navigation argument under the key
        // fullscreen_overlay.
        navigateToScreen(R.id.FullscreenOverlay, false, "fullscreen_overlay", this.overlay);
    }

    private static void onNoConfigRetry(LoginViewModel loginViewModel) {
        loginViewModel.loadConfig();
    }

    private static void onForcedUpdateConfirmed(LoginViewModel loginViewModel) {
        loginViewModel.commonIntentsUtils.openAppStore();
    }

    private static void onDeprecatedDismissed(LoginViewModel loginViewModel) {
        loginViewModel.clearSession();
    }

    private void showStatusMessageDialog(StatusMessage statusMessage) {
        // Built once per message. OK fires backEvent, the second button stores an end date for
        // that message, and the dialog is marked not cancelable.
        ModalDialogConfig config = new ModalDialogConfig(null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, false, false, 0, 0, null, null, null, null, null, null, 16777215, null);
        config.setTitle(statusMessage.getTitle());
        config.setMessage(statusMessage.getDescription());
        config.setPositiveButtonText(R.string.dialog_ok);
        config.setPositiveAction(() -> onStatusDialogOk(this));
        config.setNegativeButtonText(R.string.status_message_dont_show_again_button);
        config.setNegativeAction(() -> onDontShowAgain(this, statusMessage));
        config.setCancelable(false);
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", config);
    }

    private static void onStatusDialogOk(LoginViewModel loginViewModel) {
        loginViewModel.backEvent.call();
    }

    private static void onDontShowAgain(LoginViewModel loginViewModel, StatusMessage statusMessage) {
        loginViewModel.statusMessageRepository.saveEndDate(statusMessage, 1);
    }

    public final void logUserRoles(UserInfo userInfo) {
        String role;
        // A null user info, or a null or empty role, is logged as an error with a new
        // NullPointerException, and nothing is tracked.
        if ((userInfo != null ? userInfo.getRole() : null) == null || userInfo.getRole().length() == 0) {
            String screenClassName = this.screenClassName;
            this.logger.logError(screenClassName + "_logUserInfoVisibilityTypes() - userInfo: " + userInfo, new NullPointerException());
            return;
        }
        if (userInfo != null && (role = userInfo.getRole()) != null) {
            // Each character of the role string is tracked as its own login_type event, with that
            // character as the name. Example: role "SE" sends two events, named "S" and "E".
            for (int i = 0; i < role.length(); i++) {
                char charAt = role.charAt(i);
                Bundle bundle = new Bundle();
                bundle.putString("name", String.valueOf(charAt));
                this.analytics.trackEvent("login_type", bundle);
            }
        }
    }

    public final void onLoginAsExternalClicked() {
        // External users reach password login only when the repository allows it; otherwise the
        // not-allowed dialog appears through the loginError observer.
        if (this.loginRepository.isExternalLoginAllowed()) {
            loginWithPassword();
        } else {
            this.loginError.setValue(LoginError.LOGIN_AS_EXTERNAL_USER_NOT_ALLOWED);
        }
    }

    public final void onLoginClicked() {
        // loginType is set only by applyDefaultLoginType after a stored config, so a click before
        // that is logged and ignored.
        if (this.loginType.getValue() == null) {
            String screenClassName = this.screenClassName;
            this.logger.logError(screenClassName + "_onLoginClicked() - loginType.getValue() == null", new NullPointerException());
            return;
        }
        switch (this.loginType.getValue()) {
            case SURFCONEXT:
                startSurfConextLogin();
                break;
            case OAUTH:
                startOAuthLogin();
                break;
            case MSAL:
                startMsalSignIn();
                break;
            case DEMO:
                startDemoLogin();
                break;
            case LDAP:
                loginWithPassword();
                break;
            // AUTO copies the stored credentials into the input fields first, so the length checks
            // in loginWithPassword see them.
            case AUTO: {
                Credentials storedCredentials = this.environmentUtils.getStoredCredentials();
                this.username.setValue(storedCredentials.getUsername());
                this.password.setValue(storedCredentials.getPassword());
                loginWithPassword();
                break;
            }
            // LDAP and any type not listed both use the password flow.
            default:
                loginWithPassword();
                break;
        }
    }

    public final void loginWithPassword() {
        // Returns silently unless the username has at least one character, the password at least
        // three and a user type is set; the lengths match isLoginInputValid. The busy flag is not
        // checked here.
        if (this.username.getValue() == null || this.username.getValue().length() < 1 || this.password.getValue() == null || this.password.getValue().length() < 3 || this.userType.getValue() == null) {
            return;
        }
        this.isBusy.setValue(true);
        // The result goes to handleLoginResponse, which maps errors or fetches user info.
        this.loginError.addSource(this.loginRepository.loginBasic(this.username.getValue(), this.password.getValue()),
                                  result -> forwardCredentialsResponse(this, result));
    }

    public final void selectEnvironment(int value) {
        // Picking the current environment only refills the testing credentials. Another value is
        // stored, the credentials are refilled, a reload toast is shown and that environment's
        // config is requested, with its emits handled by handleEnvironmentConfigResponse.
        if (value == this.environmentUtils.getEnvironment()) {
            fillTestingCredentials();
        } else {
            this.selectedEnvironment.setValue(value);
            fillTestingCredentials();
            this.toastEvent.setValue(R.string.config_reload);
            this.mutableAppStatus.addSource(this.configRepository.updateConfigVersion(value), result -> handleEnvironmentConfigResponse(this, result));
        }
    }

    public final void openLoginHelp() {
        // An empty help URL shows an error toast instead of opening anything.
        if (this.externalAccessConfig.getLoginHelpUrl().length() > 0) {
            this.commonIntentsUtils.openUrl(this.externalAccessConfig.getLoginHelpUrl());
        } else {
            this.toastEvent.setValue(R.string.login_faq_button_toast_error);
        }
    }

    public final void handleLoginResponse(Resource<Login> call) {
        // isBusy follows the emit status, TRUE only for LOADING, so a finished emit clears it
        // before the user info request is made.
        this.isBusy.setValue(call.status == Status.LOADING);
        if (call.isSuccess()) {
            ApiResponse<Login> response = call.response;
            Login body = response != null ? response.getBody() : null;
            // A success without a body or with an empty access token counts as a failure; with no
            // HTTP code, resolveLoginError picks the error from the user type alone.
            if (body == null || body.getAccessToken().length() <= 0) {
                this.isBusy.setValue(false);
                this.loginError.setValue(resolveLoginError(null));
                this.resetEvent.call();
            } else {
                UserType currentType = this.userType.getValue();
                // The login is saved only with a known user type, but user info is fetched either
                // way.
                if (currentType != null) {
                    this.loginRepository.saveLogin(body, currentType);
                }
                loadUserInfo();
            }
        }
        if (call.isError()) {
            this.isBusy.setValue(false);
            ApiError error = call.getError();
            // A missing error object passes null, so the user type decides. Example: code 502
            // gives HTTP_5XX_ERROR whatever the type.
            LoginError loginErr = resolveLoginError(error != null ? Integer.valueOf(error.getCode()) : null);
            this.loginError.setValue(loginErr);
            this.resetEvent.call();
            // MSAL failures also fire msalSignOutEvent for the view. SURFconext and OAuth failures
            // end the repository session, because onResume retries any stored token for those two
            // types.
            if (this.loginType.getValue() == LoginType.MSAL) {
                this.msalSignOutEvent.call();
            } else if (this.loginType.getValue() == LoginType.SURFCONEXT || this.loginType.getValue() == LoginType.OAUTH) {
                this.loginRepository.logout();
            }
        }
    }

    public final void startMsalSignIn() {
        // isBusy is set here. The callbacks from createAuthCallback clear it on error or cancel,
        // and handleLoginResponse clears it when the bearer login finishes.
        this.isBusy.setValue(true);
        this.msalSignInEvent.call();
    }

    public final void startDemoLogin() {
        this.isBusy.setValue(true);
        // loginEnabled is not checked; the profile is sent whatever validateDemoProfile last
        // found.
        this.loginError.addSource(this.loginRepository.updateUserProfile(this.demoUserProfile),
                                  result -> handleDemoLoginResponse(this, result));
    }

    public final void startSurfConextLogin() {
        this.isBusy.setValue(true);
        // Same as startOAuthLogin but with the SURFCONEXT type; onResume resets isBusy and retries
        // any saved token.
        navigateToScreen(R.id.SSOActivity, false, "login_type", LoginType.SURFCONEXT);
    }

    public final void navigateAfterLogin() {
        // On both paths finishEvent fires after navigation is requested.
        if (this.externalAccessConfig.shouldShowWalkthrough()) {
            ScreenViewModel.navigateToScreen$default(this, R.id.Walkthrough, false, null, null, 14, null);
        } else {
            ScreenViewModel.navigateToScreen$default(this, R.id.Main, false, null, null, 14, null);
        }
        this.finishEvent.call();
    }

    public final void onResume() {
        LoggingWrapper log = this.logger;
        LogCategory category = LogCategory.LOGIN_VIEW_MODEL;
        Object currentLoginType = this.loginType.getValue();
        // The log records only whether a token exists, never the token itself.
        log.log(category, "onResumeCalled(): loginType=" + currentLoginType + " isAccessTokenSaved=" + (this.loginRepository.getAccessToken().length() > 0 ? true : false));
        // Only the SSO-screen flows are resumed: the busy flag set before leaving is cleared, and
        // a token saved meanwhile is used for a bearer login.
        if (this.loginType.getValue() == LoginType.SURFCONEXT || this.loginType.getValue() == LoginType.OAUTH) {
            this.isBusy.setValue(false);
            if (this.loginRepository.hasAccessToken()) {
                loginWithAccessToken(this.loginRepository.getAccessToken());
            }
        }
    }

    /**
     * Field selector—apply a small piece of the demo profile coming from field-specific dialogs.
     */
    public final void updateDemoProfileField(DemoAppUserProfileValidField demoAppUserProfileValidField) {
        DemoAppUserProfileFields field = demoAppUserProfileValidField.getField();
        // Fields other than the three handled ones are ignored, but validation still runs and
        // refreshes loginEnabled.
        if (field == DemoAppUserProfileFields.FULL_NAME) {
            this.demoUserProfile.setFullName(demoAppUserProfileValidField.getTextInput().toString());
        } else if (field == DemoAppUserProfileFields.PHONE_NUMBER) {
            this.demoUserProfile.setPhone(demoAppUserProfileValidField.getTextInput().toString());
        } else if (field == DemoAppUserProfileFields.EMAIL) {
            this.demoUserProfile.setEmail(demoAppUserProfileValidField.getTextInput().toString());
        }
        validateDemoProfile();
    }

    /**
     * Switches between student and external user and stores the choice.
     */
    public final void toggleExternalUser() {
        // Both inputs are emptied and resetEvent fires before the user type flips.
        this.username.setValue("");
        this.password.setValue("");
        resetLoginState();
        UserType currentType = this.userType.getValue();
        // With a null user type nothing is flipped or saved. Otherwise EXTERNAL_USER becomes
        // STUDENT and any other value becomes EXTERNAL_USER, and the choice is saved before the
        // LiveData updates.
        if (currentType != null) {
            UserType loginWithUserType = currentType == UserType.EXTERNAL_USER ? UserType.STUDENT : UserType.EXTERNAL_USER;
            this.loginRepository.saveLoginType(loginWithUserType);
            this.userType.setValue(loginWithUserType);
        }
    }

    /**
     * Whether the demo login for students is visible.
     */
    public final LiveData<Boolean> isDemoStudentLoginVisible() {
        // Each call returns a new combined LiveData over loginType and userType.
        return LiveDataCombiner.combine(this.loginType, this.userType, (loginType, userType) -> LoginViewModel.isDemoStudentUser(loginType, userType));
    }

    /** Whether the demo login for external users is visible. */
    public final LiveData<Boolean> isDemoExternalLoginVisible() {
        return LiveDataCombiner.combine(this.loginType, this.userType, (loginType, userType) -> LoginViewModel.isDemoExternalUser(loginType, userType));
    }

    /** Toggle color for the external user button. */
    public final int getLoginAsExternalButtonColor() {
        int loginAsExternalToggleColor = this.loginConfig.getLoginAsExternalToggleColor();
        // A config value of 0 means unset and falls back to the bundled colour resource; any other
        // value is used as it stands.
        return loginAsExternalToggleColor == 0 ? ContextCompat.getColor(AppContextProvider.getContext(), R.color.login_parent_button_text_sso) : loginAsExternalToggleColor;
    }

    /**
     * Login button color, with fallback.
     */
    public final int getLoginButtonColor() {
        int loginButtonColor = this.loginConfig.getLoginButtonColor();
        // Example: a config colour of 0 returns colorConfig's fallback, while a non-zero colour is
        // returned unchanged.
        return loginButtonColor == 0 ? this.colorConfig.getLoginButtonFallbackColor() : loginButtonColor;
    }

    /** Enabled when username and password are long enough and nothing is loading. */
    public final LiveData<Boolean> isLoginButtonEnabled() {
        // Recomputes whenever username, password or isBusy changes, so the result turns false
        // while any request keeps isBusy TRUE.
        return LiveDataCombiner.combineTriple(this.username, this.password, this.isBusy,
                                              (user, pass, loading) -> LoginViewModel.isLoginInputValid((String) user, (String) pass, (Boolean) loading));
    }

    /**
     * Login button text color, with fallback.
     */
    public final int getLoginButtonTextColor() {
        int loginButtonTextColor = this.loginConfig.getLoginButtonTextColor();
        return loginButtonTextColor == 0 ? this.colorConfig.getLoginButtonTextFallbackColor() : loginButtonTextColor;
    }

    /** Maps an HTTP status code and the user type to a login error (5xx separated explicitly). */
    public final LoginError resolveLoginError(Integer num) {
        // A 5xx code wins over the user type. Example: 503 gives HTTP_5XX_ERROR; 401 or no code
        // gives STUDENT for STUDENT, EXTERNAL_USER for EXTERNAL_USER and GENERAL_ERROR for a null
        // type.
        if (num != null && num.intValue() >= 500) {
            return LoginError.HTTP_5XX_ERROR;
        }
        UserType value = this.userType.getValue();
        if (value == UserType.STUDENT) {
            return LoginError.STUDENT;
        }
        return value != UserType.EXTERNAL_USER ? LoginError.GENERAL_ERROR : LoginError.EXTERNAL_USER;
    }

    /** Trigger orchestrated login based on current user type + configuration. */
    public final void onLoginButtonClicked() {
        // resetEvent fires right after the chosen flow starts, whichever branch ran, even when
        // that flow returned without doing anything.
        if (this.userType.getValue() == UserType.EXTERNAL_USER) {
            onLoginAsExternalClicked();
        } else {
            onLoginClicked();
        }
        resetLoginState();
    }

    /** student button active color. */
    public final int getLoginAsStudentButtonColor() {
        int loginAsStudentToggleColor = this.loginConfig.getLoginAsStudentToggleColor();
        return loginAsStudentToggleColor == 0 ? ContextCompat.getColor(AppContextProvider.getContext(), R.color.login_parent_button_text) : loginAsStudentToggleColor;
    }

    private void loadBackendVersion() {
        // Hosted on loginError only so that the request LiveData is observed;
        // handleBackendVersionResponse never sets a login error.
        this.loginError.addSource(this.loginRepository.fetchBackendVersion(),
                                  result -> handleBackendVersionResponse(this, result));
    }

    /**
     * Transform config emit into a cleaner success flag (tests for body presence).
     */
    private final boolean isSuccessWithBody(Resource<Map<String, Module>> call) {
        // Stricter than isSuccess: handleEnvironmentConfigResponse stores a config only when
        // hasBody also holds.
        return call.isSuccess() && call.hasBody();
    }

    /** Shows incoming status messages as dialogs. */
    private final Unit observeStatusMessages() {
        // Each message delivered to the callback opens its own status dialog; the returned Unit is
        // ignored by applyDefaultLoginType.
        this.statusMessageRepository.requestStatusMessage(1, message -> forwardStatusMessage(this, message));
        Unit unit = Unit.INSTANCE;
        return unit;
    }

    public final void trackTimetableOpened() {
        // Called from handleUserInfoResponse before navigation, so the timetable screen is
        // recorded as part of a completed login.
        Tracker.getInstance().trackScreen("timetable");
    }

    public final MutableLiveData<Boolean> getLoginEnabled() {
        return this.loginEnabled;
    }

    /** Indicates whether an error dialog is currently showing. */
    public final boolean isDialogShowing() {
        // Set when an error dialog opens and cleared only by that dialog's positive action.
        return this.dialogShowing;
    }

    public final void resetLoginState() {
        // Only fires resetEvent; this class clears no field here.
        this.resetEvent.call();
    }

    /** Whether external (third-party) login path is enabled via configuration. */
    public final boolean isExternalLoginEnabled() { return this.externalAccessConfig.isEnabled(); }

    /**
     * Creates an authentication callback that completes an interactive MSAL login.
     */
    public final AuthenticationCallback createAuthCallback() {
        // Errors and cancels clear isBusy, while a success hands the access token to the bearer
        // login.
        return new AuthenticationCallback() {

            /** Handle authentication error. */
            @Override
            public void onError(MsalException e) {
                LoginViewModel.this.isBusy.setValue(false);
                String message = LoginViewModel.getLogTag(LoginViewModel.this) + "_getAuthInteractiveCallback() onError(), authentication failed: " + e;
                LoginViewModel.this.logger.logError(message, new Throwable(e));
            }

            /** Handle successful authentication. */
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                // When the account has no claims, nothing happens and isBusy is left as it was.
                if (authenticationResult.getAccount().getClaims() != null) {
                    LoginViewModel loginViewModel = LoginViewModel.this;
                    String accessToken = authenticationResult.getAccessToken();
                    LoginViewModel.loginWithAccessTokenFromCallback(loginViewModel, accessToken);
                }
            }

            /** Handle authentication cancel. */
            @Override
            public void onCancel() {
                LoginViewModel.this.isBusy.setValue(false);
            }
        };
    }

    /** Color of the FAQ button. */
    public final int getFaqButtonColor() {
        return this.colorConfig.getColorButtonFaq();
    }

    @Override
    public void onNavigationFinished() {
        // Config loading is started here rather than in the constructor.
        loadConfig();
    }

    /** MSAL config resource for the current environment. */
    public final int getEnvironmentLoginRes() {
        int environment = this.environmentUtils.getEnvironment();
        // Environment 0 selects the _test MSAL config, 1 the _acc one, and any other value the
        // _prod one.
        if (environment != 0) {
            return environment != 1 ? R.raw.auth_config_single_account_prod : R.raw.auth_config_single_account_acc;
        }
        return R.raw.auth_config_single_account_test;
    }

    /** True if help URL is configured (length > 0). */
    public final boolean hasLoginHelpUrl() { return this.externalAccessConfig.getLoginHelpUrl().length() > 0; }

    /** Returns the color used for demo card titles. */
    public final int getDemoCardTitleColor() { return this.colorConfig.getDemoLoginCardTitleColor(); }

    /** Whether the login type is MSAL, SURFconext or OAuth. */
    public final LiveData<Boolean> isOAuthLoginLive() {
        // Emits true for MSAL, SURFCONEXT and OAUTH and false for any other type, including null;
        // nothing is emitted before loginType has a value.
        LiveData<Boolean> data = Transformations.map(this.loginType, type -> LoginViewModel.isOAuthBasedLogin(type));
        return data;
    }

    /** Live environment selection. */
    public final MutableLiveData<Integer> getSelectedEnvironment() { return this.selectedEnvironment; }

    /** Simple passthrough to wrapped config value. */
    public final String getLoginEndpoint() {
        return this.loginConfig.getLoginEndpoint();
    }

    /** Simple passthrough to wrapped config value. */
    public final List<String> getExtraScopesToConsent() {
        return this.loginConfig.getLoginExtraScopesToConsent();
    }

    /** Convenience view of single-element scope list. */
    public final List<String> getLoginScopes() {
        // Wraps the single configured scope in a one-element list.
        List<String> singletonList = CollectionsKt.listOf(this.loginConfig.getLoginScope());
        return singletonList;
    }

    /** Callback for sign-out completion. */
    public final ISingleAccountPublicClientApplication.SignOutCallback createSignOutCallback() {
        // Only errors are logged; a completed sign-out triggers nothing here.
        return new ISingleAccountPublicClientApplication.SignOutCallback() {

            /** Handle sign out error. */
            @Override
            public void onError(MsalException e) {
                String message = LoginViewModel.getLogTag(LoginViewModel.this) + "signOutAzureAccount() onError(), exception: " + e;
                LoginViewModel.this.logger.logError(message, new Throwable(e));
            }

            /** Handle sign out. */
            @Override
            public void onSignOut() {
            }
        };
    }

    public final void loadUserInfo() {
        // Called by handleLoginResponse once a token arrives; handleUserInfoResponse then finishes
        // the login or reports a general error.
        this.loginError.addSource(this.loginRepository.fetchUserInfo(), result -> handleUserInfoResponse(this, result));
    }

    /**
     * Empty companion object.
     */
    public static final class Companion {

        private Companion() {
        }
    }
}
