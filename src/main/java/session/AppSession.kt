package session

import android.content.Context
import api.CampusApi
import api.ConfigApi
import api.Environment
import api.HubspotApi
import api.StudentApi
import app.settings.AppPreferences
import client.CallAdapterFactory
import com.google.gson.Gson
import com.velsazo.rocnijmegen.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The API client: builds the Retrofit services once the app starts. The backend's address is the
 * setting R.string.backend_url, or the system property "backend.url" where a run sets one; below it
 * the student backend (EXPLORER) answers under explorer/, the content backend (TERRA) under terra/,
 * the remote config under config/ and the demo sign-up under hubspot/. Every request that brings no
 * Authorization header of its own carries the stored access token.
 */
class AppSession private constructor() {
	private var studentApi: StudentApi? = null
	private var campusApi: CampusApi? = null
	private var configApi: ConfigApi? = null
	private var hubspotApi: HubspotApi? = null

	fun isInitialized(): Boolean = studentApi != null

	fun getStudentApi(): StudentApi = studentApi!!

	fun getCampusApi(): CampusApi = campusApi!!

	fun getConfigApi(): ConfigApi = configApi!!

	fun getHubspotApi(): HubspotApi = hubspotApi!!

	private fun build(context: Context) {
		val appContext = context.applicationContext
		val preferences = AppPreferences(appContext)
		val client = OkHttpClient.Builder()
			.addInterceptor { chain ->
				val request = chain.request()
				val token = preferences.accessToken
				if (request.header("Authorization") != null || token.isEmpty()) {
					chain.proceed(request)
				} else {
					chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
				}
			}
			.build()
		val gson = Gson()
		val calls = CallAdapterFactory(android.preference.PreferenceManager.getDefaultSharedPreferences(appContext), gson)
		var root = System.getProperty("backend.url") ?: appContext.getString(R.string.backend_url)
		if (!root.endsWith("/")) root += "/"
		fun retrofit(path: String): Retrofit = Retrofit.Builder()
			.baseUrl(root + path)
			.client(client)
			.addCallAdapterFactory(calls)
			.addConverterFactory(GsonConverterFactory.create(gson))
			.build()
		studentApi = retrofit(pathOf(Environment.EXPLORER)).create(StudentApi::class.java)
		campusApi = retrofit(pathOf(Environment.TERRA)).create(CampusApi::class.java)
		configApi = retrofit("config/").create(ConfigApi::class.java)
		hubspotApi = retrofit("hubspot/").create(HubspotApi::class.java)
	}

	companion object {
		private val instance = AppSession()

		@JvmStatic
		fun getInstance(): AppSession = instance

		/** Builds the services; done when the application starts, and again by a service started without it. */
		@JvmStatic
		fun initialize(context: Context) {
			instance.build(context)
		}

		private fun pathOf(environment: Environment): String = when (environment) {
			Environment.TERRA -> "terra/"
			Environment.EXPLORER -> "explorer/"
		}
	}
}
