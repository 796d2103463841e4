/*
 * Loads the content pages for one page key and exposes them, plus the current page and derived
 * LiveData, to a dynamic content screen: title, subtitle, back button, placeholder, empty-state
 * text and dropdown titles. setPageKey writes pageKey, whose forever observer calls
 * updateSelection and then loadDynamicContent. That method attaches the repository's fetch
 * LiveData as a source of dynamicContentList, and onContentResponse writes the list, the selection
 * and the busy and offline flags. contentType must be set before the first page key, because only
 * its observer creates dynamicContentRepository. The constructor registers forever observers, and
 * onCleared removes them.
 */
package com.velsazo.mijnstucommapp.ui.screens.dynamiccontent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderDynamicContent;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderEducation;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems;
import com.velsazo.mijnstucommapp.data.config.DefaultConfigProviderDynamicContent;
import com.velsazo.mijnstucommapp.models.content.DynamicContent;
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem;
import com.velsazo.rocnijmegen.R;

import app.repository.DynamicContentRepository;
import app.data.Resource;
import app.system.AppContextProvider;
import app.system.CommonIntentsUtils;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;


import dropdown.DropdownCardLine;
import dropdown.DropdownCardSection;
import dropdown.DropdownLineType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * isBusy, isSwipeEnabled, isRefreshing, isInternetAvailable, logger, screenClassName and
 * navigateToScreen are not declared here and come from ScreenViewModel.
 */
public final class DynamicContentViewModel extends ScreenViewModel {

    public static final Companion Companion = new Companion(null);

    /**
     * Stored by setPageKey. updateSelection falls back to it when pageKey turns null, and
     * isBackVisible compares against it.
     */
    private String initialPageKey;
    /**
     * Null until contentType first emits, then rebuilt on every content type change from that
     * type's config provider.
     */
    private DynamicContentRepository dynamicContentRepository;
    /**
     * Holds the app language at the last successful non-empty load, not a page key.
     * hasLanguageChanged compares it to decide whether a load must be forced.
     */
    private String lastLoadedKey;
    private final CommonIntentsUtils commonIntentsUtils;
    public final MediatorLiveData<List<DynamicContent>> dynamicContentList;
    /**
     * The fetch LiveData currently attached to dynamicContentList, kept so the next load can
     * detach it before attaching a new one.
     */
    private LiveData<Resource<List<DynamicContent>>> contentSource;
    public final MediatorLiveData<DynamicContent> dynamicContent;
    public final MediatorLiveData<DynamicContent> selectedDynamicContent;
    /**
     * Written only by onContentListChanged.
     */
    private final MutableLiveData<Boolean> hasMultipleDynamicContents;
    private final MutableLiveData<String> pageKey;
    public final MutableLiveData<String> contentType;
    private final SingleLiveEvent<Integer> selectedIndex;
    /**
     * Starts as the default provider. Replaced whenever contentType changes.
     */
    private MutableLiveData<DefaultConfigProviderDynamicContent> configProvider;
    /**
     * Starts false and changes only when a fetch reaches RESPONSE status. The empty-state text
     * reads it as "last load was offline".
     */
    private final MutableLiveData<Boolean> hasNoInternet;
    /**
     * The three observers are kept in fields so onCleared can remove exactly the instances that
     * were registered.
     */
    private final Observer<List<DynamicContent>> contentListObserver;
    private final Observer<String> contentTypeObserver;
    private final Observer<String> pageKeyObserver;

    /**
     * Builds one dropdown section per content, in list order, each holding a single TITLE line
     * with that content's title. An empty list gives an empty result.
     */
    private static final List<DropdownCardSection> mapToTitleItems(List<? extends DynamicContent> dynamicContent) {
        List<DropdownCardSection> result = new ArrayList<>();

        for (DynamicContent content : dynamicContent) {
            List<DropdownCardLine> dropdownCardLines = new ArrayList<>();
            String title = content.getTitle();
            DropdownCardLine line = new DropdownCardLine(title, DropdownLineType.TITLE);
            dropdownCardLines.add(line);
            result.add(new DropdownCardSection(dropdownCardLines));
        }

        return result;
    }

