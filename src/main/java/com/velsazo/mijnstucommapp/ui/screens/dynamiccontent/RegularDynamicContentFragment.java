/*
 * Shows the shared dynamic content screen with content type "dynamicContent", which selects the
 * default provider and repository. The view cache is emptied when the view is destroyed.
 */
package com.velsazo.mijnstucommapp.ui.screens.dynamiccontent;

import android.view.View;

import app.ui.base.BaseScreenFragment;

import app.ui.binding.FragmentDynamicContentBinding;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows regular dynamic content pages.
 */
public final class RegularDynamicContentFragment
        extends BaseScreenFragment<FragmentDynamicContentBinding, DynamicContentViewModel> {
   /**
    * Cleared in onDestroyView so no views are held after the view is gone.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearFindViewByIdCache() {
      this.viewCache.clear();
   }

    @Override
    protected void setupContentType() {
       ((DynamicContentViewModel) this.viewModel).contentType.setValue("dynamicContent");
   }

    @Override
    public void onDestroyView() {
       super.onDestroyView();
       this.clearFindViewByIdCache();
   }
}
