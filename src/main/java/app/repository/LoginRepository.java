/*
 * Handles sign-in and the login state kept in AppPreferences. It builds Basic or Bearer
 * authorization headers, sends login, device, user-info and backend-version requests, and stores
 * tokens, user attributes and the device id from the results. The login type comes from a stored
 * flag: saveLogin and saveLoginType set it, and currentLoginType reads it back to pick the
 * endpoint for Basic login. Request methods either return a fresh MutableLiveData filled through
 * the inherited fetchInto, or enqueue the call on a callback the caller supplies.
 */
package app.repository;

import api.ApiError;
import android.util.Base64;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.VelsaZoApplication;
import com.velsazo.mijnstucommapp.models.VelsazoDemoUserProfile;
import com.velsazo.mijnstucommapp.models.authentication.BackendVersion;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.authentication.Tag;
import com.velsazo.mijnstucommapp.models.authentication.UserInfo;
import com.velsazo.mijnstucommapp.models.device.Device;
import com.velsazo.mijnstucommapp.models.requestmodels.DeviceRequestModel;
import com.velsazo.mijnstucommapp.ui.screens.login.UserType;
import com.velsazo.rocnijmegen.R;

import app.settings.AppPreferences;
import app.system.AppContextProvider;
import app.system.AppProvider;
import app.system.ErrorLogger;
import app.system.LogCategory;
import app.system.LoggingWrapper;

import kotlin.text.StringsKt;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import app.data.Resource;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

