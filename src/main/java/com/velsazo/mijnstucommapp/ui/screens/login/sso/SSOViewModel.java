/*
 * Picks a URL parser by login type and uses it both to build the login URL and to extract an
 * access token from each page URL the web view finishes loading. When a non-blank token is found,
 * it is saved through LoginRepository, then loginSuccessEvent and finishEvent fire in that order.
 * setLoginStrategy is a precondition for getLoginUrl and handleRedirectUrl, because both read
 * loginStrategy, which starts as null.
 */
package com.velsazo.mijnstucommapp.ui.screens.login.sso;

import com.velsazo.mijnstucommapp.ui.screens.login.LoginType;

import app.repository.LoginRepository;
import app.system.LogCategory;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

public final class SSOViewModel extends ScreenViewModel {

    public static final Companion Companion = new Companion();

    public final SingleLiveEvent<Object> loginSuccessEvent;
    private final LoginRepository loginRepository;
    /**
     * Set only by setLoginStrategy and read by getLoginUrl and handleRedirectUrl.
     */
    private LoginUrlParser loginStrategy;

    public SSOViewModel(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
        loginSuccessEvent = new SingleLiveEvent<>();
    }

    public final void handleRedirectUrl(String url) {
        LoginUrlParser loginStrategy = this.loginStrategy;
        String accessToken = loginStrategy.parseAccessToken(url);
        // The token value itself is never written to the log, only a placeholder.
        logger.log(LogCategory.LOGIN, "onWebViewPageFinished: accessToken=<redacted>");
        // An empty or whitespace-only token means this page is not the redirect, so nothing is
        // saved and the login continues. The save happens before the events, so observers reacting
        // to success can already read the token.
        if (!kotlin.text.StringsKt.isBlank(accessToken)) {
            loginRepository.saveAccessToken(accessToken);
            loginSuccessEvent.call();
            finishEvent.call();
        }
    }

    public final void setLoginStrategy(kotlin.Pair<? extends LoginType, String> pair) {
        LoginUrlParser tokenUrlParser;
        LoginType loginType = pair.getFirst();
        String redirectUrl = pair.getSecond();
        // OAUTH gets TokenUrlParser and SURFCONEXT gets IdTokenUrlParser. Any other type throws,
        // so SSOActivity must only be started with one of these two. loginConfig comes from
        // ScreenViewModel.
        switch (loginType) {
            case OAUTH:
                tokenUrlParser = new TokenUrlParser(redirectUrl, loginConfig);
                break;
            case SURFCONEXT:
                tokenUrlParser = new IdTokenUrlParser(redirectUrl, loginConfig);
                break;
            default:
                throw new IllegalStateException(("The current LoginType (" + pair.getFirst() + ") is not supported for SSO").toString());
        }
        loginStrategy = tokenUrlParser;
    }

    public final String getLoginUrl() {
        LoginUrlParser loginStrategy = this.loginStrategy;
        return loginStrategy.getLoginUrl();
    }

    public static final class Companion {
        private Companion() {

        }
    }
}
