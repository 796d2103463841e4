package app.repository;

import androidx.lifecycle.LiveData;

import app.data.Resource;

import com.velsazo.mijnstucommapp.models.event.Event;

import java.util.ArrayList;

/**
 * The event calendar, in pages of 10 events.
 */
public final class EventRepository extends BaseViewModel {
    private static final int PAGE_SIZE = 10;

    /**
     * Start of the page requested last.
     */
    private int offset;

    /**
     * loadMore moves on one page; otherwise the first page is loaded again. A refresh forces a
     * network request past the cache.
     */
    public final LiveData<Resource<ArrayList<Event>>> fetchEvents(boolean loadMore, boolean isRefresh) {
        if (loadMore) {
            this.offset += PAGE_SIZE;
        } else {
            this.offset = 0;
        }
        return fetchLiveData(getApiService().getEvents(this.offset, PAGE_SIZE), isRefresh);
    }

    /**
     * Requests the current page again past the cache, so the cached events are up to date. The
     * response is ignored.
     */
    public final void refresh() {
        getApiService().getEvents(this.offset, PAGE_SIZE).execute(response -> {
        });
    }
}
