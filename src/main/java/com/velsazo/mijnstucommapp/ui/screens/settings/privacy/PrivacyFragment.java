/*
 * Shows the privacy statement screen. After the base fragment's setup, it pads the insets view for
 * the status bar and tints the progress bar with the view model's icon color. It then gives the
 * scroll view and the statement text an accessibility delegate. viewCache is emptied when the view
 * is destroyed.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.privacy;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.ui.BaseFragment;
import binding.PrivacyFragmentBinding;

import com.velsazo.mijnstucommapp.ui.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.system.ViewUtils;

public final class PrivacyFragment extends BaseFragment<PrivacyFragmentBinding, PrivacyViewModel> {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public PrivacyFragment() {
        super();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewUtils.applyStatusBarPadding(((PrivacyFragmentBinding) this.binding).insetsView);

        ProgressBar progressBar = ((PrivacyFragmentBinding) this.binding).pbPrivacy;
        ViewUtils.tintProgressBar(progressBar, this.viewModel.getIconColor());

        // Each of the two views gets its own delegate instance, and the array size and the loop
        // bound of 2 must change together.
        View[] views = new View[2];
        NestedScrollViewWithTransparentHeader scrollView = ((PrivacyFragmentBinding) this.binding).nsvwthPrivacy;
        views[0] = scrollView;
        TextView statementView = ((PrivacyFragmentBinding) this.binding).privacyStatement;
        views[1] = statementView;
        for (int i = 0; i < 2; i++) {
            ViewCompat.setAccessibilityDelegate(views[i], new AccessibilityDelegate());
        }
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Strips the click action and the clickable flag from a view's accessibility node, so
     * accessibility services do not offer these views as clickable.
     */
    public static final class AccessibilityDelegate extends AccessibilityDelegateCompat {
        AccessibilityDelegate() {
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
            // The default setup runs first because it can add the click action for a clickable
            // view, and the removal below must come after it.
            super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
            accessibilityNodeInfoCompat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            accessibilityNodeInfoCompat.setClickable(false);
        }
    }
}
