/*
 * Shows the detail screen for one Result that arrives in the fragment arguments under "result". It
 * hands the Result to the view model, binds it to the layout, and sets up the generic detail list
 * and the lecturer list. It also observes the view model's hideWhenEmptyArrays id, resolves it to
 * a string array and passes it back, which makes the view model rebuild its detail items. The
 * static bindStaffMembers and bindCardHeight methods forward to the Companion helpers, which
 * refill a list's adapter and switch a card between wrap and fill height.
 */
package com.velsazo.mijnstucommapp.ui.screens.results.detail;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.rocnijmegen.R;

import databinding.ResultFragmentDetailBinding;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ui.BaseFragment;
import app.ui.BindingListAdapter;

public final class ResultDetailFragment extends BaseFragment<ResultFragmentDetailBinding, ResultDetailViewModel> {
    public static final Companion Companion = new Companion();
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Does nothing when the list has no adapter yet or the list is null, so a null list keeps
         * the rows already shown. The adapter must be a BindingListAdapter, because the cast would
         * throw for any other type.
         */
        public final void setStaffMembers(RecyclerView recyclerView, List<StaffMember> list) {
            if (recyclerView.getAdapter() != null && list != null) {
                BindingListAdapter bindingListAdapter = (BindingListAdapter) recyclerView.getAdapter();
                if (bindingListAdapter != null) {
                    bindingListAdapter.replaceItems(list);
                }
            }
        }

        // 0 wraps the card around its content, anything else makes it fill its parent
        public final void setCardHeight(CardView cardView, int i) {
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            // -2 and -1 are ViewGroup.LayoutParams.WRAP_CONTENT and MATCH_PARENT. The params are
            // set again afterwards so the view lays itself out with the new height.
            if (i == 0) {
                i = -2;
            } else {
                i = -1;
            }
            layoutParams.height = i;
            cardView.setLayoutParams(layoutParams);
        }
    }

    private final void setupLecturersList() {
        BindingListAdapter bindingListAdapter;
        // The view model is registered as an extra binding for the lecturer rows, and it also
        // implements LecturerCardSource. Nested scrolling is switched off so this list moves with
        // the surrounding screen instead of scrolling on its own.
        bindingListAdapter = new BindingListAdapter(R.layout.lecturer_info_list_item);
        bindingListAdapter.setExtraBinding(64, this.viewModel);
        ((ResultFragmentDetailBinding) this.binding).lecturersList.setAdapter(bindingListAdapter);
        ((ResultFragmentDetailBinding) this.binding).lecturersList.setNestedScrollingEnabled(false);
    }

    /**
     * The observer is tied to the view lifecycle, so it is removed when the view is destroyed and
     * added again when the view is recreated.
     */
    private final void observeHiddenFields() {
        ((ResultDetailViewModel) this.viewModel).hideWhenEmptyArrays.observe(getViewLifecycleOwner(),
                (Observer<Integer>) integer -> loadStringArray(this, integer));
    }

    /**
     * Skips the update when the fragment has no context, for example when it is detached.
     * Otherwise it turns the array resource id into the field names, and setHideWhenEmptyFields
     * rebuilds the detail items with them.
     */
    private static final void loadStringArray(ResultDetailFragment resultDetailFragment, Integer num) {
        String[] stringArray;
        Context context = resultDetailFragment.getContext();
        if (context != null) {
            Resources resources = context.getResources();
            if (!(resources == null || (stringArray = resources.getStringArray(num.intValue())) == null)) {
                resultDetailFragment.viewModel.setHideWhenEmptyFields(stringArray);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Result result;
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // The Result is only used when the arguments hold the key and a non-null serializable
        // under it. Without it, the view model gets no result and the detail list gets no adapter.
        Boolean valueOf = arguments != null ? Boolean.valueOf(arguments.containsKey("result")) : null;
        if (valueOf != null && valueOf.booleanValue()) {
            Bundle arguments2 = getArguments();
            if ((arguments2 != null ? arguments2.getSerializable("result") : null) != null) {
                Bundle arguments3 = getArguments();
                if (arguments3 != null) {
                    result = (Result) arguments3.getSerializable("result");
                } else {
                    result = null;
                }
                if (result != null) {
                    this.viewModel.setResult(result);
                }
                ((ResultFragmentDetailBinding) this.binding).setResult(result);
                ((ResultFragmentDetailBinding) this.binding).detailList.setAdapter(new BindingListAdapter(R.layout.item_generic_detail));
                ((ResultFragmentDetailBinding) this.binding).detailList.setNestedScrollingEnabled(false);
            }
        }
        // Runs whether or not a Result was found, so the lecturer list always has an adapter and
        // the hidden-field array is always delivered.
        setupLecturersList();
        observeHiddenFields();
    }

    public static final void bindStaffMembers(RecyclerView recyclerView, List<StaffMember> list) {
        Companion.setStaffMembers(recyclerView, list);
    }

    public static final void bindCardHeight(CardView cardView, int i) {
        Companion.setCardHeight(cardView, i);
    }

    public void clearViews() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        // Clears viewCache after the base class has torn down the view.
        super.onDestroyView();
        clearViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.result_fragment_detail;
    }
}
