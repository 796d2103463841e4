/*
 * Opens the app's Google Play beta test page: the view model appends the package name to a prefix
 * URL from string resources and hands the full URL to the intent helper.
 */
package com.velsazo.mijnstucommapp.ui.screens.beta_tester;

import app.system.AppContextProvider;
import app.system.CommonIntentsUtils;
import app.system.PackageInfoUtils;
import app.ui.ScreenViewModel;

import com.velsazo.rocnijmegen.R;

/** ViewModel for beta tester info. */
public final class BetaTesterViewModel extends ScreenViewModel {

    private final PackageInfoUtils packageInfoUtils;
    private final CommonIntentsUtils commonIntentsUtils;

    public BetaTesterViewModel(
            PackageInfoUtils packageInfoUtils,
            CommonIntentsUtils commonIntentsUtils) {
        super(null, null, null, null, 15, null);

        this.packageInfoUtils = packageInfoUtils;
        this.commonIntentsUtils = commonIntentsUtils;
    }

    public final void openBetaTestPage() {
        // The prefix is used as is and no separator is added, so it must end exactly where the
        // package name should start.
        String prefix = AppContextProvider.getString(R.string.google_play_beta_test_prefix_url);
        String url = prefix + packageInfoUtils.getPackageName();
        commonIntentsUtils.openUrl(url);
    }
}
