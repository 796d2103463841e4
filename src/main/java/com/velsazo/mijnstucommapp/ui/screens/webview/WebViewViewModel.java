package com.velsazo.mijnstucommapp.ui.screens.webview;

import app.ui.ScreenViewModel;

/**
 * View model of WebViewActivity. The page is loaded by the activity itself, so the screen uses
 * only what every screen has (screen tracking, logging).
 */
public final class WebViewViewModel extends ScreenViewModel {
}
