/*
 * Signs the user out in a fixed sequence: drop any presence registration, cancel space check-in
 * alarms, sign out the MSAL account, then call one of two logout endpoints depending on the user
 * type. The network steps are only enqueued, so their responses arrive in no guaranteed order.
 * Local cleanup of images, notifications, stored preferences, settings cache and tracker happens
 * only when the authenticated logout call answers. The caller's Runnable runs only on an accepted
 * response.
 */
package app.system

import api.ApiError
import android.accounts.NetworkErrorException
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import androidx.annotation.RawRes
import com.bumptech.glide.Glide
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.velsazo.mijnstucommapp.VelsaZoApplication
import com.velsazo.mijnstucommapp.data.config.ConfigProviderCheckIn
import com.velsazo.mijnstucommapp.data.config.ConfigProviderLogin
import com.velsazo.mijnstucommapp.ui.screens.login.LoginType
import com.velsazo.rocnijmegen.R
import session.AppSession
import network.ApiResponse
import app.repository.SpaceRegistrationRepository
import app.settings.AppPreferences
import settings.AppSettings
import app.tracking.Tracker

class LogoutHelper @JvmOverloads constructor(
	private val preferences: AppPreferences = AppPreferences(VelsaZoApplication.appContext)
) : LogoutAction
{
	companion object
	{
		private const val TAG = "LogoutHelper"
	}

	override fun logout(runnable: Runnable?, context: Context)
	{
		performLogoutSteps(runnable, context)
	}

	private fun performLogoutSteps(runnable: Runnable?, context: Context)
	{
		unregisterPresence()
		if (ConfigProviderCheckIn().isEnabled())
		{
			cancelSpaceAlarms(context)
		}
		if (ConfigProviderLogin().loginType == LoginType.MSAL)
		{
			signOutMsalAccount(context)
		}
		// isNotParent selects the student logout with full local cleanup; otherwise the external
		// logout runs, which clears no local data.
		if (preferences.isNotParent())
		{
			logoutAuthenticated(runnable, context)
		}
		else
		{
			logoutUnauthenticated(runnable, context)
		}
	}

	private fun cancelSpaceAlarms(context: Context)
	{
		val registrations = AppSettings.getInstance().spaceRegistrations
		val repository = SpaceRegistrationRepository(AppPreferences(context))

		val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

		// Each stored registration has its alarms cancelled and is then checked out through the
		// repository.
		for (registration in registrations) {
			SpaceAlarms.cancel(registration, context, alarmManager)
			repository.checkOutQuietly(registration)
		}
	}

	private fun cancelNotifications(context: Context) {
		// Clear all notifications
		val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		notificationManager.cancelAll()
	}

	// Glide requires clearDiskCache off the main thread, so a plain thread runs it and nothing
	// waits for it to finish.
	private fun clearImageCacheAsync(context: Context) {
		val cacheThread = Thread { Glide.get(context).clearDiskCache() }
		cacheThread.start()
	}

	private fun clearStoredData() {
		preferences.clearUserData()
		AppSettings.getInstance().clearCache()
		Tracker.getInstance().flush()
	}

	// Example: environment 1 loads the acceptance config, while 2 or any other value loads
	// production.
	private val msalConfigResId: Int
		@RawRes
		get()
		{
			// 0 = test, 1 = acceptance, anything else = production
			return when (preferences.getEnvironment()) {
				0 -> R.raw.auth_config_single_account_test
				1 -> R.raw.auth_config_single_account_acc
				else -> R.raw.auth_config_single_account_prod
			}
		}

	/** Callbacks **/
	private fun logoutAuthenticated(runnable: Runnable?, context: Context) {
		// If there is no AppSession instance or student API, nothing is enqueued, so neither local
		// cleanup nor the callback runs.
		AppSession.getInstance()?.getStudentApi()?.logout()?.enqueue { response ->
			onLogoutResponse(context, runnable, response)
		}
	}

	// Cleanup runs for every response before the error is examined, so a failed call still clears
	// local data.
	private fun onLogoutResponse(context: Context, runnable: Runnable?, response: ApiResponse<Void>) {
		val error = response.error

		performLogout(context)

		// A 401 counts as success and runs the callback. Any other error skips the callback, and
		// NO_NETWORK also shows the internet-required message.
		if (error != null && error.statusCode != 401) {
			if (error.statusCode == ApiError.NO_NETWORK) {
				ViewUtils.showToast(context, context.getString(R.string.error_internet_required))
			}
		}
		else {
			runCallback(runnable, context)
		}
	}

	// Glide clearing is asynchronous, so the logout time may be stored before the disk cache is
	// empty.
	private fun performLogout(context: Context) {
		clearImageCacheAsync(context)
		cancelNotifications(context)
		clearStoredData()

		// Store the time of this logout
		preferences.setStudentLogoutTime(AppProvider.now())
	}

	private fun onSignOutResponse(
		runnable: Runnable?,
		context: Context,
		response: ApiResponse<Void>
	) {
		// Any error drops the callback without a message.
		if (response.error == null) {
			runCallback(runnable, context)
		}
	}

	private fun logoutUnauthenticated(runnable: Runnable?, context: Context) {
		// Throws if AppSession has no instance.
		AppSession.getInstance()!!.getStudentApi()?.logoutExternal()?.enqueue { response ->
			onSignOutResponse(runnable, context, response)
		}
	}

	private fun runCallback(runnable: Runnable?, context: Context)
	{
		// See if a callback needs to be executed
		runnable?.run()
	}

	/** Network **/
	private fun signOutMsalAccount(context: Context) {

		try {
			// Sign-out is not done here; it happens in SingleAccountListener once the client has
			// been created.
			PublicClientApplication.createSingleAccountPublicClientApplication(context, msalConfigResId, SingleAccountListener())
		}

		catch (e: IllegalArgumentException) {
			ErrorLogger.logError("$TAG _setupSingleAccountPublicClientApplicationAndSignOut() - something went wrong: ${e.message}", Exception(e))
		}
	}

	private fun unregisterPresence() {
		val registeredEvent = preferences.getRegisteredEvent()
		// An empty stored event means nothing is registered, and no request is sent.
		if (registeredEvent.isNotEmpty()) {
			AppSession.getInstance()?.getStudentApi()?.clearPresence(registeredEvent)
				?.enqueue {
					onPresenceUnregistered(it)
				}
		}
	}

	private fun onPresenceUnregistered(networkResponse: ApiResponse<Void>) {
		val error = networkResponse.error
		// The stored event and beacon are cleared only after the server confirms, so a failed call
		// leaves them in place.
		if (error == null) {
			preferences.clearRegisteredEvent()
			preferences.clearRegisteredBeacon()
		}
		else {
			ErrorLogger.logError(
				"${TAG} _unregisterForPresenceRegistration() - something went wrong, " +
					"networkResponse: ${error.method} ${error.url} with code: ${error.statusCode}",
				NetworkErrorException(error.message)
			)
		}
	}

	/** Callbacks **/
	class SignOutListener : ISingleAccountPublicClientApplication.SignOutCallback {
		override fun onSignOut() {
			// Successfully signed account out
			// The cached token is now cleared
		}

		/**
		 * Errors are only logged; the logout flow has already moved on and does not wait for this
		 * result.
		 */
		override fun onError(exception: MsalException) {
			ErrorLogger.logError("${TAG} SignOutListener onError, exception ${exception.message}, error code ${exception.errorCode}", Exception(exception))
		}
	}

	class SingleAccountListener : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
		/**
		 * The new client is used once, to sign out the current account; SignOutListener handles
		 * the outcome.
		 */
		override fun onCreated(application: ISingleAccountPublicClientApplication) {
			application.signOut(SignOutListener())
		}

		override fun onError(e: MsalException) {
			ErrorLogger.logError("${TAG} _setupSingleAccountApp() onError(), exception: $e", Throwable(e))
		}
	}
}
