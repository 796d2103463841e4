/*
 * Shows a student's exam registrations in a list with a tab bar above it. onViewCreated attaches
 * an ExamRegistrationAdapter built from the view model and the view lifecycle owner. It also pads
 * the toolbar, tints the progress bar, routes tab selections to the view model through a
 * TabSelectionListener and feeds each examItems emission to the adapter. Each onResume selects the
 * tab at the view model's tab index and then calls reload.
 */
package com.velsazo.mijnstucommapp.ui.screens.examregistration;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.tabs.TabLayout;
import com.velsazo.rocnijmegen.R;

import app.ui.BaseFragment;
import app.ui.TabSelectionListener;
import app.ui.binding.ExamRegistrationBinding;
import examlist.ExamRegistrationAdapter;
import app.system.ViewUtils;

import java.util.List;

/**
 * Het Fragment verantwoordelijk voor het weergeven van het overzicht van examens en de beschikbare registraties
 * voor een student.
 * Het erft over van [BaseFragment] en bevat de logica voor het tonen van de examenlijst, het observeren van het ViewModel
 * en het initialiseren van de `ExamRegistrationAdapter`.
 */
public final class ExamRegistrationFragment extends BaseFragment<ExamRegistrationBinding, ExamRegistrationViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.exam_registration_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ExamRegistrationViewModel vm = (ExamRegistrationViewModel) this.viewModel;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // The adapter also receives the view lifecycle owner, so anything it observes follows this
        // view's lifecycle.
        ExamRegistrationAdapter adapter = new ExamRegistrationAdapter(vm, viewLifecycleOwner);

        binding.rvExamRegistration.setAdapter(adapter);
        // Scrolling is handled by binding.scrollView, which is also the view that scrollToTop
        // moves, not by the RecyclerView.
        binding.rvExamRegistration.setNestedScrollingEnabled(false);

        ViewUtils.applyStatusBarPadding(binding.toolbar);
        ViewUtils.tintProgressBar(binding.pbExamRegistration, this.viewModel.getIconColor());

        setupTabLayout();
        observeExamItems(adapter);
    }

    private final void setupTabLayout() {
        binding.tabLayout.addOnTabSelectedListener(new TabSelectionListener(this.viewModel));
    }

    @Override
    public void onResume() {
        super.onResume();
        // getTabAt returns null for an index with no tab. Selection is then skipped, but reload
        // still runs on every resume.
        TabLayout.Tab tabAt = binding.tabLayout.getTabAt(this.viewModel.getTabIndex());
        if (tabAt != null) {
            tabAt.select();
        }
        this.viewModel.reload();
    }

    private final void observeExamItems(ExamRegistrationAdapter adapter) {
        this.viewModel.examItems.observe(getViewLifecycleOwner(), list -> bindAdapterList(adapter, list));
    }

    /**
     * The raw List from examItems goes to setItems without any check or copy.
     */
    private static final void bindAdapterList(ExamRegistrationAdapter adapter, List list) {
        adapter.setItems(list);
    }

    @Override
    protected void scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0);
    }

}
