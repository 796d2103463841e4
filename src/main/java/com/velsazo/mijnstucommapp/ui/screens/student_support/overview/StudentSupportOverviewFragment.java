/*
 * Hosts the student support issue list. onViewCreated builds the adapter from the screen's view
 * model and the view's lifecycle owner, puts it on the list view, and adds a layout listener that
 * passes the list view's measured height to the adapter as its header height. It also pads the
 * header for the status bar and tints the progress bar with the view model's icon color. onResume
 * asks the view model for an unforced reload, so each return to the screen fetches again. The
 * static setIssues finds the adapter on the given list view and gives it the items, doing nothing
 * before an adapter is set.
 */
package com.velsazo.mijnstucommapp.ui.screens.student_support.overview;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleOwner;

import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

import adapters.StudentSupportIssueAdapter;

import app.ui.BaseFragment;
import app.ui.ScreenViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import databinding.StudentSupportOverviewFragmentBinding;

import app.system.ViewUtils;

public final class StudentSupportOverviewFragment extends BaseFragment<StudentSupportOverviewFragmentBinding, StudentSupportOverviewViewModel> {
    public static final StudentSupportOverviewFragmentCompanion companion = new StudentSupportOverviewFragmentCompanion();
    private StudentSupportIssueAdapter adapter;
    /**
     * Emptied in onDestroyView so nothing tied to the old view outlives it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Reads only the view's measured height; the eight layout coordinates are passed in but not
     * used.
     */
    private static final void updateHeaderHeight(StudentSupportIssueAdapter adapter, View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        if (adapter != null) {
            adapter.setHeaderHeight(view.getMeasuredHeight());
        }
    }

    /**
     * Needs the binding, so it runs from onViewCreated after the super call.
     */
    private final void setupAdapter() {
        ScreenViewModel screenViewModel = this.viewModel;
        StudentSupportOverviewViewModel studentSupportOverviewViewModel = (StudentSupportOverviewViewModel) screenViewModel;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Uses the view's lifecycle owner rather than the fragment's, so observers stop when the
        // view is destroyed, even though the fragment itself can live on.
        StudentSupportIssueAdapter issueAdapter = new StudentSupportIssueAdapter(studentSupportOverviewViewModel, viewLifecycleOwner);
        // Stored so onViewCreated can hand the same instance to attachLayoutListener.
        this.adapter = issueAdapter;
        ((StudentSupportOverviewFragmentBinding) this.binding).rvStudentSupportOverview.setAdapter(issueAdapter);
        ((StudentSupportOverviewFragmentBinding) this.binding).rvStudentSupportOverview.setNestedScrollingEnabled(false);
    }

    @Override 
    public void onResume() {
        super.onResume();
        // Each resume triggers loadIssues(false), which drops the previous repository source
        // before adding the new one.
        this.viewModel.reloadIssues();
    }

    @Override 
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupAdapter();
        // Must come after setupAdapter; with a null adapter every layout pass would skip the
        // header height update.
        attachLayoutListener(this.adapter);
        ViewUtils.applyStatusBarPadding(((StudentSupportOverviewFragmentBinding) this.binding).headerView);
        ProgressBar progressBar = ((StudentSupportOverviewFragmentBinding) this.binding).pbStudentSupportOverview;
        ViewUtils.tintProgressBar(progressBar, ((StudentSupportOverviewViewModel) this.viewModel).getIconColor());
    }

    /**
     * The listener fires on each layout, including the first, so the header height follows any
     * later size change of the list view.
     */
    private final void attachLayoutListener(final StudentSupportIssueAdapter adapter) {
        ((StudentSupportOverviewFragmentBinding) this.binding).rvStudentSupportOverview.addOnLayoutChangeListener((view, i, i2, i3, i4, i5, i6, i7, i8) -> updateHeaderHeight(adapter, view, i, i2, i3, i4, i5, i6, i7, i8));
    }

    /**
     * Scrolls the outer scroll container rather than the list view.
     */
    @Override 
    protected void scrollToTop() {
        ((StudentSupportOverviewFragmentBinding) this.binding).scrollContainer.smoothScrollTo(0, 0);
    }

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
        return R.layout.student_support_overview_fragment;
    }

    public static final void setIssues(RecyclerViewWithTransparentHeader recyclerView, List<Issue> list) {
        // Does nothing when the list view has no adapter yet, so the items are dropped if this
        // runs before setupAdapter.
        companion.applyIssues(recyclerView, list);
    }

    public static final class StudentSupportOverviewFragmentCompanion {
        private StudentSupportOverviewFragmentCompanion() {
        }

        public final void applyIssues(RecyclerViewWithTransparentHeader recyclerViewWithTransparentHeader, List<Issue> list) {
            StudentSupportIssueAdapter issueAdapter = (StudentSupportIssueAdapter) recyclerViewWithTransparentHeader.getAdapter();
            if (issueAdapter != null) {
                issueAdapter.setItems(list);
            }
        }
    }
}
