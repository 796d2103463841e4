/*
 * Shows the enrollment progress list in a RecyclerView and lets the user pick a progress from a
 * dropdown dialog. onViewCreated builds the dialog and the adapter, then observeViewModel wires
 * the view model to them. A change of selected progress updates the adapter and closes the dialog.
 * A selected-index event opens the dialog at that position. A progress passed in the arguments is
 * preselected, and onDestroyView closes the dialog with the view.
 */
package com.velsazo.mijnstucommapp.ui.screens.registration;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.rocnijmegen.R;

import app.ui.BaseFragment;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import databinding.RegistrationFragmentBinding;

import popup.ProgressDropdownDialog;

import enrollment.ProgressAdapter;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.system.ViewUtils;

public final class RegistrationFragment extends BaseFragment<RegistrationFragmentBinding, RegistrationViewModel> {
    /**
     * Holds no state or members of its own.
     */
    public static final Companion companion = new Companion(null);
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    private ProgressAdapter adapter;
    private ProgressDropdownDialog<EnrollmentProgress> dropdownDialog;

    /**
     * Throws UninitializedPropertyAccessException if called before onViewCreated assigns
     * dropdownDialog; the throw helper never returns, so the null assignments after it are never
     * reached.
     */
    private final void showDropdown(Integer num) {
        ProgressDropdownDialog<EnrollmentProgress> progressDropdownDialog = this.dropdownDialog;
        ProgressDropdownDialog<EnrollmentProgress> progressDropdownDialog2 = null;
        if (progressDropdownDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dropdownDialog");
            progressDropdownDialog = null;
        }
        // The position comes as is from selectIndexOf, so it is null before a list loads and -1
        // for a progress not in the list.
        progressDropdownDialog.setSelectedPosition(num);
        ProgressDropdownDialog<EnrollmentProgress> progressDropdownDialog3 = this.dropdownDialog;
        if (progressDropdownDialog3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dropdownDialog");
        }
        else {
            progressDropdownDialog2 = progressDropdownDialog3;
        }
        progressDropdownDialog2.show();
    }

    /**
     * Must run after dropdownDialog and the adapter exist, because these observers use them. The
     * observers are bound to the view lifecycle, and the two on the same LiveData run in the order
     * added: the adapter update runs first, then the dialog is dismissed.
     */
    private final void observeViewModel(final ProgressAdapter progressAdapter) {
        ((RegistrationViewModel) viewModel).getSelectedProgressLive().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                RegistrationFragment.updateAdapterSelection(progressAdapter, (EnrollmentProgress) obj);
            }
        });
        final RegistrationFragment registrationFragment = this;
        ((RegistrationViewModel) viewModel).getSelectedProgressLive().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                RegistrationFragment.dismissDropdown(registrationFragment, (EnrollmentProgress) obj);
            }
        });
        SingleLiveEvent<Integer> selectedIndexLive = ((RegistrationViewModel) this.viewModel).getSelectedIndexLive();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        selectedIndexLive.observe(viewLifecycleOwner, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                RegistrationFragment.showDropdownAt(registrationFragment, (Integer) obj);
            }
        });
    }

    private static final void updateAdapterSelection(ProgressAdapter progressAdapter, EnrollmentProgress enrollmentProgress) {
        Intrinsics.checkNotNullParameter(progressAdapter, "$adapter");
        progressAdapter.setSelectedProgress(enrollmentProgress);
    }

    /**
     * Dismisses whatever progress was chosen; the value itself isn't used.
     */
    private static final void dismissDropdown(RegistrationFragment registrationFragment, EnrollmentProgress enrollmentProgress) {
        Intrinsics.checkNotNullParameter(registrationFragment, "this$0");
        Dialog dialog = registrationFragment.dropdownDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dropdownDialog");
            dialog = null;
        }
        dialog.dismiss();
    }

    private static final void showDropdownAt(RegistrationFragment registrationFragment, Integer num) {
        Intrinsics.checkNotNullParameter(registrationFragment, "this$0");
        registrationFragment.showDropdown(num);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.registration_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // A new dialog is built each time the view is created; onDestroyView dismisses the
        // previous one.
        this.dropdownDialog = new ProgressDropdownDialog<>(getContext());
        ProgressDropdownDialog<EnrollmentProgress> progressDropdownDialog = this.dropdownDialog;
        ProgressAdapter progressAdapter = null;
        if (progressDropdownDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dropdownDialog");
            progressDropdownDialog = null;
        }
        progressDropdownDialog.initialize(((RegistrationViewModel) this.viewModel).getProgressListLive(), R.layout.registration_dropdown_dialog_item, this.viewModel);
        ScreenViewModel screenViewModel = this.viewModel;
        Intrinsics.checkNotNullExpressionValue(screenViewModel, "viewModel");
        this.adapter = new ProgressAdapter((RegistrationViewModel) screenViewModel);
        ProgressAdapter progressAdapter2 = this.adapter;
        if (progressAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            progressAdapter2 = null;
        }
        ((RegistrationFragmentBinding) this.binding).rvRegistration.setAdapter(progressAdapter2);
        ViewUtils.setupSwipeRefresh(((RegistrationFragmentBinding) this.binding).srlRegistration);
        ProgressBar progressBar = ((RegistrationFragmentBinding) this.binding).pbRegistration;
        Intrinsics.checkNotNullExpressionValue(progressBar, "binding.pbRegistration");
        ViewUtils.tintProgressBar(progressBar, this.viewModel.getIconColor());
        ProgressAdapter progressAdapter3 = this.adapter;
        if (progressAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        else {
            progressAdapter = progressAdapter3;
        }
        // Called only after both dropdownDialog and the adapter are assigned, as the observers
        // require.
        observeViewModel(progressAdapter);
        Boolean valueOf = getArguments() != null ? Boolean.valueOf(getArguments().containsKey("enrollment_progress")) : null;
        // Throws NullPointerException when the fragment has no arguments bundle, so one must
        // always be supplied.
        Intrinsics.checkNotNull(valueOf);
        if (valueOf.booleanValue()) {
            Serializable serializable = null;
            // Only a non-null stored value is applied; a Serializable of another type would throw
            // ClassCastException on the cast.
            if ((getArguments() != null ? getArguments().getSerializable("enrollment_progress") : null) != null) {
                Bundle arguments = getArguments();
                if (arguments != null) {
                    serializable = arguments.getSerializable("enrollment_progress");
                }
                EnrollmentProgress enrollmentProgress = (EnrollmentProgress) serializable;
                if (enrollmentProgress != null) {
                    // The next completed load keeps this selection only if the loaded list
                    // contains an equal item; otherwise it falls back to the first item.
                    this.viewModel.setSelectedProgress(enrollmentProgress);
                }
            }
        }
    }

    @Override
    protected void scrollToTop() {
        ((RegistrationFragmentBinding) this.binding).rvRegistration.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        // The null check avoids the uninitialized-property throw when the view was destroyed
        // before onViewCreated assigned the dialog.
        if (this.dropdownDialog != null) {
            this.dropdownDialog.dismiss();
        }
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    public static final class Companion {
        /**
         * The marker parameter is ignored; it only gives public access to the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
