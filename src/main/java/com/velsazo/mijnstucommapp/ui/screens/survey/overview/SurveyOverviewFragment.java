/*
 * Shows open surveys in a RecyclerView bound to SurveyOverviewViewModel. onViewCreated installs
 * the list adapter, passes the view model into each item, sets up swipe refresh and tints the
 * placeholder. onResume reloads the list. The two static helpers take a view and a value;
 * setSurveys needs the adapter from onViewCreated to already be in place.
 */
package com.velsazo.mijnstucommapp.ui.screens.survey.overview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.BindingListAdapter;
import databinding.SurveyOverviewFragmentBinding;
import app.system.DateTimeStringUtils;
import app.system.ViewUtils;

import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.rocnijmegen.R;

import java.util.List;

public class SurveyOverviewFragment extends HiltBaseFragment<SurveyOverviewFragmentBinding, SurveyOverviewViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.survey_overview_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so surveys completed elsewhere drop off the list.
        viewModel.reload();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BindingListAdapter adapter = new BindingListAdapter<>(R.layout.fragment_survey_overview_list_item);
        // Bind the view model into each list item
        adapter.setExtraBinding(64, viewModel);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);

        ViewUtils.setupSwipeRefresh(binding.swipeRefresh);
        ViewUtils.tintProgressBar(binding.placeholder, viewModel.getIconColor());
    }

    public static void setSurveys(RecyclerView recyclerView, List<Survey> surveys) {
        // Returns without change when the adapter is not yet set, such as before onViewCreated.
        if (surveys == null || recyclerView == null || recyclerView.getAdapter() == null) return;
        ((BindingListAdapter) recyclerView.getAdapter()).replaceItems(surveys);
    }

    public static void setValidUntil(TextView tv, String validUntil) {
        // Formats the date and puts it into the survey_valid_until string.
        tv.setText(tv.getContext().getString(R.string.survey_valid_until, DateTimeStringUtils.formatDate(validUntil)));
    }

    @Override
    protected void scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0);
    }
}
