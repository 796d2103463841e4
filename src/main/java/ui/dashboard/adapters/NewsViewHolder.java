/*
 * Sets up the dashboard news card as a nested recycler of news items that snaps one item at a
 * time. A page indicator is shown only while the view model reports more than one news item. A
 * scroll listener records the selected index in the view model, and the constructor scrolls back
 * to that stored index, so a recreated holder opens on the same item. Later news emissions replace
 * the adapter's items through setNews.
 */
package ui.dashboard.adapters;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.ui.BindingListAdapter;
import app.ui.binding.NewsCardBinding;

import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import widgets.PageIndicatorDecoration;

public final class NewsViewHolder extends RecyclerView.ViewHolder {
    private final NewsCardBinding binding;
    private final DashboardViewModel viewModel;
    private final LifecycleOwner lifecycleOwner;

    private final PageIndicatorDecoration itemDecoration;


    public NewsViewHolder(NewsCardBinding binding, DashboardViewModel viewModel, LifecycleOwner lifecycleOwner) {
        super(binding.getRoot());

        this.binding = binding;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;

        binding.setLifecycleOwner(this.lifecycleOwner);

        // One decoration instance is kept so that the same object can be removed again in
        // setDecorationEnabled.
        itemDecoration = new PageIndicatorDecoration(viewModel.getPageIndexColor());

        BindingListAdapter<News> adapter = new BindingListAdapter<>(R.layout.dashboard_news_recycler_card_item);
        adapter.setExtraBinding(64, viewModel);
        binding.dashboardNewsRecycler.setAdapter(adapter);
        binding.dashboardNewsRecycler.setNestedScrollingEnabled(false);

        new PagerSnapHelper().attachToRecyclerView(binding.dashboardNewsRecycler);

        attachScrollListener(binding, viewModel);
        // The adapter and scroll listener are attached before the position is restored. The index
        // comes from the listener's earlier updates to the view model.
        scrollToPosition(viewModel.getSelectedIndex());

        observeEvents();

        binding.executePendingBindings();
    }

    private void setDecorationEnabled(boolean show) {
        // The count check stops repeated true emissions from stacking the indicator.
        if (show && binding.dashboardNewsRecycler.getItemDecorationCount() == 0) {
            binding.dashboardNewsRecycler.addItemDecoration(itemDecoration);
        } else if (!show) {
            binding.dashboardNewsRecycler.removeItemDecoration(itemDecoration);
        }
    }

    private void observeEvents() {
        viewModel.hasMultipleNews().observe(lifecycleOwner, (Boolean show) -> {
            setDecorationEnabled(show);
        });

        viewModel.getNewsLiveData().observe(lifecycleOwner, this::setNews);
    }

    private void attachScrollListener(final NewsCardBinding binding, final DashboardViewModel viewModel) {
        binding.dashboardNewsRecycler.addOnScrollListener(new NewsScrollListener(viewModel));
    }

    private void scrollToPosition(int position) {
        binding.dashboardNewsRecycler.scrollToPosition(position);
    }

    public final void setNews(List<? extends News> news) {
        BindingListAdapter adapter = (BindingListAdapter) binding.dashboardNewsRecycler.getAdapter();
        if (adapter != null) {
            adapter.replaceItems(news);
        }
    }
}
