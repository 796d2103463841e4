/*
 * Reads the access token straight from any redirect URL containing the app scheme, with no id
 * token or nonce check. The login URL is the bare configured endpoint with no query added.
 */
package com.velsazo.mijnstucommapp.ui.screens.login.sso

import com.velsazo.mijnstucommapp.data.config.ConfigProviderLogin
import com.velsazo.rocnijmegen.BuildConfig
import app.system.ErrorLogger

/**
 * Returns the login endpoint as login URL and reads the access token from a
 * redirect URL that contains the app scheme.
 */
class TokenUrlParser(
    private val scheme: String,
    private val configProviderLogin: ConfigProviderLogin
) : LoginUrlParser {
    override fun getLoginUrl(): String {
        return configProviderLogin.loginEndpoint
    }

    override fun parseAccessToken(url: String): String {
        // The scheme may appear anywhere in the URL.
        if (url.contains(scheme)) {
            val splitByAccessToken = url.split("access_token=".toRegex()).toTypedArray()
            if (splitByAccessToken.size < 2) return ""
            val token = splitByAccessToken[1].substringBefore("&")
            if (token.isNotEmpty()) return token
            // An empty token is logged only on external builds, then falls through to the empty
            // result.
            if (BuildConfig.BUILD_TYPE == "external") {
                val errMessage = "${this::class.java.simpleName}" +
                        "_parseAccessToken(url) - $url, " +
                        "split1: $splitByAccessToken "
                ErrorLogger.logError(errMessage, IllegalStateException(errMessage))
            }
        }
        return ""
    }
}
