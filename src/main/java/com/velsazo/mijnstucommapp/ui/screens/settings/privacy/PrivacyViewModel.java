/*
 * Loads the privacy statement content from ContentRepository into a mediator and derives the
 * statement text, a message resource and a placeholder type from it. Each load detaches the
 * previous source first, so only the newest request updates content. A refresh asks the repository
 * to force the load. errorState follows the status of the latest delivery.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.privacy;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;

import com.velsazo.mijnstucommapp.models.content.Content;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.rocnijmegen.R;

import kotlin.text.StringsKt;

import app.repository.ContentRepository;
import app.data.Resource;

public final class PrivacyViewModel extends ScreenViewModel {
    private final MediatorLiveData<Content> content = new MediatorLiveData<>();
    /**
     * Kept so the next loadContent can detach it.
     */
    private LiveData<Resource<Content>> contentSource;

    private final ContentRepository repository = new ContentRepository();

    /**
     * Starts false, so no error message shows before the first delivery.
     */
    private final MutableLiveData<Boolean> errorState = new MutableLiveData<>(false);

    public PrivacyViewModel() {
        super(null, null, null, null, 15, null);

        loadContent(false);
    }

    /**
     * Example: error true gives the error text. Otherwise a non-blank description gives null,
     * meaning no message, and null content or a blank description gives the empty-state text.
     */
    private static final Integer resolveMessageResId(Boolean error, Content content) {
        if (error != null && error) {
            return R.string.fragment_privacy_error_text;
        }
        if (content != null) {
            String description = content.getDescription();
            if (description != null && !StringsKt.isBlank(description)) {
                return null;
            }
        }
        return R.string.fragment_privacy_empty_state_text;
    }

    private static final void onContentResource(PrivacyViewModel privacyViewModel, Resource resource) {
        // A null resource changes nothing.
        if (resource != null) {
            privacyViewModel.isBusy.setValue(Boolean.valueOf(resource.status == Status.LOADING));
            // Any non-error delivery resets errorState to false.
            privacyViewModel.errorState.setValue(Boolean.valueOf(resource.isError()));
            // Without data the previous content stays, so an error still shows the last loaded
            // statement.
            if (resource.hasData()) {
                ((MutableLiveData) privacyViewModel.content).setValue(resource.getData());
            }
        }
    }

    /**
     * force is false on construction and navigation, and true only from onRefresh.
     */
    private final void loadContent(boolean force) {
        if (this.contentSource != null) {
            this.content.removeSource(this.contentSource);
        }
        this.contentSource = this.repository.loadContent(ContentRepository.Companion.getPrivacyResId(), force);
        this.content.addSource(this.contentSource, resource -> onContentResource(this, resource));
    }

    public final LiveData<String> getStatement() {
        LiveData<String> liveDataMap = Transformations.map(this.content, item -> item.getDescription());
        return liveDataMap;
    }

    public final LiveData<Integer> getMessageResId() {
        return LiveDataCombiner.combine(this.errorState, this.content, (error, item) -> resolveMessageResId(error, item));
    }

    private static final PlaceholderType resolvePlaceholderType(PrivacyViewModel privacyViewModel, Content content, Boolean atRoot) {
        PlaceholderType type;
        // Offline always gives NO_INTERNET, even with content loaded. Online, a non-blank
        // description hides the placeholder and anything else gives NO_DATA.
        if (privacyViewModel.isOffline()) {
            type = PlaceholderType.NO_INTERNET;
        } else {
            if (content != null) {
                String description = content.getDescription();
                if (description != null && !StringsKt.isBlank(description)) {
                    return PlaceholderType.DONT_SHOW;
                }
            }
            type = PlaceholderType.NO_DATA;
        }
        return type;
    }

    public final LiveData<PlaceholderType> getPlaceholderType() {
        return LiveDataCombiner.combine(this.content, this.isInternetAvailable, (item, atRoot) -> resolvePlaceholderType(this, item, atRoot));
    }

    @Override
    public void onNavigationFinished() {
        loadContent(false);
    }

    @Override
    public void onRefresh() {
        // Marks a refresh as in progress before the forced reload.
        this.isRefreshing.setValue(Boolean.TRUE);
        loadContent(true);
    }
}
