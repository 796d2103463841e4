/*
 * Builds a login URL carrying a random nonce and accepts a redirect URL only when the id token
 * inside it claims that same nonce, then reads the access token from it. The query string is built
 * once at construction, and getLoginUrl appends it to the configured endpoint. parseAccessToken
 * takes the text after "id_token=", passes it to Base64Utils.decode and parses the result as JSON
 * to read its "nonce". Only on a match does it hand the URL to extractAccessToken. The nonce lasts
 * as long as the instance, so the redirect must come from a login started through the same object.
 */
package com.velsazo.mijnstucommapp.ui.screens.login.sso

import android.net.Uri
import android.os.Build
import com.google.gson.JsonParseException
import com.velsazo.mijnstucommapp.data.config.ConfigProviderLogin
import com.velsazo.rocnijmegen.BuildConfig
import org.json.JSONException
import org.json.JSONObject
import utils.Base64Utils
import app.system.ErrorLogger
import utils.randomString

/**
 * Builds the login URL with a random nonce. A redirect URL is accepted only when
 * the nonce claimed in its id token matches; the access token is then read from it.
 */
class IdTokenUrlParser(
    private val scheme: String,
    private val configProviderLogin: ConfigProviderLogin
) : LoginUrlParser {
    /**
     * Generated once per instance and used both in the query below and in isNonceValid, so a new
     * parser rejects redirects from a login begun by an earlier one.
     */
    private val nonce = randomString(32)
    /**
     * With no scheme or authority set, Uri.Builder renders just "?key=value&..." with each value
     * percent-encoded, ready to be appended to the endpoint.
     */
    private val loginUrlQuery = Uri.Builder()
        .appendQueryParameter("client_id", configProviderLogin.loginClientId)
        .appendQueryParameter("response_type", configProviderLogin.loginResponseType)
        .appendQueryParameter("state", configProviderLogin.loginState)
        .appendQueryParameter("scope", configProviderLogin.loginScope)
        .appendQueryParameter("response_mode", configProviderLogin.loginResponseMode)
        .appendQueryParameter("redirect_uri", configProviderLogin.loginRedirectURI)
        .appendQueryParameter("nonce", nonce)
        .appendQueryParameter("login_hint", configProviderLogin.loginLoginHint)
        .build()
        .toString()

    /**
     * The endpoint is concatenated as is, so it must not already hold a query string.
     */
    override fun getLoginUrl(): String = "${configProviderLogin.loginEndpoint}$loginUrlQuery"

    override fun parseAccessToken(url: String): String {
        // Both substrings may appear anywhere in the URL, not only as its prefix.
        if (url.contains("id_token") && url.contains(scheme)) {
            try {
                // Element 1 is everything after the first "id_token=", including any later
                // parameters, up to a second occurrence if there is one.
                val idToken = url.split("id_token=".toRegex()).toTypedArray()
                val decode = Base64Utils.decode(idToken[1])
                // getString throws JSONException when the claim is absent, which the catch below
                // turns into an empty result.
                val nonceValue = JSONObject(decode).getString("nonce")
                // On a nonce mismatch the access token is never read.
                return if (isNonceValid(nonce = nonceValue)) extractAccessToken(url)
                else ""
            } catch (e: JSONException) {
                val errMessage = "{${IdTokenUrlParser::class.java}.simpleName}" +
                        "_onWebViewPageFinished() - something went wrong: $e"
                // JSONException(Throwable) exists only from API 27 (O_MR1), so older devices wrap
                // the cause in Gson's JsonParseException instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
                    ErrorLogger.logError(errMessage, JSONException(e))
                else
                    ErrorLogger.logError(errMessage, JsonParseException(e))
            }
        }
        return ""
    }

    /**
     * Takes the text between the first "access_token=" and the next "&", e.g.
     * "x#id_token=a&access_token=xyz&type=b" gives "xyz".
     */
    private fun extractAccessToken(url: String): String {
        val startOfTheToken =
            url.split("access_token=".toRegex()).toTypedArray()
        if (startOfTheToken.size < 2) return ""
        val tokenPart = startOfTheToken[1]
        val splitTokenPart = tokenPart.split("&".toRegex()).toTypedArray()
        val accessToken = splitTokenPart[0]
        // An empty value such as "access_token=&..." is logged on external builds only, and "" is
        // returned either way.
        if (accessToken.isNotEmpty()) return accessToken
        else {
            if (BuildConfig.BUILD_TYPE == "external") {
                val errMessage = "${this::class.java.simpleName}" +
                        "_saveAccessToken(url) - $url, " +
                        "split1: $startOfTheToken, " +
                        "split2: $splitTokenPart"
                ErrorLogger.logError(errMessage, IllegalStateException(errMessage))
            }
            return ""
        }
    }

    private fun isNonceValid(nonce: String): Boolean {
        return this.nonce == nonce
    }
}
