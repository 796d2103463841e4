/*
 * Pages through news items ten at a time from the student API, keeping the current offset in the
 * repository instance.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.models.news.News;

import app.data.Resource;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NewsRepository extends BaseViewModel {
    public static final Companion companion = new Companion(null);

    /**
     * Shared by both methods, but changed only by loadNextPage.
     */
    private int offset;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * A true forceRefresh advances the offset by one page of 10, and a false one goes back to 0.
     * For example, the calls false, true, true request offsets 0, 10 and 20.
     */
    public final MutableLiveData<Resource<List<News>>> loadNextPage(boolean forceRefresh, boolean isManualRefresh) {
        if (forceRefresh) {
            this.offset += 10;
        } else {
            this.offset = 0;
        }
        MutableLiveData<Resource<List<News>>> mutableLiveData = new MutableLiveData<>();
        fetch(getApiService().getNews(this.offset, 10), mutableLiveData, isManualRefresh);
        return mutableLiveData;
    }

    public final void refreshNews() {
        // The response is ignored
        getApiService().getNews(this.offset, 10).execute(response -> {
        });
    }
}