    /**
     * Offline with no list, or an empty list, gives the no-internet text. Otherwise a true
     * lastLoadOffline gives the unable-to-retrieve text, and anything else gives the plain empty
     * state. For example, online=null, list empty and lastLoadOffline=false leads to the empty
     * state text.
     */
    private static final int getEmptyStateText(Boolean lastLoadOffline, List<? extends DynamicContent> dynamicContentList,
                                               Boolean online) {
        if (online != null && !online &&
                ((dynamicContentList == null || dynamicContentList.isEmpty()) ? 1 : 0) != 0) {
            return R.string.fragment_dynamic_content_no_internet;
        } else {
            return lastLoadOffline != null && lastLoadOffline
                    ? R.string.fragment_dynamic_content_unable_to_retrieve_data
                    : R.string.fragment_dynamic_content_empty_state_text;
        }
    }

    /**
     * The back button shows only when the current key differs from initialPageKey and
     * hasMultipleContents is exactly false. A null hasMultipleContents never shows it.
     */
    private static final Boolean isBackVisible(DynamicContentViewModel viewModel, String currentPageKey, Boolean hasMultipleContents) {
        return !Intrinsics.areEqual(viewModel.initialPageKey, currentPageKey) &&
                Intrinsics.areEqual(hasMultipleContents, false);
    }

    /**
     * Gives the title of the first content as the screen title, or "" for a null or empty list.
     */
    private static final String getFirstContentTitle(List<? extends DynamicContent> dynamicContentList, String pageKey) {
        return (dynamicContentList == null || dynamicContentList.isEmpty()) ? "" :
                ((DynamicContent) CollectionsKt.first(dynamicContentList)).getTitle();
    }

    /**
     * Runs for every pageKey setValue, including the one updateSelection makes when it falls back
     * to initialPageKey.
     */
    private static final void onPageKeyChanged(DynamicContentViewModel viewModel, String newPageKey) {
        viewModel.updateSelection(newPageKey);
    }

    /**
     * Only the exact value "education" selects the education provider. Any other value, including
     * null, selects the default provider, and the repository is then rebuilt around the provider's
     * API service.
     */
    private static final void onContentTypeChanged(DynamicContentViewModel viewModel, String contentType) {
        DefaultConfigProviderDynamicContent provider = Intrinsics.areEqual(contentType, "education") ?
                new ConfigProviderEducation() :
                new ConfigProviderDynamicContent();
        viewModel.configProvider.setValue(provider);
        DefaultConfigProviderDynamicContent currentProvider;
        viewModel.dynamicContentRepository = new DynamicContentRepository((currentProvider = viewModel.configProvider.getValue()) != null ?
                currentProvider.getApiServiceToUse() : null);
    }

    /**
     * Gives the index of the content captured by getSelectedIndexLive in the current list, -1 if
     * it is absent and 0 if there is no list.
     */
    private static final Integer indexOfSelected(DynamicContentViewModel viewModel, DynamicContent content,
                                                 DynamicContent selectedContent) {
        int selectedIndex = 0;
        if (viewModel.dynamicContentList.getValue() != null) {
            selectedIndex = CollectionsKt.indexOf(viewModel.dynamicContentList.getValue(), content);
        }

        return selectedIndex;
    }

