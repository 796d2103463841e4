/*
 * Binds the buddy start layout to BuddyStartViewModel through BaseFragment; apart from choosing
 * the layout, it only empties its view cache once the base class has torn down the view.
 */
package com.velsazo.mijnstucommapp.ui.screens.buddy.master.start;

import android.view.View;

import com.velsazo.rocnijmegen.R;

import databinding.BuddyStartBinding;

import app.ui.BaseFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BuddyStartFragment extends BaseFragment<BuddyStartBinding, BuddyStartViewModel> {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override

    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override

    protected int getLayoutId() {
        return R.layout.buddy_start_fragment;
    }
}
