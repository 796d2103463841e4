/*
 * Renders the subscription wizard screen from its view model. Three observers fill one shared
 * results container with key-value buttons, search results or timetable options. Each render
 * clears the container first, so the latest emission replaces whatever list was shown. Item
 * bindings receive the view model directly so their layouts can call back into it, while key-value
 * clicks are wired here to selectKeyValue. Back presses go to the view model, which decides
 * whether to step back or finish.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velsazo.mijnstucommapp.models.timetable.KeyValue;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.models.timetable.TimetableOption;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;

import databinding.KeyValueItemBinding;
import databinding.SearchTimetableOptionItemBinding;
import databinding.WizardActivityBinding;
import databinding.WizardResultItemBinding;

import app.system.ViewUtils;

public class TimetableSubscriptionWizardActivity
        extends InjectableActivity<WizardActivityBinding, TimetableSubscriptionWizardViewModel>{


    private void renderTimetableOptions(ArrayList<TimetableOption> items) {
        binding.resultsContainer.removeAllViews();
        for (TimetableOption option : items) {
            // Inflated with attachToParent false and added explicitly below, so the container
            // supplies the layout params without the view being attached twice.
            SearchTimetableOptionItemBinding itemBinding = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.timetable_subscription_search_timetable_option_item,
                    binding.resultsContainer,
                    false
            );
            itemBinding.setOption(option);
            itemBinding.setViewModel(viewModel);
            // A lifecycle owner lets LiveData expressions in the item layout keep updating;
            // executePendingBindings then binds at once, so the view is complete when it is added.
            itemBinding.setLifecycleOwner(this);
            itemBinding.executePendingBindings();

            binding.resultsContainer.addView(itemBinding.getRoot());
        }
    }

    private void renderKeyValues(ArrayList<KeyValue> results) {
        binding.resultsContainer.removeAllViews();
        // A null list, which showKeyValues emits when a wizard item has no options, just leaves
        // the container empty.
        if (results == null) {
            return;
        }
        for (KeyValue result : results) {
            KeyValueItemBinding itemBinding = KeyValueItemBinding.inflate(getLayoutInflater(),
                    binding.resultsContainer,
                    false
            );
            itemBinding.setKeyValue(result);
            itemBinding.setViewModel(viewModel);
            itemBinding.setLifecycleOwner(this);
            itemBinding.executePendingBindings();

            // Selecting a key value makes the view model store the value as the next step's query
            // and load that step.
            itemBinding.button.setOnClickListener(v ->
                    onKeyValueClicked(result, v)
            );

            binding.resultsContainer.addView(itemBinding.getRoot());
        }
    }

    private void renderSearchResults(ArrayList<SearchResult> results) {
        binding.resultsContainer.removeAllViews();
        for (SearchResult result : results) {
            WizardResultItemBinding itemBinding = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.timetable_subscription_wizard_result_item,
                    binding.resultsContainer,
                    false
            );
            itemBinding.setResult(result);
            itemBinding.setViewModel(viewModel);
            itemBinding.setLifecycleOwner(this);
            itemBinding.executePendingBindings();

            binding.resultsContainer.addView(itemBinding.getRoot());
        }
    }

    private void onKeyValueClicked(KeyValue keyValue,View v) {
        viewModel.selectKeyValue(keyValue);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.timetable_subscription_wizard_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.tintProgressBar(binding.progressBar, viewModel.getIconColor());

        observeViewModel();
    }


    private void observeViewModel() {
        // getKeyValues() starts a wizard data request on every call, so this subscription issues
        // the first load. The observer also keeps keyValues active, which the view model's request
        // sources need to deliver their responses.
        viewModel.getKeyValues().observe(this, this::renderKeyValues);
        viewModel.timetableOptions.observe(this,this::renderTimetableOptions);
        viewModel.searchResults.observe(this, this::renderSearchResults);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system does not close the activity here. The view model
        // instead steps back, asks for confirmation, or fires its finish event at step zero.
        viewModel.onBackPressed();
    }

}
