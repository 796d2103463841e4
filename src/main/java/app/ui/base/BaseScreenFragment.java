package app.ui.base;

import android.os.Bundle;
import android.view.View;

import com.velsazo.mijnstucommapp.models.content.DynamicContent;
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;
import com.velsazo.mijnstucommapp.ui.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.Collections;
import java.util.List;

import app.system.ViewUtils;
import app.ui.BaseFragment;
import app.ui.BindingListAdapter;
import app.ui.binding.FragmentDynamicContentBinding;
import popup.DropdownDialog;

/**
 * Base of the dynamic content screens (regular pages and the education module): shows the page
 * named by the arguments "root_page_id" (the module's page) and "dynamic_content_page_id" (a child
 * page opened from an item), lists the items of the selected content, and lets the user pick
 * another content from a dialog when the page has several. A subclass says which kind of content
 * it shows in {@link #setupContentType()}.
 */
public abstract class BaseScreenFragment<B extends FragmentDynamicContentBinding, V extends DynamicContentViewModel>
        extends BaseFragment<B, V> {
    private BindingListAdapter<DynamicContentItem> itemsAdapter;
    private DropdownDialog<DynamicContent> contentDialog;

    /**
     * Sets the view model's contentType, which picks the config provider and the API service. It
     * runs before the page key is set, as setting the key loads the page.
     */
    protected abstract void setupContentType();

    /** Empties the subclass's cache of found views; there is none here. */
    public void clearFindViewByIdCache() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        itemsAdapter = new BindingListAdapter<>(R.layout.dynamic_content_item);
        // 64 is the item layout's binding variable id of the view model
        itemsAdapter.setExtraBinding(64, viewModel);
        binding.rvDynamicContent.setAdapter(itemsAdapter);
        binding.rvDynamicContent.setNestedScrollingEnabled(false);
        ViewUtils.setupSwipeRefresh(binding.swipeRefresh);
        ViewUtils.tintProgressBar(binding.pbDynamicContent, viewModel.getIconColor());
        binding.btnBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.dropdownCard.setDropdownCardRunnable(this::showContentDialog);

        viewModel.dynamicContent.observe(getViewLifecycleOwner(), this::showContent);
        viewModel.selectedDynamicContent.observe(getViewLifecycleOwner(), this::onContentSelected);

        setupContentType();
        Bundle arguments = getArguments();
        viewModel.setPageKey(argument(arguments, "root_page_id"), argument(arguments, "dynamic_content_page_id"));
    }

    /** The argument as text; null when it is missing. */
    private static String argument(Bundle arguments, String key) {
        Object value = arguments != null ? arguments.get(key) : null;
        return value != null ? value.toString() : null;
    }

    private void showContent(DynamicContent content) {
        List<DynamicContentItem> items = content != null && content.getItems() != null
                ? content.getItems() : Collections.emptyList();
        itemsAdapter.replaceItems(items);
    }

    /** Opens the dialog listing the page's contents, the selected one marked. */
    private void showContentDialog() {
        List<DynamicContent> contents = viewModel.dynamicContentList.getValue();
        if (contents == null || getContext() == null) {
            return;
        }
        contentDialog = new DropdownDialog<>(requireContext());
        contentDialog.setup(contents, R.layout.dynamic_content_dropdown_dialog_list_item, viewModel);
        contentDialog.setSelectedIndex(contents.indexOf(viewModel.selectedDynamicContent.getValue()));
        contentDialog.show();
    }

    /** A content was picked (or loaded): the card shows it and the dialog closes. */
    private void onContentSelected(DynamicContent content) {
        List<DynamicContent> contents = viewModel.dynamicContentList.getValue();
        if (contents != null && content != null) {
            binding.dropdownCard.setSelectedIndex(contents.indexOf(content));
        }
        if (contentDialog != null) {
            contentDialog.dismiss();
            contentDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (contentDialog != null) {
            contentDialog.dismiss();
            contentDialog = null;
        }
        super.onDestroyView();
    }
}
