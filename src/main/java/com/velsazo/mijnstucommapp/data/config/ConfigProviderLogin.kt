package com.velsazo.mijnstucommapp.data.config

import android.graphics.Color
import app.system.LoggingWrapper
import com.velsazo.mijnstucommapp.ui.screens.login.LoginType
import java.util.Locale

/**
 * The default handler requires ConfigHandler.instance to be set at construction; a null instance
 * throws NullPointerException.
 */
class ConfigProviderLogin(logging: LoggingWrapper = LoggingWrapper.INSTANCE, configHandler: ConfigHandler  = ConfigHandler.instance!!) : BaseConfigProvider(configHandler)  {
    private var logging: LoggingWrapper

    init {
        this.logging = logging
    }

    override fun moduleName(): String {
        return "login"
    }

    /**
     * Get the login endpoint - the endpoint to request authorization from
     *
     * @return the endpoint path to obtain authorization through
     */
    val loginEndpoint: String
        get() = getStringWithVisibilityCheck("endpoint")

    /**
     * Get the login scope - the scope for the authorization token
     *
     * @return the scope field from the login module
     */
    val loginScope: String
        get() {
            val scope: String = getStringWithVisibilityCheck("scope")
            // Falls back to "query" when the key is missing, empty or the module is not visible.
            return if (scope.isNotEmpty()) scope else "query"
        }

    /**
     * Get the redirect URI - the mobile application URI you want to be redirected to
     * (For example the package name)
     *
     * @return the defined application URI in config, or nothing at all
     */
    val loginRedirectURI: String
        get() = getStringWithVisibilityCheck("redirect_URI")

    /**
     * Get the login client id - the client to authorize with
     *
     * @return the client_id to use in the request
     */
    val loginClientId: String
        get() {
            val clientId: String = getStringWithVisibilityCheck("client_id")
            // Same fallback rule as loginScope, with a fixed client id.
            return if (clientId.isNotEmpty()) clientId else "app-client.example"
        }
    /**
     * Gets the type of login.
     *
     * @return the corresponding LoginType. Defaults to ldap
     * @see LoginType
     */
    val loginType: LoginType
        get() {
            val loginTypeString: String = getStringWithVisibilityCheck("type",)
            return try {
                if (loginTypeString.isNotEmpty()) {
                    // Locale.ROOT keeps uppercasing locale-independent, so "ldap" maps to LDAP
                    // even under e.g. a Turkish device locale.
                    LoginType.valueOf(loginTypeString.uppercase(Locale.ROOT))
                } else {
                    LoginType.LDAP
                }
            } catch (e: IllegalArgumentException) {
                // An unknown name is logged and falls back to LDAP instead of throwing.
                logging.logError(
                    baseConfigTag + "_getLoginType() - no loginType found for loginTypeString: " + loginTypeString,
                    Throwable(e)
                )
                LoginType.LDAP
            }
        }
    /**
     * get the color of the login button from settings
     *
     * @return the returned color of the button, or 0 on error
     */
    val loginButtonColor: Int
        get() {
            val colorText: String = getStringWithVisibilityCheck("button_color")
            return if (colorText.isNotEmpty()) {
                try {
                    // Only IllegalArgumentException from an unparsable color is caught; it yields
                    // 0.
                    Color.parseColor(colorText)
                } catch (error: IllegalArgumentException) {
                    0
                }
            } else {
                0
            }
        }

    /**
     * get the text color of the button from settings
     *
     * @return the returned text color, or 0 on error
     */
    val loginButtonTextColor: Int
        get() {
            val colorText: String = getStringWithVisibilityCheck("button_text_color")
            // No emptiness check here: an empty string fails parsing and lands in the catch,
            // giving 0.
            return try {
                Color.parseColor(colorText)
            } catch (e: Exception) {
                0
            }
        }

    /**
     * get the login state from config
     *
     * @return the value from the config or "demo" if nothing was found
     */
    val loginState: String
        get() {
            val state: String = getStringWithVisibilityCheck("state")
            return if (state.isNotEmpty()) state else "demo"
        }

    /**
     * get the response type
     *
     * @return the response type, or default: "token id_token"
     */
    val loginResponseType: String
        get() {
            val responseType: String = getStringWithVisibilityCheck("response_type")
            // Falls back to "token id_token" when unset.
            return if (responseType.isNotEmpty()) responseType else "token id_token"
        }

    /**
     * get the response mode
     *
     * @return the value from the config or an empty string if nothing was found
     */
    val loginResponseMode: String
        get() {
            // Unlike most fields here, no fallback: an empty string when unset.
            return getStringWithVisibilityCheck("response_mode")
        }

    /**
     * the login hint
     *
     * @return the login_hint
     */
    val loginLoginHint: String
        get() {
            return getStringWithVisibilityCheck("login_hint")
        }

    /**
     * get the color of the [LoginScreenAsExternalToggle]
     *
     * @return color or 0 in error
     */
    val loginAsExternalToggleColor: Int
        get() {
            val colorText: String = getStringWithVisibilityCheck("login_as_external_toggle_color")
            return if (colorText.isNotEmpty()) {
                try {
                    Color.parseColor(colorText)
                } catch (error: IllegalArgumentException) {
                    0
                }
            } else 0
        }

    /**
     * get the color of the [LoginScreenAsStudentToggle]
     *
     * @return color or 0 in error
     */
    val loginAsStudentToggleColor: Int
        get() {
            val colorText: String = getStringWithVisibilityCheck("login_as_student_toggle_color")
            return if (colorText.isNotEmpty()) {
                try {
                    Color.parseColor(colorText)
                } catch (error: IllegalArgumentException) {
                    0
                }
            } else 0
        }

    /**
     * the extra scopes to add in OAuth2 to supply consent to
     *
     * @return a list of extra scopes to supply consent
     */
    val loginExtraScopesToConsent: MutableList<String?>
        get() {
            val scopes: String = getStringWithVisibilityCheck("extra_scopes_to_consent")
            val splitter: Regex = Regex(",")
            // Splits on commas with no limit and no trimming, e.g. "a,b" gives ["a", "b"]; a new
            // mutable list on each access.
            return ArrayList(listOf(*splitter.split(scopes, 0).toTypedArray()))
        }

}
