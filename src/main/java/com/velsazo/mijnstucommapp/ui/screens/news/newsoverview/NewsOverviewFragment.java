/*
 * Shows the news list from NewsViewModel in a recycler view with swipe refresh and a tinted
 * progress bar. Once the view exists, it builds the adapter, wires the layout listener and
 * observes newsList with the view's lifecycle. Each list value is pushed into the adapter, and a
 * pending content item id in the arguments opens that item's detail once.
 */
package com.velsazo.mijnstucommapp.ui.screens.news.newsoverview;

import app.ui.BaseFragment;
import app.list.NewsOverviewAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import app.system.ViewUtils;
import app.ui.binding.NewsOverviewFragmentBinding;

import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NewsOverviewFragment
        extends BaseFragment<NewsOverviewFragmentBinding, NewsViewModel> {
    private NewsOverviewAdapter adapter;
    public Map<Integer, View> viewCache;

    
    public NewsOverviewFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    
    @Override
    protected int getLayoutId() {
        return R.layout.news_overview_fragment;
    }

    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is built for each created view and given the view model.
        this.adapter = new NewsOverviewAdapter(this.viewModel);
        ((NewsOverviewFragmentBinding) this.binding).rvNewsOverview.setAdapter(this.adapter);
        this.setupLayoutListener();
        ViewUtils.setupSwipeRefresh(((NewsOverviewFragmentBinding) this.binding).swipeRefresh);
        ProgressBar progressBar = ((NewsOverviewFragmentBinding) this.binding).pbNewsOverview;
        ViewUtils.tintProgressBar(progressBar, ((NewsViewModel) this.viewModel).getIconColor());
        this.observeNews();
    }

    private final void setupLayoutListener() {
        ((NewsOverviewFragmentBinding) this.binding).rvNewsOverview.addOnLayoutChangeListener((View.OnLayoutChangeListener) (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onListLayoutChanged(this, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    private final void observeNews() {
        ((NewsViewModel) this.viewModel).getNewsList().observe(this.getViewLifecycleOwner(), item -> NewsOverviewFragment.onNewsChanged(this, item));
    }

    private final void showNews(List<? extends News> news) {
        NewsOverviewAdapter newsAdapter = this.adapter;
        // Items are submitted before the detail is opened, because openNewsDetail looks the id up
        // in the view model's list, which already holds this value.
        newsAdapter.submitItems((Iterable) news);
        Bundle arguments = this.getArguments();
        if (arguments != null && arguments.containsKey("content_item_id")) {
            int id = arguments.getInt("content_item_id");
            ((NewsViewModel) this.viewModel).openNewsDetail(id);
            // Removing the key makes the detail open only once, not again on each later list
            // emission.
            arguments.remove("content_item_id");
        }
    }

    private static final void onListLayoutChanged(NewsOverviewFragment fragment, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        NewsOverviewAdapter newsAdapter = fragment.adapter;
        // v is the news list itself, so the header becomes as tall as the whole measured list
        // view.
        newsAdapter.setHeaderHeight(v.getMeasuredHeight());
    }

    private static final void onNewsChanged(NewsOverviewFragment fragment, List it) {
        fragment.showNews(it);
    }

    public void _$_clearFindViewByIdCache() {
        // Called from onDestroyView so no views of a destroyed layout stay in the map.
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }
    
}