import network.ApiCallback;
import network.ApiResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoginRepository extends BaseViewModel {

    /**
     * Writes trace lines in the LOGIN category.
     */
    private final LoggingWrapper logger;

    /**
     * Holds the tokens, the login-type flag, the user attributes and the device data that this
     * class reads and writes.
     */
    private final AppPreferences preferences;

    /**
     * Bit 1 of mask swaps in a new LoggingWrapper and bit 2 swaps in a new AppPreferences on the
     * application context. The no-argument constructor passes 3, so both are created.
     */
    public LoginRepository(LoggingWrapper logging, AppPreferences sharedPreferences, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new LoggingWrapper() : logging, (mask & 2) != 0 ? new AppPreferences(VelsaZoApplication.Companion.getContext()) : sharedPreferences);
    }

    /**
     * Built anew for each request, so it carries whatever device token is stored at the time of
     * the call.
     */
    private final DeviceRequestModel buildDeviceRequest() {
        return new DeviceRequestModel(this.preferences.getDeviceToken(), null, 2, null);
    }

    /**
     * For example, the token abc gives the header Bearer abc.
     */
    private final String bearerHeader(String token) {
        return "Bearer " + token;
    }

    public final void completeFirstRun() {
        this.preferences.completeFirstRun();
    }

    public final void markDeprecatedOverlayShown() {
        this.preferences.markDeprecatedOverlayShown();
    }

    public final void setUserLoggedIn(boolean value) {
        this.preferences.setUserLoggedIn(value);
    }

    public final boolean isAccessTokenEmpty() {
        return this.preferences.isAccessTokenEmpty();
    }

    public final String getAccessToken() {
        return this.preferences.getAccessToken();
    }

    /**
     * Tests the length here rather than asking the preferences, so any token of one or more
     * characters, whitespace included, counts as present.
     */
    public final boolean hasAccessToken() {
        return this.preferences.getAccessToken().length() > 0;
    }

    public LoginRepository(LoggingWrapper logging, AppPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(logging, "logging");
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.logger = logging;
        this.preferences = sharedPreferences;
    }

    /**
     * Joins username and password with a colon, Base64-encodes the UTF-8 bytes and adds the Basic
     * prefix. For example, username a and password b give a:b, which is sent as Basic YTpi.
     */
    private final String encodeBasicAuth(String username, String password) {
        String credentials = username + ":" + password;
        Charset charset = StandardCharsets.UTF_8;
        Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
        byte[] bytes = credentials.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return "Basic " + Base64.encodeToString(bytes, 2);
    }

    public LoginRepository() {
        this(null, null, 3, null);
    }

    /**
     * A false isNotParent means an external user and a true one means a student. Each call logs
     * the result, so isExternalLogin logs as well.
     */
    private final UserType currentLoginType() {
        UserType userType;
        if (!this.preferences.isNotParent()) {
            userType = UserType.EXTERNAL_USER;
        } else {
            userType = UserType.STUDENT;
        }
        this.logger.log(LogCategory.LOGIN, "getCurrentLoginType(): loginUserType=" + userType);
        return userType;
    }

    /**
     * Returns true when no student logout time is stored; otherwise more whole seconds than the
     * configured cool-down must have passed since that logout. With a cool-down of 60, a logout
     * 60.9 seconds ago counts as 60 standard seconds and gives false, while at 61 seconds the
     * result is true.
     */
    public final boolean isExternalLoginAllowed() {
        DateTime studentLogoutTime = this.preferences.getStudentLogoutTime();
        if (studentLogoutTime == null) {
            return true;
        }
        Duration duration = new Duration(studentLogoutTime, AppProvider.now());
        return duration.getStandardSeconds() > AppContextProvider.getInteger(R.integer.login_as_external_after_student_login_cool_down_duration_seconds);
    }

    /**
     * Wraps onDeviceResponse so that registerDevice can hand it to enqueue.
     */
    private final ApiCallback<Device> deviceTokenCallback() {
        return networkResponse -> onDeviceResponse(networkResponse);
    }

    /**
     * A successful response with a body stores the device id. Errors with status code NO_NETWORK
     * are not logged. A response with neither an error nor a body does nothing.
     */
    private final void onDeviceResponse(ApiResponse<Device> networkResponse) {
        Intrinsics.checkNotNullParameter(networkResponse, "networkResponse");
        if (networkResponse.getError() == null && networkResponse.getBody() != null) {
            Device device = networkResponse.getBody();
            Intrinsics.checkNotNull(device);
            this.preferences.setDeviceId(device.getId());
        } else if (networkResponse.getError() != null && networkResponse.getError().getStatusCode() != ApiError.NO_NETWORK) {
            // The log line holds the request URL and body, the status code, and the response
            // string and error body joined without a separator. The error message travels in a new
            // Exception.
            String logTag = this.tag;
            HttpUrl url = networkResponse.getRawResponse().request().url();
            RequestBody body = networkResponse.getRawResponse().request().body();
            int statusCode = networkResponse.getError().getStatusCode();
            String responseString = networkResponse.getError().getResponseString();
            String errorBody = networkResponse.getError().getErrorBody();
            ErrorLogger.logError(logTag + " _onFailure: Can't add device  token, with URL: " + url + ", body: " + body + " status code: "
                    + statusCode + ". ResponseString: " + responseString + errorBody, new Exception(networkResponse.getError().getMessage()));
        }
    }

    private final boolean isExternalLogin() {
        return currentLoginType() == UserType.EXTERNAL_USER;
    }

    /**
     * Sends the Basic header and a fresh device request. The stored login type chooses
     * loginExternal for external users and login for students.
     */
    public final MutableLiveData<Resource<Login>> loginBasic(String username, String password) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        this.logger.log(LogCategory.LOGIN, "loginWithBasicAuth()");
        String authorization = encodeBasicAuth(username, password);
        MutableLiveData mutableLiveData = new MutableLiveData();
        fetchInto(isExternalLogin() ? getApiService().loginExternal(authorization, buildDeviceRequest()) : getApiService().login(authorization, buildDeviceRequest()), mutableLiveData);
        return mutableLiveData;
    }

    /**
     * The stored login type is only logged here; the Bearer header always goes to the login
     * endpoint.
     */
    public final MutableLiveData<Resource<Login>> loginWithBearer(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        this.logger.log(LogCategory.LOGIN, "loginWithBearerAuth: isExternalLogin=" + isExternalLogin());
        String authorization = bearerHeader(token);
        MutableLiveData mutableLiveData = new MutableLiveData();
        fetchInto(getApiService().login(authorization, buildDeviceRequest()), mutableLiveData);
        return mutableLiveData;
    }

    /**
     * No other stored value is touched here, so the login type, user data and device values
     * remain.
     */
    public final void logout() {
        this.logger.log(LogCategory.LOGIN, "LoginRepo: REMOVING access token!");
        this.preferences.clearAccessToken();
    }

    public final void saveAccessToken(String accessToken) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        this.preferences.setAccessToken(accessToken);
    }

    /**
     * Only the version string of the response is kept.
     */
    public final void saveBackendVersion(BackendVersion backendVersion) {
        Intrinsics.checkNotNullParameter(backendVersion, "backendVersion");
        this.preferences.setBackendVersion(backendVersion.getVersion());
    }

    /**
     * This method sets the external flag only to true, so a student login after an external one
     * leaves the flag set unless saveLoginType is called.
     */
    public final void saveLogin(Login login, UserType loginType) {
        Intrinsics.checkNotNullParameter(login, "loginData");
        Intrinsics.checkNotNullParameter(loginType, "loginType");
        this.preferences.setAccessToken(login.getAccessToken());
        if (loginType == UserType.EXTERNAL_USER) {
            this.preferences.setParent(true);
        }
    }

    /**
     * Each tag value becomes one type=value string; for example, a tag of type group with values A
     * and B gives group=A and group=B, and null tags give no strings. The stored list holds the
     * role, then the current visibility, then these strings. The student number is trimmed when
     * present, and a null one is stored as null.
     */
    public final void saveUserInfo(UserInfo userInfo) {
        List<String> list;
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        Iterable<Tag> tags = userInfo.getTags();
        if (tags != null) {
            Collection<String> arrayList = new ArrayList<>();
            for (Tag tag : tags) {
                Iterable<String> values = tag.getValues();
                // The list is sized to the value count when values is a collection, and to 10
                // otherwise.
                Collection<String> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values, 10));
                for (String value : values) {
                    arrayList2.add(tag.getType() + "=" + value);
                }
                CollectionsKt.addAll(arrayList, (List) arrayList2);
            }
            list = (List<String>) arrayList;
        } else {
            list = CollectionsKt.emptyList();
        }
        List<String> attributes = CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.emptyList(), userInfo.getRole()), userInfo.getCurrentVisibility()), list);
        this.preferences.setCurrentVisibilityList(attributes);
        String studentNumber = userInfo.getStudentNumber();
        if (studentNumber != null) {
            studentNumber = StringsKt.trim((CharSequence) studentNumber).toString();
        }
        this.preferences.setStudentNumber(studentNumber);
        this.preferences.setUsername(userInfo.getUsername());
        this.preferences.setIdToken(userInfo.getIdToken());
    }

    /**
     * Unlike saveLogin, this sets the flag both ways: true for an external user and false for any
     * other type.
     */
    public final void saveLoginType(UserType value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.preferences.setParent(value == UserType.EXTERNAL_USER);
    }

    /**
     * Sends the stored device token. The response only updates the stored device id, through
     * onDeviceResponse.
     */
    public final void registerDevice() {
        DeviceRequestModel model = buildDeviceRequest();
        getApiService().updateDevice(model).enqueue(deviceTokenCallback());
    }

    /**
     * Sends {"properties":[{"property":…,"value":…}]} with the entries firstname, phone, email and
     * source, in that order. The full name goes under "firstname". This request uses the HubSpot
     * API, not the student API.
     */
    public final LiveData<Resource<Void>> updateUserProfile(VelsazoDemoUserProfile userProfile) {
        Intrinsics.checkNotNullParameter(userProfile, "userProfile");
        JsonObject request = new JsonObject();
        JsonArray properties = new JsonArray();
        JsonObject nameProperty = new JsonObject();
        nameProperty.addProperty("property", "firstname");
        nameProperty.addProperty("value", userProfile.getFullName());
        properties.add(nameProperty);
        JsonObject phoneProperty = new JsonObject();
        phoneProperty.addProperty("property", "phone");
        phoneProperty.addProperty("value", userProfile.getPhone());
        properties.add(phoneProperty);
        JsonObject emailProperty = new JsonObject();
        emailProperty.addProperty("property", "email");
        emailProperty.addProperty("value", userProfile.getEmail());
        properties.add(emailProperty);
        JsonObject sourceProperty = new JsonObject();
        sourceProperty.addProperty("property", "source");
        sourceProperty.addProperty("value", userProfile.getSource());
        properties.add(sourceProperty);
        request.add("properties", properties);
        // The Resource carries Void, so callers only see success or failure.
        MutableLiveData mutableLiveData = new MutableLiveData();
        fetchInto(getHubspotApi().sendHubspotData(request), mutableLiveData);
        return mutableLiveData;
    }

    /**
     * This is the LiveData form; requestBackendVersion sends the same request to a caller's
     * callback instead, and neither method stores the version.
     */
    public final MutableLiveData<Resource<BackendVersion>> fetchBackendVersion() {
        MutableLiveData mutableLiveData = new MutableLiveData();
        fetchInto(getApiService().getBackendVersion(), mutableLiveData);
        return mutableLiveData;
    }

    public final void requestBackendVersion(ApiCallback<BackendVersion> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        getApiService().getBackendVersion().enqueue(callback);
    }

    /**
     * This is the LiveData form; requestUserInfo sends the same request to a caller's callback.
     * Neither method stores the result, which is done by saveUserInfo.
     */
    public final MutableLiveData<Resource<UserInfo>> fetchUserInfo() {
        MutableLiveData mutableLiveData = new MutableLiveData();
        fetchInto(getApiService().getUserInfo(), mutableLiveData);
        return mutableLiveData;
    }

    public final void requestUserInfo(ApiCallback<UserInfo> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        getApiService().getUserInfo().enqueue(callback);
    }

}
