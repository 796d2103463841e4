/*
 * Binds the study progress overview screen to its view model. On view creation it attaches a
 * StudyProgressAdapter to the recycler view, builds a page indicator decoration and a dropdown
 * dialog over the programme list, then observes three view model streams: programme-count
 * visibility toggles the indicator, a scroll target opens the dialog at that position, and a
 * selected index scrolls the list and dismisses the dialog. A PageChangeAccessibilityDelegate on
 * the root view passes scroll events to the adapter. A static AdapterUpdater pushes new item lists
 * into whichever StudyProgressAdapter a recycler view holds.
 */
package com.velsazo.mijnstucommapp.ui.screens.studyprogress.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.rocnijmegen.R;

import app.ui.BaseFragment;
import databinding.StudyProgressOverviewBinding;
import studyprogress.StudyProgressAdapter;
import app.system.ViewUtils;
import widgets.PageIndicatorDecoration;
import popup.ProgressDropdownDialog;

import java.util.List;

public final class StudyProgressOverviewFragment extends BaseFragment<StudyProgressOverviewBinding, StudyProgressOverviewViewModel> {

    private ProgressDropdownDialog<StudyProgress> dropdownDialog;
    private PageIndicatorDecoration pageIndicator;

    public StudyProgressOverviewFragment() {
        super();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final StudyProgressAdapter adapter = new StudyProgressAdapter(viewModel, getViewLifecycleOwner());
        pageIndicator = new PageIndicatorDecoration(viewModel.getPageIndexColor());
        binding.recyclerView.setAdapter(adapter);
        ViewUtils.applyStatusBarPadding(binding.placeholder);
        ViewUtils.tintProgressBar(binding.pbStudyProgressOverview, viewModel.getIconColor());

        dropdownDialog = new ProgressDropdownDialog<>(getContext());
        dropdownDialog.initialize(viewModel.getStudyProgrammes(), R.layout.studyprogress_dropdown_dialog_list_item, viewModel);

        // dropdownDialog is assigned before the observers are registered, because
        // showDropdownDialog and closeDropdownDialog both dereference it.
        observeViewModel();
        installAccessibilityDelegate(adapter);

        // Lets the language detector run its check, so a changed content language reloads the
        // disclaimer through the view model's callback; the same check repeats after state
        // restore.
        viewModel.refreshLanguage();
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        viewModel.refreshLanguage();
    }

    private void installAccessibilityDelegate(final StudyProgressAdapter adapter) {
        binding.getRoot().setAccessibilityDelegate(new PageChangeAccessibilityDelegate(adapter));
    }

    private void observeViewModel() {
        final StudyProgressOverviewFragment fragment = this;

        viewModel.getMultipleProgrammesVisibility().observe(getViewLifecycleOwner(), it -> fragment.updatePageIndicator(it));
        viewModel.getScrollTarget().observe(getViewLifecycleOwner(), it -> fragment.showDropdownDialog(it));
        viewModel.getSelectedIndex().observe(getViewLifecycleOwner(), it -> fragment.closeDropdownDialog(it));
    }

    /**
     * The count check keeps repeated true values from adding the indicator twice. It treats any
     * existing decoration as the indicator, so this relies on pageIndicator being the only
     * decoration on the list.
     */
    private void updatePageIndicator(boolean showPageIndicator) {
        if (showPageIndicator && binding.recyclerView.getItemDecorationCount() == 0) {
            binding.recyclerView.addItemDecoration(pageIndicator);
        } else if (!showPageIndicator) {
            binding.recyclerView.removeItemDecoration(pageIndicator);
        }
    }

    /**
     * A null index skips the scroll but still dismisses the dialog. An IllegalArgumentException
     * from the scroll is logged rather than thrown, so the dismiss below always runs.
     */
    private void closeDropdownDialog(final Integer selectedIndex) {
        try {
            if (selectedIndex != null) {
                binding.recyclerView.smoothScrollToPosition(selectedIndex);
            }
        } catch (IllegalArgumentException ex) {
            final String msg = tag + "_closeDropdownDialog() - something went wrong: " + ex.getMessage();
            viewModel.logger.logError(msg, new Exception(ex));
        }
        dropdownDialog.dismiss();
    }

    private void showDropdownDialog(final Integer selectedIndex) {
        dropdownDialog.setSelectedPosition(selectedIndex);
        dropdownDialog.show();
    }

    @Override
    protected void scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_progress_overview_fragment;
    }

    /**
     * Does nothing when the recycler view has no adapter. Any adapter it does hold must be a
     * StudyProgressAdapter, or the cast throws ClassCastException.
     */
    public static void submitItems(final RecyclerView recyclerView, final List<StudyProgress> dataItems) {
        adapterUpdater.updateAdapterItems(recyclerView, dataItems);
    }

    public static final AdapterUpdater adapterUpdater = new AdapterUpdater();

    public static final class AdapterUpdater {

        private AdapterUpdater() {
        }

        public void updateAdapterItems(final RecyclerView recyclerView, final List<StudyProgress> dataItems) {
            if (recyclerView.getAdapter() != null) {
                final StudyProgressAdapter adapter = (StudyProgressAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.updateItems(dataItems);
                }
            }
        }
    }
}
