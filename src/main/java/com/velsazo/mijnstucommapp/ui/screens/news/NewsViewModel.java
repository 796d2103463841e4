/*
 * Holds the paged news list for the news screens and turns it into display state. Each load swaps
 * the repository's paged LiveData in as the only source of the newsList mediator. Each page is
 * sorted by id, highest first, then appended to the list or used to replace it, while isBusy,
 * loadFailed and isLastPage follow the call. isLoadingMore and isLastPage gate loadNextPage, so
 * only one page request runs at a time and none runs after a short page. Empty-state text,
 * placeholder type, date labels and navigation come from the current list, and a forever observer
 * keeps swipe-to-refresh enabled only while the list has items.
 */
package com.velsazo.mijnstucommapp.ui.screens.news;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.data.Resource;
import app.repository.NewsRepository;
import app.system.AppProvider;
import app.system.DateTimeStringUtils;
import app.system.AppContextProvider;
import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderNews;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.rocnijmegen.R;

import kotlin.collections.CollectionsKt;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

public final class NewsViewModel
        extends ScreenViewModel {
    private final AppProvider dateTimeUtils;
    private final NewsRepository newsRepository;
    private final ConfigProviderNews configProviderNews;
    /**
     * Mediator that re-publishes the current page source; its value is the whole list shown, not
     * one page.
     */
    private final MediatorLiveData<List<News>> newsList;
    /**
     * The repository source now attached to newsList, kept so the next load can detach it first.
     */
    private LiveData<Resource<List<News>>> newsSource;
    private final MutableLiveData<Boolean> headerImageFailed;
    private final SingleLiveEvent<News> shareEvent;
    private final MutableLiveData<Boolean> loadFailed;
    /**
     * True from a loadNextPage request until the call completes or a page is stored; it blocks a
     * second page request while one is running.
     */
    private boolean isLoadingMore;
    /**
     * Set once a page of fewer than 10 items arrives; only onRefresh sets it back to false.
     */
    private boolean isLastPage;
    private final DateTimeStringUtils dateTimeStringUtils;
    /**
     * Registered with observeForever in the constructor and removed in onCleared, since a forever
     * observer has no lifecycle to end it.
     */
    private final Observer<List<News>> listObserver;
    private final AppContextProvider resourceUtils;

    public static final Companion Companion = new Companion();

    /**
     * The gradient is the opposite shade of the toolbar text: black text gives the white gradient,
     * any other setting the black one.
     */
    public final int getHeaderGradientRes() {
        return this.colorConfig.isToolbarTextColorBlack() ? R.drawable.header_gradient_white : R.drawable.header_gradient_black;
    }

    public final LiveData<Integer> getEmptyStateText() {
        // Each call builds a new combined LiveData from loadFailed, newsList and isInternetAvailable.
        return LiveDataCombiner.combineTriple(this.loadFailed, this.newsList, this.isInternetAvailable, (failed, items, isInternetAvailable) -> resolveEmptyStateText(failed, items, isInternetAvailable));
    }

    /**
     * Checked in this order: not at root with no items gives the no-internet text; otherwise a
     * failed call gives the unable-to-retrieve text; otherwise the plain empty text. A null flag
     * counts as false.
     */
    private static final int resolveEmptyStateText(Boolean failed, List items, Boolean isInternetAvailable) {
        return isInternetAvailable != null && !isInternetAvailable && (items == null || items.isEmpty()) ? R.string.fragment_news_no_internet_text : (failed != null && failed ? R.string.fragment_news_unable_to_retrieve_data : R.string.fragment_news_empty_state_text);
    }

    /**
     * The edit date is added only when the update lies more than one day after publication. For
     * example, published at 10:00 one day and updated at 11:00 the next: the update minus a day is
     * 11:00 on the publish day, which is after 10:00, so both dates show. If it was updated at
     * 09:00 the next day, only the publish date shows. A null update date also gives only the
     * publish date.
     */
    public final String formatPublishedDate(final News news) {
        DateTime dbDatePublished = AppProvider.toDateTime(news.getDatePublished());
        DateTime dbDateUpdated = AppProvider.toDateTime(news.getDateUpdated());
        String formattedDateCreated = DateTimeStringUtils.formatDate(dbDatePublished);
        if (dbDateUpdated != null && dbDateUpdated.minusDays(1).isAfter(dbDatePublished)) {
            String formattedDateEdited = DateTimeStringUtils.formatDateLong(dbDateUpdated);
            return formattedDateCreated + " " + AppContextProvider.getString(R.string.news_mutation_date) + " " + formattedDateEdited;
        } else {
            return formattedDateCreated;
        }
    }

    /**
     * Items from today get the today label plus the time. Older ones get the published-on label
     * plus the text from formatPublishedDate, which may include the edit date. Label and value are
     * joined with no separator, so any spacing must come from the string resource.
     */
    public final String formatPublishedLabel(final News news) {
        DateTime dbDatePublished = AppProvider.toDateTime(news.getDatePublished());
        String publishedAt;
        if (AppProvider.isToday(dbDatePublished)) {
            publishedAt = AppContextProvider.getString(R.string.news_published_today_at) + DateTimeStringUtils.formatTime(dbDatePublished);
        } else {
            String formattedDate = this.formatPublishedDate(news);
            publishedAt = AppContextProvider.getString(R.string.news_published_on) + formattedDate;
        }

        return publishedAt;
    }

    public final LiveData<PlaceholderType> getPlaceholderType() {
        // The outcome depends on isOffline() and the list, not on isConnected.
        return LiveDataCombiner.combineNonNull(this.newsList, this.isInternetAvailable, (items, isConnected) -> computePlaceholderType(this, items, isConnected));
    }

    @Override
    public void onRefresh() {
        // Clears isLastPage so paging can resume, and asks the repository to clear its current
        // data before loading.
        this.isRefreshing.setValue(true);
        this.isLastPage = false;
        this.loadNews(false, true);
    }

    @Override
    public void onNavigationFinished() {
        // Reloads without clearing or paging; the constructor has already started one such load.
        this.loadNews(false, false);
    }

    /**
     * Each call replaces the previous repository source of newsList. Every emission is handled
     * with the isLoadingMore value captured here.
     */
    private final void loadNews(boolean isLoadingMore, boolean clearCurrentData) {
        // isBusy is raised before the new source is attached; handleNewsResult then sets it again
        // on each emission.
        this.isBusy.setValue(true);
        if (this.newsSource != null) {
            // Detaching the old source first means a late result from a replaced call can no
            // longer overwrite the list.
            this.newsList.removeSource(this.newsSource);
        }
        this.newsSource = this.newsRepository.loadNextPage(isLoadingMore, clearCurrentData);
        this.newsList.addSource(this.newsSource, source -> handleNewsResult(this, isLoadingMore, source));
    }

    private static final void handleNewsResult(NewsViewModel viewModel, boolean isLoadingMore, Resource call) {
        // isBusy is true only while the call is in the LOADING state.
        viewModel.isBusy.setValue(call.status == Status.LOADING);
        // Only a successful call with non-null data changes the list; loading and error states
        // leave it as it was.
        if (call.isSuccess()) {
            List<News> news = (List<News>) call.getData();
            if (news != null) {
                viewModel.storeNews(isLoadingMore, news);
            }
        }

        // A complete call frees loadNextPage to request another page, whatever its result.
        if (call.isComplete()) {
            viewModel.isLoadingMore = false;
        }

        // Feeds the empty-state text: only a failed call is a retrieval failure, an empty answer is
        // no news.
        viewModel.loadFailed.setValue(call.isError());
    }

    public final boolean isLastPage() {
        return isLastPage;
    }

    private static final void updateHasNews(NewsViewModel viewModel, List items) {
        // Swipe-to-refresh is enabled only while the list has at least one item; a null list
        // counts as empty.
        viewModel.isSwipeEnabled.setValue(!(items == null || items.isEmpty()));
    }

    private final void storeNews(boolean isLoadingMore, List<? extends News> news) {
        // A page with fewer than 10 items is the last one.
        if (news.size() < 10) {
            this.isLastPage = true;
        }

        // Only the new page is sorted, by id from highest to lowest: ids 3, 9, 5 become 9, 5, 3.
        // Earlier pages keep their order.
        List<News> newsIds = new ArrayList<>(CollectionsKt.sortedWith(news, (first, second) -> Integer.compare(second.getId(), first.getId())));
        // Appending builds a new ArrayList from the old items plus the page, so observers receive
        // a new list object rather than a mutated one.
        if (this.newsList.getValue() != null && isLoadingMore) {
            ArrayList items = new ArrayList();
            List previousNewsValue = this.newsList.getValue();
            if (previousNewsValue != null) {
                items.addAll(CollectionsKt.toList(previousNewsValue));
            }

            items.addAll(newsIds);
            this.newsList.setValue(items);
        } else {
            // A first load, a refresh, or a load-more while no list exists yet replaces the list
            // outright.
            this.newsList.setValue(newsIds);
        }

        this.isLoadingMore = false;
    }
    
    public final void loadNextPage() {
        // Does nothing after the last page or while a page request is running; isLoadingMore is
        // set before loadNews, so a second scroll event cannot start another request.
        if (this.isLastPage) {
            return;
        }
        
        if (!this.isLoadingMore) {
            this.isLoadingMore = true;
            this.loadNews(true, false);
        }
    }

    public final MutableLiveData<Boolean> getHeaderImageFailed() {
        return this.headerImageFailed;
    }

    public final MediatorLiveData<List<News>> getNewsList() {
        return this.newsList;
    }

    public final SingleLiveEvent<News> getShareEvent() {
        return this.shareEvent;
    }

    public final boolean shouldShowNewsOverviewImages() {
        return this.configProviderNews.shouldShowNewsOverviewImages();
    }

    public final boolean shouldShowSubtitleInOverview() {
        return this.configProviderNews.shouldShowSubtitleInOverview();
    }

    public final void onShareClicked(News news) {
        // A null item is ignored; otherwise it is sent once through the single-shot share event.
        if (news != null) {
            this.shareEvent.setValue(news);
        }
    }

    public final void onNewsClick(final News newsItem) {
        this.openNewsDetail(newsItem.getId());
    }

    public final void openNewsDetail(final int id) {
        // The id is looked up in the loaded list, so nothing opens if that item is not loaded yet;
        // the found item is passed under the "news" key.
        News news = this.findNewsById(id);
        if (news != null) {
            this.navigateToScreen(R.id.action_News_to_NewsDetail, false, "news", news);
        }
    }

    public final void openNewsImage(final News news) {
        CharSequence imageUrl = news.getImageUrl();
        // The fullscreen image opens only when the item has a non-empty image URL.
        if (!(imageUrl == null || imageUrl.length() == 0)) {
            this.navigateToScreen(R.id.action_NewsDetail_to_FullscreenImage, false, "image_url", news.getImageUrl());
        }
    }

    public final int getToolbarColorRes() {
        // Dark mode always uses the gray color; otherwise a configured toolbar text color of -1
        // gives black and any other value gives white.
        if (this.isDarkModeActive()) {
            return R.color.grayb9;
        } else {
            return this.colorConfig.getToolbarTextColor() == -1 ? R.color.black : R.color.white;
        }
    }

    private final News findNewsById(int id) {
        // Linear scan that returns the first item with the id, or null when none matches or no
        // list is loaded.
        List<News> items = this.newsList.getValue();

        if (items != null) {
            for (News media : items) {
                if (media.getId() == id) {
                    return media;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        this.newsList.removeObserver(this.listObserver);
    }

    public NewsViewModel(final AppProvider dateTimeUtils, final DateTimeStringUtils dateTimeStringUtils, final AppContextProvider resourceUtils, final NewsRepository newsRepository, final ConfigProviderNews configProviderNews) {
        super();
        this.dateTimeUtils = dateTimeUtils;
        this.dateTimeStringUtils = dateTimeStringUtils;
        this.resourceUtils = resourceUtils;
        this.newsRepository = newsRepository;
        this.configProviderNews = configProviderNews;
        this.newsList = new MediatorLiveData<>();
        this.shareEvent = new SingleLiveEvent<>();
        this.headerImageFailed = new MutableLiveData<>(false);
        listObserver = list -> NewsViewModel.updateHasNews(this, list);
        this.loadFailed = new MutableLiveData<>(false);
        // The observer is registered before the first loadNews so swipe state follows the list
        // from its first value; loading starts as soon as the view model is built.
        this.newsList.observeForever(this.listObserver);

        this.loadNews(false, false);
    }

    /**
     * An empty list gives NO_INTERNET when isOffline() is true and NO_DATA otherwise; any items
     * give DONT_SHOW.
     */
    private static final PlaceholderType computePlaceholderType(NewsViewModel viewModel, List items, Boolean isConnected) {
        return viewModel.isOffline() && (items == null || items.isEmpty()) ? PlaceholderType.NO_INTERNET : (items != null && !items.isEmpty() ? PlaceholderType.DONT_SHOW : PlaceholderType.NO_DATA);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
