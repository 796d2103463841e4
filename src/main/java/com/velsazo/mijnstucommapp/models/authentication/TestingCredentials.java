package com.velsazo.mijnstucommapp.models.authentication;

/**
 * Credentials that fill the login form for testing in a given environment (see
 * EnvironmentUtils.getTestingCredentials). When isLoginNeeded is FALSE the access token is used
 * directly and no login request is needed.
 */
public final class TestingCredentials {
    private String username;
    private String password;
    private String accesstoken;
    private Boolean isLoginNeeded;

    public TestingCredentials() {
    }

    public TestingCredentials(String username, String password, String accesstoken, Boolean isLoginNeeded) {
        this.username = username;
        this.password = password;
        this.accesstoken = accesstoken;
        this.isLoginNeeded = isLoginNeeded;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    /** Null counts as "login needed" for the caller. */
    public Boolean isLoginNeeded() {
        return isLoginNeeded;
    }
}