    /**
     * Returns an empty string only while the back button shows. Module key matching ignores case.
     * Bottom navigation items come before "more" items, so on equal root page ids the bottom
     * navigation title wins.
     */
    private static final String resolveModuleTitle(String pageKey, Boolean backVisible) {
        // A null backVisible is treated like false, so the title is still resolved.
        if (!Intrinsics.areEqual(backVisible, true)) {
            ArrayList allMenuItems = new ArrayList();
            List itemsList = new ConfigProviderMenuItems().getBottomNavigationItems();
            // Bottom navigation items are placed first, so they are searched before "more" items.
            List<NavigationItem> combinedItems = CollectionsKt.plus(
                    (Collection) itemsList,
                    new ConfigProviderMenuItems().getMoreMenuItems()
            );
            allMenuItems.addAll(combinedItems);
            ArrayList matchingItems = new ArrayList();
            Iterator iterator = allMenuItems.iterator();

            while (iterator.hasNext()) {
                NavigationItem item = (NavigationItem) iterator.next();
                // A customer dynamic content item passes only when its root page id already equals
                // pageKey.
                boolean isDynamicContentRootItem =
                        StringsKt.equals(item.getModuleKey(), "customer_dynamic_content", true) &&
                        Intrinsics.areEqual(pageKey, item.getRootPageId());
                boolean isEducation = StringsKt.equals(item.getModuleKey(), "education", true);
                // Education items pass this filter whatever their root page id, but the search
                // below still requires the root page id to equal pageKey.
                if (isDynamicContentRootItem || isEducation) {
                    matchingItems.add(item);
                }
            }

            iterator = matchingItems.iterator();

            Object found;
            // Walks the filtered items and stops at the first whose root page id equals pageKey.
            // found stays null when none match.
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }

                found = iterator.next();
            } while(!Intrinsics.areEqual(pageKey, ((NavigationItem) found).getRootPageId()));

            NavigationItem moduleItem = (NavigationItem) found;
            if (moduleItem != null) {
                return moduleItem.getTitle();
            }

