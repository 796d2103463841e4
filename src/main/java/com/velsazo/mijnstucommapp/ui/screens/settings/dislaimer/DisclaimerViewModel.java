/*
 * Loads the disclaimer from a ContentRepository and exposes it as LiveData the disclaimer screen
 * binds to. Each load detaches the mediator's previous repository source and attaches a fresh one,
 * and onDisclaimerResult copies every emission into isBusy, loadFailed and, on success, the
 * content. The description, the message resource and the placeholder type are all derived from
 * that content, the error flag and the inherited connectivity state.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.dislaimer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.models.content.Content;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.rocnijmegen.R;

import kotlin.jvm.functions.Function1;

import app.data.Resource;

import app.repository.ContentRepository;

import kotlin.text.StringsKt;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;

public final class DisclaimerViewModel extends ScreenViewModel {

    /**
     * Holds the last successfully loaded content and is fed only by the currently attached source.
     */
    private final MediatorLiveData<Content> disclaimer;
    /**
     * Kept so that the next load can detach it; it is null before the first load.
     */
    private LiveData<Resource<Content>> disclaimerSource;
    /**
     * True while the latest resource was an error; starts false.
     */
    private final MutableLiveData<Boolean> loadFailed;
    private final ContentRepository repository;

    public DisclaimerViewModel() {
        MediatorLiveData<Content> liveData = new MediatorLiveData<>();
        this.disclaimer = liveData;
        this.repository = new ContentRepository();
        this.loadFailed = new MutableLiveData<>(false);
        // Loads right away without forcing a refresh. onRefresh is the only caller here
        // that passes true.
        loadDisclaimer(false);
    }

    /**
     * The error text takes priority, even when older content is still held. Otherwise, for
     * example, a description of only spaces gives the empty-state text, and a non-blank one gives
     * null, meaning no message. A null flag counts as false.
     */
    private static final Integer resolveMessageRes(Boolean loadFailed, Content disclaimer) {
        boolean failed = loadFailed != null
                ? loadFailed
                : false;
        if (failed) {
            return R.string.fragment_disclaimer_error_text;
        }
        String description = disclaimer != null
                ? disclaimer.getDescription()
                : null;
        return description == null || StringsKt.isBlank(description)
                ? R.string.fragment_disclaimer_empty_state_text
                : null;
    }

    private static final String mapDescription(Function1 function, Content content) {
        return (String) function.invoke(content);
    }

    /**
     * isOffline() is checked first and overrides the content check. Otherwise a missing or blank
     * description gives NO_DATA, and any non-blank text gives DONT_SHOW.
     */
    private static final PlaceholderType resolvePlaceholder(DisclaimerViewModel disclaimerViewModel, Content disclaimer, Boolean online) {
        if (disclaimerViewModel.isOffline()) {
            return PlaceholderType.NO_INTERNET;
        }
        String description = disclaimer != null
                ? disclaimer.getDescription()
                : null;
        return description != null && !StringsKt.isBlank(description)
                ? PlaceholderType.DONT_SHOW
                : PlaceholderType.NO_DATA;
    }

    /**
     * Every call replaces the previous source of the mediator.
     */
    private final void loadDisclaimer(boolean forceRefresh) {
        this.isBusy.setValue(true);
        MediatorLiveData<Content> source = this.disclaimer;
        // Detaching first stops an earlier request from overwriting the result of this one.
        if (this.disclaimerSource != null) {
            source.removeSource(this.disclaimerSource);
        }
        LiveData<Resource<Content>> liveData = this.repository.loadContent(ContentRepository.Companion.getDisclaimerResId(), forceRefresh);
        this.disclaimerSource = liveData;
        DisclaimerViewModel disclaimerViewModel = this;
        // MediatorLiveData only forwards from its sources while it has an active observer, so
        // results arrive only once something observes disclaimer or a value derived from it.
        source.addSource(
                liveData,
                resource -> onDisclaimerResult(disclaimerViewModel, resource)
        );
    }

    /**
     * Null resources are ignored. isBusy is true only while the status is LOADING, and loadFailed
     * holds the error flag. disclaimer changes only on success, so an error keeps the last
     * content.
     */
    private static final void onDisclaimerResult(DisclaimerViewModel disclaimerViewModel, Resource<Content> resource) {
        if (resource == null) {
            return;
        }
        // For example, LOADING sets isBusy to true, and SUCCESS or ERROR sets it to false.
        disclaimerViewModel.isBusy.setValue(resource.status == Status.LOADING);
        disclaimerViewModel.loadFailed.setValue(resource.isError());
        if (resource.isSuccess()) {
            // A success that carries null data clears the content, and the derived values then
            // treat it as empty.
            disclaimerViewModel.disclaimer.setValue(resource.getData());
        }
    }

    @Override
    public void onRefresh() {
        this.isRefreshing.setValue(true);
        loadDisclaimer(true);
    }

    public final LiveData<String> getDescription() {
        // Each call creates a separate mapped LiveData that emits the description whenever
        // disclaimer changes.
        LiveData<String> description = Transformations.map(this.disclaimer, content -> mapDescription(DescriptionGetter.INSTANCE, content));
        return description;
    }

    public final LiveData<Integer> getMessageRes() {
        // A null result means no message should be shown.
        return LiveDataCombiner.combine(this.loadFailed, this.disclaimer, (failed, content) -> resolveMessageRes(failed, content));
    }

    public final LiveData<PlaceholderType> getPlaceholderType() {
        // Recomputed whenever either the content or isInternetAvailable emits.
        return LiveDataCombiner.combine(this.disclaimer, this.isInternetAvailable, (content, state) -> resolvePlaceholder(this, content, state));
    }

    @Override
    public void onNavigationFinished() {
        // Reloads without forcing and replaces the current source.
        loadDisclaimer(false);
    }
}
