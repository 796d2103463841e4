package com.velsazo.mijnstucommapp.ui.screens.buddy.master.start;

import app.ui.ScreenViewModel;

import com.velsazo.rocnijmegen.R;

import kotlin.jvm.internal.Intrinsics;

public final class BuddyStartViewModel extends ScreenViewModel {
    public final void navigateToProfile() {
        // Only an explicit true counts. A null value is treated as not opened via the bottom bar.
        boolean isOpenedViaBottomBar = Intrinsics.areEqual(this.isFragmentOpenedViaBottomBar.getValue(), (Object) true);
        scrollToTopEvent.clearValue();
        ScreenViewModel.navigateToScreen$default(this, R.id.BuddyProfile, isOpenedViaBottomBar, null, null, 12, null);
    }

    public BuddyStartViewModel() {
        super();
    }
}