            // Used when no menu item matches the page key.
            return AppContextProvider.getString(R.string.fragment_title_dynamic_content);
        }
        return "";
    }

    /**
     * isBusy is set before fetching and is then kept in step with the response status in
     * onContentResponse.
     */
    private final void loadDynamicContent(boolean forceReload) {
        // Busy is raised before the previous source is detached, so the screen shows loading even
        // if the new fetch has not emitted yet.
        this.isBusy.setValue(true);
        // Detaching the old fetch keeps a slower earlier request from overwriting the list after a
        // reload.
        if (this.contentSource != null) {
            this.dynamicContentList.removeSource(this.contentSource);
        }
        // pageKey is read at call time, so a null or empty key is passed through as is.
        // forceReload is true on refresh or after a language change.
        this.contentSource = this.dynamicContentRepository.fetch(this.pageKey.getValue(), forceReload);
        this.dynamicContentList.addSource(this.contentSource, (res) -> {
            onContentResponse(this, res);
        });
    }

    /**
     * Handles every emission of a fetch. isBusy stays true only while the status is LOADING.
     */
    private static final void onContentResponse(DynamicContentViewModel viewModel, Resource<List<DynamicContent>> res) {
        viewModel.isBusy.setValue(res.status == Status.LOADING);
        // On success the list is replaced even when it is empty. The selection logic below runs
        // only for a non-empty list.
        if (res.isSuccess()) {
            viewModel.dynamicContentList.setValue(res.getData());
            Collection data = (Collection) res.getData();
            if (!(data == null || data.isEmpty())) {
                // Recording the language here means later loads are forced only after the language
                // changes.
                viewModel.lastLoadedKey = AppContextProvider.Companion
                        .getLanguage();
                // Keep the previously selected content when it is still in the list,
                // otherwise select the first item in the content list
                boolean selectFirst = false;
                List<DynamicContent> contentList = res.getData();
                if (contentList != null) {
                    selectFirst = true;

                    for (DynamicContent item : contentList) {
                        boolean isSelected = Intrinsics.areEqual(item, viewModel.selectedDynamicContent.getValue());
                        if (isSelected) {
                            selectFirst = false;
                            break;
                        }
                    }
                }

                // Example: with list [A,B,C] and B previously selected, selectFirst is false and
                // the index becomes 1, so B stays selected. If D was selected, the index stays 0
                // and A is selected. Items are matched with equals.
                int restoredSelectionIndex = 0;
                if (!selectFirst) {
                    contentList = res.getData();
                    if (contentList != null) {
                        restoredSelectionIndex = CollectionsKt.indexOf(contentList, viewModel.selectedDynamicContent.getValue());
                    }
                }

                List<DynamicContent> loadedList = res.getData();
                DynamicContent selected;
                if (loadedList != null) {
                    // The index is in range here, because it is either 0 on a non-empty list or
                    // the position of an element known to be in the list.
                    selected = loadedList.get(restoredSelectionIndex);
                } else {
                    selected = null;
                }

                viewModel.dynamicContent.setValue(selected);
                viewModel.selectedDynamicContent.setValue(selected);
            }
        }

        // LOADING and other statuses leave hasNoInternet at its previous value.
        if (res.status == Status.RESPONSE) {
            viewModel.hasNoInternet.setValue(res.hasNoInternet());
        }

    }

    private static final void onContentListChanged(DynamicContentViewModel viewModel, List<? extends DynamicContent> it) {
        // Runs for every list emission, including null. Swipe needs at least one item, and
        // "multiple" needs more than one.
        viewModel.isSwipeEnabled.setValue(!(it == null || it.isEmpty()));
        viewModel.hasMultipleDynamicContents.setValue(it != null && it.size() > 1);
    }

    private static final void onPageKeyObserved(DynamicContentViewModel viewModel, String pageKey) {
        viewModel.updateSelection(pageKey);
    }

    private final void updateSelection(String newPageKey) {
        // If there is an initial page key
        // But the new page key is null, assign initial page key to new page key
        if (newPageKey == null) {
            String initialKey = this.initialPageKey;
            if ((initialKey != null && !StringsKt.isBlank(initialKey) ? 1 : 0) != 0) {
                // Re-setting pageKey fires the observer again with the initial key, and that call
                // does the load. Returning here prevents a second load with the null key.
                this.pageKey.setValue(this.initialPageKey);
                return;
            }
        }
        // A null or empty key clears the shown content, but a load is still started with that key.
        if (newPageKey == null || newPageKey.length() == 0) {
            this.dynamicContent.setValue(null);
        }

        // The load is forced until a successful non-empty load has happened, and again whenever
        // the app language differs from that load.
        this.loadDynamicContent(this.hasLanguageChanged());

    }

    /**
     * Both LiveData get the same value. selectedDynamicContent is written first, so its observers
     * run before those of dynamicContent.
     */
    private final void setSelectedContent(DynamicContent dynamicContent) {
        this.selectedDynamicContent.setValue(dynamicContent);
        this.dynamicContent.setValue(dynamicContent);
    }

    /**
     * Public entry to isBackVisible with the same arguments.
     */
    public static Boolean isBackVisibleFor(DynamicContentViewModel obj, String currentPageKey, Boolean hasMultipleContents) {
        return isBackVisible(obj, currentPageKey, hasMultipleContents);
    }

    /**
     * Missing content shows NO_INTERNET when offline and NO_DATA otherwise. Present content hides
     * the placeholder whatever the connection state.
     */
    private static final PlaceholderType resolvePlaceholderType(DynamicContentViewModel viewModel, DynamicContent dynamicContent,
                                                                Boolean bool) {
        return viewModel.isOffline() && dynamicContent == null ? PlaceholderType.NO_INTERNET :
                dynamicContent == null ? PlaceholderType.NO_DATA : PlaceholderType.DONT_SHOW;
    }

    public static String getFirstContentTitleFor(List<? extends DynamicContent> dynamicContentList, String pageKey) {
        return getFirstContentTitle(dynamicContentList, pageKey);
    }

    public static String getModuleTitle(String pageKey, Boolean backVisible) {
        return resolveModuleTitle(pageKey, backVisible);
    }

    public static PlaceholderType resolvePlaceholder(DynamicContentViewModel obj, DynamicContent dynamicContent, Boolean bool) {
        return resolvePlaceholderType(obj, dynamicContent, bool);
    }

    private static final Boolean hasContent(DynamicContent content) {
      return content != null;
   }

    /**
     * Recomputed from the last-load offline flag, the current list and the connectivity LiveData
     * whenever any of them emits.
     */
    public final LiveData<Integer> getEmptyStateTextRes() {
      return LiveDataCombiner.combineTriple(
              this.hasNoInternet, this.dynamicContentList, this.isInternetAvailable,
              (lastLoadOffline, list, online) -> getEmptyStateText(lastLoadOffline, list, online));
   }

    /**
     * Searches only bottom navigation items, unlike resolveModuleTitle, for a customer dynamic
     * content item whose root page id equals the current pageKey. Otherwise it falls back to the
     * generic icon.
     */
    public final int getDynamicContentIcon() {
        Iterator<NavigationItem> iterator = new ConfigProviderMenuItems().getBottomNavigationItems().iterator();
        NavigationItem found = null;

        while (iterator.hasNext()) {
             NavigationItem candidate = iterator.next();
             if (StringsKt.equals(candidate.getModuleKey(), "customer_dynamic_content", true) &&
                     Intrinsics.areEqual(pageKey.getValue(), candidate.getRootPageId())) {
                 found = candidate;
                 break;
              }
           }

           int icon;
           if (found != null) {
                 icon = found.getIcon();
           } else {
                 icon = R.drawable.ic_dynamic_content;
           }

           return icon;
        }

    /**
     * A null item, a null type or an unlisted type keeps the chevron. Each case confirms the exact
     * string with a case-sensitive equals after matching its hash.
     */
    public final int getItemIconRes(DynamicContentItem item) {
        String type;
        if (item != null) {
            type = item.getType();
        } else {
            type = null;
        }

        int iconRes = R.drawable.ic_chevron_right;
        if (type != null) {
            switch(type.hashCode()) {
                case -1147692044:
                    if (type.equals("address")) {
                        iconRes = R.drawable.ic_navigation;
                    }
                    break;
                case -1081572750:
                    if (type.equals("mailto")) {
                        iconRes = R.drawable.ic_mail;
                    }
                    break;
                case 116079:
                    if (type.equals("url")) {
                        iconRes = R.drawable.ic_website;
                    }
                    break;
                case 3433103:
                    // "page" keeps the chevron icon
                    break;
                case 106642798:
                    if (type.equals("phone")) {
                        iconRes = R.drawable.ic_phone;
                    }
                    break;
                case 1972580991:
                    if (type.equals("whatsapp_button")) {
                        iconRes = R.drawable.ic_whatsapp;
                    }
            }
        }

           return iconRes;
     }

    /**
     * The title follows the first content of the list and is recomputed on list or page key
     * changes.
     */
    public final LiveData<String> getScreenTitle() {
           return LiveDataCombiner.combine(
                   this.dynamicContentList, this.pageKey, new FirstContentTitleFunction());
        }

    /**
     * The dropdown sections are rebuilt on every list emission.
     */
    public final LiveData<List<DropdownCardSection>> getTitleItems() {
              LiveData<List<DropdownCardSection>> titleItems = Transformations.map(this.dynamicContentList, (content) -> {
                    List<DropdownCardSection> result = mapToTitleItems(content);
                    return result;
              });
              return titleItems;
           }

    /**
     * Unlike the icon and click switches, this match ignores case. The item must not be null.
     */
    public final boolean isHeading(DynamicContentItem dynamicContentItem) {
              return StringsKt.equals(dynamicContentItem.getType(), "heading", true);
           }

    /**
     * A null lastLoadedKey, meaning no successful non-empty load yet, counts as changed.
     */
    public final boolean hasLanguageChanged() {
              String lastKey = this.lastLoadedKey;
              String currentLanguage = AppContextProvider.Companion.getLanguage();
              return lastKey == null || !Intrinsics.areEqual(lastKey, currentLanguage);
           }

    /**
     * The observers are registered on LiveData that hold no value yet, so no callback and no load
     * run during construction. dynamicContentRepository stays null here.
     */
    public DynamicContentViewModel(CommonIntentsUtils commonIntentsUtils) {
        super(null, null, null, null, 15, null);
        this.commonIntentsUtils = commonIntentsUtils;

        this.dynamicContentList = new MediatorLiveData();
        this.dynamicContent = new MediatorLiveData();

       this.selectedDynamicContent = new MediatorLiveData();

        this.hasMultipleDynamicContents = new MutableLiveData();
        this.pageKey = new MutableLiveData();
        this.contentType = new MutableLiveData();
        this.selectedIndex = new SingleLiveEvent();

        this.configProvider = new MutableLiveData();
        // Starting false keeps the empty-state text from showing the unable-to-retrieve message
        // before any response.
        this.hasNoInternet = new MutableLiveData(false);

        this.contentListObserver = (list) -> {
            onContentListChanged(DynamicContentViewModel.this, list);
        };
        this.contentTypeObserver = (type) -> {
           onContentTypeChanged(DynamicContentViewModel.this, type);
        };

        this.configProvider.setValue(new ConfigProviderDynamicContent());
        this.pageKeyObserver = (pageKey) -> {
           onPageKeyChanged(DynamicContentViewModel.this, pageKey);
        };
        this.pageKey.observeForever(this.pageKeyObserver);

        this.contentType.observeForever(this.contentTypeObserver);

        this.dynamicContentList.observeForever(this.contentListObserver);
    }

    public final SingleLiveEvent<Integer> getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Re-evaluated each time selectedDynamicContent emits, but it always looks up the content
     * passed in here.
     */
    public final LiveData<Integer> getSelectedIndexLive(DynamicContent selectedContent) {
        LiveData<Integer> selectedIndexLive = Transformations.map(this.selectedDynamicContent, (content) -> {
           return indexOfSelected(this, selectedContent, content);
        });
        return selectedIndexLive;
    }

    public final LiveData<Boolean> getHasMultipleContents() {
        return this.hasMultipleDynamicContents;
    }

    /**
     * Recomputed when the page key or the multiple-contents flag changes.
     */
    public final LiveData<Boolean> getBackVisibility() {
        return LiveDataCombiner.combine(
                this.pageKey, this.getHasMultipleContents(), new BackVisibilityFunction(this));
    }

    public final LiveData<Boolean> hasContentLive() {
        LiveData<Boolean> hasContent = Transformations.map(this.dynamicContent, (dynamicContent) -> {
            return hasContent(dynamicContent);
        });
        return hasContent;
    }

    /**
     * Depends on back visibility, so the subtitle is empty while the back button shows.
     */
    public final LiveData<String> getSubtitle() {
        return LiveDataCombiner.combine(
                this.pageKey, this.getBackVisibility(), new ModuleTitleFunction());
    }

    /**
     * Emits -1 when the content is not in the list and 0 when there is no list.
     * updateSelectedIndex emits null in that last case.
     */
    public final void selectIndex(DynamicContent selectedContent) {
        int selectedIndex = 0;
        if (this.dynamicContentList.getValue() != null) {
            selectedIndex = CollectionsKt.indexOf(this.dynamicContentList.getValue(), selectedContent);
        }

        this.selectedIndex.setValue(selectedIndex);
    }

    public final LiveData<PlaceholderType> getPlaceholder() {
        return LiveDataCombiner.combine(
                this.dynamicContent, this.isInternetAvailable, new DynamicContentPlaceholderFunction(this)
        );
    }

    /**
     * Removes the three forever observers added in the constructor, so the LiveData no longer call
     * into this cleared view model.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        this.pageKey.removeObserver(this.pageKeyObserver);
        this.contentType.removeObserver(this.contentTypeObserver);
        this.dynamicContentList.removeObserver(this.contentListObserver);
    }

    @Override
    public void onNavigationFinished() {
        // Loads the current page key without forcing a reload.
        this.loadDynamicContent(false);
    }

    @Override
    public void onRefresh() {
        // The refresh always forces a fetch, even when the language is unchanged.
        this.isRefreshing.setValue(true);
        this.loadDynamicContent(true);
    }

    public final void updateSelectedIndex(DynamicContent dynamicContent) {
        List<DynamicContent> contentList = this.dynamicContentList.getValue();
        // Emits null when there is no list and -1 when the content is not in it.
        this.selectedIndex.setValue(contentList != null ? contentList.indexOf(dynamicContent) : null);
    }

    public final void onContentSelected(DynamicContent dynamicContent) {
        this.setSelectedContent(dynamicContent);
    }

    /**
     * A null item or type only logs an error. Address and phone use the item's content, while
     * mailto, url, WhatsApp and page use its link. Unlisted types do nothing.
     */
    public final void onItemClicked(DynamicContentItem item) {
        String type;
        if (item != null) {
            type = item.getType();
        } else {
            type = null;
        }

        if (type == null) {
            String message = this.screenClassName + "_onDynamicContentItemClicked - item or item.getType == null";
            this.logger.logError(message, new NullPointerException());
        } else {
            String itemType = item.getType();
            switch (itemType.hashCode()) {
                case -1147692044:
                    if (itemType.equals("address")) {
                        this.commonIntentsUtils.openMap(item.getContent());
                    }
                    break;
                case -1081572750:
                    if (itemType.equals("mailto")) {
                        this.commonIntentsUtils.sendEmail(item.getLink());
                    }
                    break;
                case 116079:
                    if (itemType.equals("url")) {
                        this.commonIntentsUtils.openUrl(item.getLink());
                    }
                    break;
                case 3433103:
                    if (itemType.equals("page")) {
                        try {
                            // Passes the link as the child page id argument. A
                            // NumberFormatException raised while navigating is logged, not
                            // rethrown.
                            this.navigateToScreen(
                                    R.id.action_CustomerDynamicContent_child, false,
                                    "dynamic_content_page_id", item.getLink());
                        } catch (NumberFormatException e) {
                            String message = this.screenClassName + "_onDynamicContentItemClicked: Unable to parse string to Integer. item.getLink =" + item.getLink();
                            this.logger.logError(message, new IllegalStateException(message));
                        }
                    }
                    break;
                case 106642798:
                    if (itemType.equals("phone")) {
                        this.commonIntentsUtils.callPhone(item.getContent());
                    }
                    break;
                case 1972580991:
                    if (itemType.equals("whatsapp_button")) {
                        this.commonIntentsUtils.openWhatsApp(item.getLink());
                    }
            }
        }
    }

    public final void setPageKey(String initialPageKey, String newPageKey) {
        // initialPageKey must be stored before pageKey is set, because setValue runs the observer
        // at once and updateSelection reads it. For example, setPageKey("10", null) sets pageKey
        // to "10". setValue requires the main thread.
        this.initialPageKey = initialPageKey;
        String key = newPageKey;
        if (newPageKey == null) {
            key = initialPageKey;
        }

        this.pageKey.setValue(key);
    }

    /**
     * A subheading never gets a divider. An item of the first content that is followed by an image
     * gets none either. Everything else gets one, including the last item and items not in the
     * first content. For example, with items [text, image, text] the results are false, true and
     * true.
     */
    public final boolean shouldShowDivider(DynamicContentItem dynamicContentItem) {
        String type = dynamicContentItem.getType();
        if (Intrinsics.areEqual(type, "subheading")) {
           return false;
        } else {
           List<DynamicContent> contentList = this.dynamicContentList.getValue();
           if (!(contentList == null || contentList.isEmpty())) {
                 List<DynamicContentItem> itemList = ((DynamicContent) CollectionsKt.first(contentList)).getItems();
                 if ((itemList == null || itemList.isEmpty()) == false && itemList.contains(dynamicContentItem)) {
                    int index = itemList.indexOf(dynamicContentItem);
                    int size = itemList.size();
                    int nextIndex = index + 1;
                    if (size > nextIndex) {
                       return !Intrinsics.areEqual(itemList.get(nextIndex).getType(), "image");
                    }
                 }
              }

              return true;
       }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
