package com.velsazo.mijnstucommapp.ui.screens.buddy.master.start;

import app.ui.ScreenViewModel;

import com.velsazo.rocnijmegen.R;

import kotlin.jvm.internal.Intrinsics;

public final class BuddyStartViewModel extends ScreenViewModel {
    public final void navigateToProfile() {
        // Only an explicit true counts. A null value is treated as not opened via the bottom bar.
        boolean isOpenedViaBottomBar = Intrinsics.areEqual(this.isFragmentOpenedViaBottomBar.getValue(), (Object) true);
        // The graph's action of this id takes the start screen off the back stack; going back
        // first would close this screen before it could navigate.
        ScreenViewModel.navigateToScreen$default(this, R.id.BuddyProfile, isOpenedViaBottomBar, null, null, 12, null);
    }

    public BuddyStartViewModel() {
        super();
    }
}
