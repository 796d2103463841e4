package com.velsazo.mijnstucommapp.ui.screens.login

/**
 * How users log in, as the config's login module names it (lower case): LDAP with a username and
 * password, the OAUTH and SURFCONEXT web log-ins, MSAL, DEMO with a form, and AUTO with stored
 * credentials.
 */
enum class LoginType {
    LDAP,
    OAUTH,
    SURFCONEXT,
    MSAL,
    DEMO,
    AUTO
}
