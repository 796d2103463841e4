/*
 * Loads the buddy list and the user's selected buddy from the repository into MediatorLiveData and
 * derives the screen title and placeholder from them. The list flows from loadBuddies through
 * onBuddiesLoaded, which publishes it, toggles the busy flag and may show a deactivated overlay. A
 * successful connect shows an overlay whose action reloads the selected buddy. That value reaches
 * selectedBuddyData, whose permanent observer saves the buddy and navigates to the MyBuddy screen.
 * The permanent observer is added in the constructor and must be removed in onCleared.
 */
package com.velsazo.mijnstucommapp.ui.screens.buddy.beginner;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import api.ApiError;
import app.data.Resource;
import overlay.OverlayDialog;
import app.repository.BuddyRepository;
import app.system.AppContextProvider;
import app.system.ErrorLogger;
import app.system.FontUtils;
import app.ui.LiveDataCombiner;
import app.ui.DetailItem;
import app.ui.ScreenViewModel;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class BuddyBeginnerViewModel extends ScreenViewModel {

    public static final BuddyBeginnerViewModel.Companion Companion_1 = new BuddyBeginnerViewModel.Companion(null);

    private final BuddyRepository buddyRepository;

    private final ConfigProviderMenuItems menuItems;

    /**
     * Fed by whichever repository source loadBuddies attached last; the fragment observes it and
     * it is combined into the placeholder.
     */
    private final MediatorLiveData<List<Buddy>> buddyListData;

    /**
     * Observed forever from the constructor, so its sources stay active even when no screen
     * observes; each new value saves the buddy and navigates.
     */
    private final MediatorLiveData<Buddy> selectedBuddyData;

    private final Observer<Buddy> selectedBuddyObserver;

    /**
     * Kept so that the next loadBuddies can detach it before attaching a new one; it is null only
     * before the constructor's first load.
     */
    private LiveData<? extends Resource> buddiesSource;

    /**
     * True when the Buddy destination sits in the More menu, which decides how the click handler
     * navigates to MyBuddy.
     */
    private final boolean hasMoreMenuEntry;

    public BuddyBeginnerViewModel(
            BuddyRepository buddyRepository) {
        super();
        this.buddyRepository = buddyRepository;
        this.menuItems = new ConfigProviderMenuItems();
        this.buddyListData = new MediatorLiveData<>();
        this.selectedBuddyData = new MediatorLiveData<>();
        this.hasMoreMenuEntry = this.menuItems.isNavDestinationInMoreMenu(com.velsazo.rocnijmegen.R.id.Buddy);

        Function1<Buddy, Unit> buddySelectedHandler = createBuddyClickHandler();

        this.selectedBuddyObserver = value -> invokeSelected(buddySelectedHandler, value);
        // observeForever has no lifecycle owner, so this observer stays registered until onCleared
        // removes it.
        selectedBuddyData.observeForever(selectedBuddyObserver);

        boolean refresh = false;
        // The first load does not force a refresh; only onRefresh passes true.
        loadBuddies(refresh);
    }

    private static final void invokeSelected(Function1<Buddy, Unit> handler, Buddy selectedBuddy){
        handler.invoke(selectedBuddy);
    }

    private static final void onBuddiesLoaded(BuddyBeginnerViewModel this$0, Resource resource) {
        // Busy is true only while the resource is LOADING; any other status clears it.
        this$0.isBusy.setValue(resource.status == Status.LOADING);
        if (resource.isSuccess()) {
            ((MutableLiveData)this$0.buddyListData).setValue(resource.getData());
            BuddyRepository repository = this$0.buddyRepository;
            List buddies = (List)resource.getData();
            List<Integer> buddyIds;
            if (buddies != null) {
                // Presized to the list's size; for example, buddies with ids 3 and 7 give [3, 7].
                buddyIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(buddies, 10));
                for (Buddy buddy : (Iterable<Buddy>) buddies) {
                    buddyIds.add(buddy.getId());
                }
            } else {
                // A null list passes null on to the repository instead of an empty id list.
                buddyIds = null;
            }

            if (repository.resetBuddyIfUnlisted(buddyIds)) {
                this$0.showDeactivatedOverlay();
            }

        }
    }

    /**
     * The title depends only on whether a buddy is selected; online does not change it.
     */
    private static final String buildTitle(Boolean online, Buddy selectedBuddy) {
        String title;
        if (selectedBuddy != null) {
            title = AppContextProvider.getString(com.velsazo.rocnijmegen.R.string.buddy_beginner_title_buddy);
        } else {
            title = AppContextProvider.getString(com.velsazo.rocnijmegen.R.string.buddy_beginner_title_no_buddy);
        }

        return title;
    }

    private static final void onSelectedBuddyLoaded(BuddyBeginnerViewModel this$0, Resource resource) {
        // Only a success updates the value, so loading and error results keep the previous buddy;
        // a new value fires selectedBuddyObserver.
        if (resource.isSuccess()) {
            ((MutableLiveData)this$0.selectedBuddyData).setValue(resource.getData());
        }
    }

    private static final void invokeCleared(Function1<Buddy, Unit> handler, Buddy selectedBuddy){
        handler.invoke(selectedBuddy);
    }

    /**
     * A success shows the success overlay; an error shows the failure overlay and logs the error.
     */
    private static final void onConnectResponse(BuddyBeginnerViewModel this$0, Resource resource) {
        if (resource.isSuccess()) {
            BuddyBeginnerViewModel.showConnectionOverlay$default(this$0, true, false, 2, null);
        } else if (resource.status == Status.RESPONSE) {
            BuddyBeginnerViewModel.showConnectionOverlay$default(this$0, false, false, 2, null);
            String className = this$0.screenClassName;
            ApiError codeError = resource.getError();
            Integer code = codeError != null ? Integer.valueOf(codeError.getCode()) : null;
            ApiError messageError = resource.getError();
            String errorMessage = messageError != null ? messageError.getMessage() : null;
            ApiError detailsError = resource.getError();
            String details = detailsError != null ? detailsError.getDetails() : null;

            // A null error turns the code, message and details into the text "null" through string
            // concatenation.
            String message = className + " _onMakeBuddyClicked() - Error while trying to connect buddy. " + code + "  " + errorMessage + " " + details;
            ApiError causeError = resource.getError();

            // The error's cause, if there is one, is kept as the cause of the logged Throwable.
            ErrorLogger.logError(message, new Throwable(message, causeError != null ? causeError.getCause() : null));
        }

    }

    private static final PlaceholderType computePlaceholder(BuddyBeginnerViewModel this$0, Boolean online, List buddies) {
        // Offline is checked first: offline gives NO_INTERNET even when there is data; otherwise a
        // null or empty list gives NO_DATA and anything else gives DONT_SHOW. The offline check
        // reads isOffline() rather than the online argument.
        if (this$0.isOffline()) {
            return PlaceholderType.NO_INTERNET;
        }
        if (buddies == null || buddies.isEmpty()) {
            return PlaceholderType.NO_DATA;
        }
        return PlaceholderType.DONT_SHOW;
    }

    private final void showDeactivatedOverlay() {
        // Built with default values and then configured field by field: no action, not positive,
        // and the buddy image URL from the repository.
        OverlayDialog overlay = new OverlayDialog(0, 0, 0, null, 0, null, 0, 0, null, null, 0, false, null, 8191, null);
        overlay.setTitleRes(com.velsazo.rocnijmegen.R.string.buddy_overlay_deactivated);
        overlay.setIconRes(com.velsazo.rocnijmegen.R.drawable.ic_buddy);
        overlay.setAction(null);
        overlay.setDescriptionRes(0);
        overlay.setButtonTextRes(com.velsazo.rocnijmegen.R.string.buddy_next);
        overlay.setLayoutRes(com.velsazo.rocnijmegen.R.layout.buddy_selection_overlay);
        overlay.setPositive(false);
        overlay.setBuddyKey(buddyRepository.getMyBuddyImageUrl());
        navigateToScreen(com.velsazo.rocnijmegen.R.id.FullscreenOverlay, false, "fullscreen_overlay", overlay);
    }

    private final void showConnectionOverlay(boolean success, boolean silent) {
        OverlayDialog overlay = new OverlayDialog(0, 0, 0, null, 0, null, 0, 0, null, null, 0, false, null, 8191, null);
        // resId holds the title string first and is then reused for the icon drawable.
        int resId;
        if (success) {
            resId = com.velsazo.rocnijmegen.R.string.buddy_overlay_connection_success;
        } else {
            resId = com.velsazo.rocnijmegen.R.string.buddy_overlay_connection_failed;
        }

        overlay.setTitleRes(resId);
        Runnable action;
        if (success) {
            resId = com.velsazo.rocnijmegen.R.drawable.ic_thumb_up;
        } else {
            resId = com.velsazo.rocnijmegen.R.drawable.ic_error;
        }

        overlay.setIconRes(resId);
        // silent leaves the overlay with no action; otherwise a success reloads the selected buddy
        // and a failure fires two back events.
        if (silent) {
            action = null;
        } else if (success) {
            action = () -> onConnectSuccess(this);
        } else {
            action = () -> onConnectFailure(this);
        }

        overlay.setAction(action);
        overlay.setDescriptionRes(0);
        overlay.setButtonTextRes(com.velsazo.rocnijmegen.R.string.buddy_overlay_connection_button);
        overlay.setLayoutRes(com.velsazo.rocnijmegen.R.layout.buddy_selection_overlay);
        overlay.setPositive(success);
        navigateToScreen(com.velsazo.rocnijmegen.R.id.FullscreenOverlay, false, "fullscreen_overlay", overlay);
    }

    static void showConnectionOverlay$default(BuddyBeginnerViewModel viewModel, boolean success, boolean silent, int mask, Object marker) {
        // Bit 2 of the mask means silent was not given; every call in this class passes mask 2, so
        // silent is always false and the overlay always gets an action.
        if ((mask & 2) != 0) {
            silent = false;
        }

        viewModel.showConnectionOverlay(success, silent);
    }

    private static final void onConnectSuccess(BuddyBeginnerViewModel this$0) {
        // Reloading the selected buddy feeds selectedBuddyData, so the observer then saves that
        // buddy and opens MyBuddy.
        this$0.reloadSelectedBuddy();
    }

    private static final void onConnectFailure(BuddyBeginnerViewModel this$0) {
        // Each call requests one back navigation, so two are requested here.
        this$0.backEvent.call();
        this$0.backEvent.call();
    }

    /**
     * Adds the education, hobbies and notes rows in that fixed order, each only when its text is
     * non-null and non-empty; a profile with empty hobbies yields two items.
     */
    public final List<DetailItem> buildProfileItems(Buddy buddy) {
        List<DetailItem> items = new ArrayList<>();
        CharSequence education = buddy.getProfile().getEducation();
        if (education != null && education.length() != 0) {
            DetailItem educationItem = new DetailItem(com.velsazo.rocnijmegen.R.string.my_buddy_list_item_title_education, buddy.getProfile().getEducation(), com.velsazo.rocnijmegen.R.drawable.ic_course);
            items.add(educationItem);
        }

        CharSequence hobbies = buddy.getProfile().getHobbies();
        if (hobbies != null && hobbies.length() != 0) {
            DetailItem hobbiesItem = new DetailItem(com.velsazo.rocnijmegen.R.string.my_buddy_list_item_title_hobbies, buddy.getProfile().getHobbies(), com.velsazo.rocnijmegen.R.drawable.ic_hobby);
            items.add(hobbiesItem);
        }

        CharSequence comments = buddy.getProfile().getComments();
        if (comments != null && comments.length() != 0) {
            DetailItem notesItem = new DetailItem(com.velsazo.rocnijmegen.R.string.my_buddy_list_item_title_notes, buddy.getProfile().getComments(), com.velsazo.rocnijmegen.R.drawable.ic_notes_detail);
            items.add(notesItem);
        }

        return items;
    }

    public final LiveData<String> getTitle() {
        // Each call builds a new combined LiveData rather than reusing one.
        return LiveDataCombiner.combine(this.isInternetAvailable, selectedBuddyData, new BuddyTitleFunction());
    }

    public final Drawable createAvatarDrawable(Buddy buddy) {
        // The initials are every upper-case character of the profile name, in order, so "Anna de
        // Vries" gives "AV". A null or empty name gives empty initials, yet a round blue drawable
        // is still built.
        StringBuilder abbreviation = new StringBuilder();
        CharSequence profileName = buddy.getProfile().getName();
        if (profileName != null && profileName.length() != 0) {
            String name = buddy.getProfile().getName();
            if (name != null) {
                // collect the upper-case letters of the name as initials
                Iterator iterator = StringsKt.getIndices(name).iterator();
                while (iterator.hasNext()) {
                    int index = ((IntIterator) iterator).nextInt();
                    if (Character.isUpperCase(name.charAt(index))) {
                        String letter = name.substring(index, index + 1);
                        Locale locale = Locale.ROOT;
                        String upperLetter = letter.toUpperCase(locale);
                        abbreviation.append(upperLetter);
                    }
                }
            }
        }

        com.amulyakhare.textdrawable.TextDrawable.IShapeBuilder builder = com.amulyakhare.textdrawable.TextDrawable.builder().beginConfig().toUpperCase()
                .fontSize(AppContextProvider.getResources().getDimensionPixelSize(com.velsazo.rocnijmegen.R.dimen.text_drawable_text_size))
                .useFont(FontUtils.getRegularTypeface()).endConfig();

        String initials = abbreviation.toString();
        return builder.buildRound(initials, AppContextProvider.getColor(com.velsazo.rocnijmegen.R.color.default_blue));
    }

    public final void openBuddyDetail(Buddy buddy) {
        ScreenViewModel.navigateToScreen$default(this, com.velsazo.rocnijmegen.R.id.BuddyDetail, false, "BUDDY", buddy, 2, null);
    }

    public final void openFullscreenImage(Buddy buddy) {
        String imageUrl = buddy.getProfile().getImageUrl();
        // With no image URL, nothing is navigated to.
        if (imageUrl != null) {
            ScreenViewModel.navigateToScreen$default(this, com.velsazo.rocnijmegen.R.id.action_BuddyDetailFragment_to_FullscreenImage, false, "image_url", imageUrl, 2, null);
        }
    }

    public final void connectToBuddy(Buddy buddy) {
        // The connect result is attached as a source of selectedBuddyData only to receive it: the
        // callback shows an overlay but never sets the value. Because selectedBuddyData is
        // observed forever, the source is active even when no screen observes.
        selectedBuddyData.addSource(buddyRepository.connectBuddy(buddy.getId()), resource -> onConnectResponse(this, resource));
    }

    /**
     * Combines the connection state with the buddy list, so the placeholder updates when either changes.
     */
    public final LiveData<PlaceholderType> getPlaceholderType() {
        return LiveDataCombiner.combine(this.isInternetAvailable, buddyListData, new BuddyPlaceholderFunction(this));
    }

    @Override
    protected void onCleared(){
        super.onCleared();

        LiveData selectedData = selectedBuddyData;
        Function1<Buddy, Unit> buddySelectedHandler = createBuddyClickHandler();
        // Removes the observer added with observeForever; without this it would stay registered,
        // with no lifecycle to end it.
        selectedData.removeObserver(selectedBuddyObserver);
    }

    /**
     * Public static entry point to the private title builder, for code outside this class.
     */
    public static String titleFor(Boolean online, Buddy selectedBuddy) {
        return buildTitle(online, selectedBuddy);
    }

    /**
     * Public static entry point to the private placeholder rule; the view model is passed in for
     * its offline check.
     */
    public static PlaceholderType placeholderFor(BuddyBeginnerViewModel viewModel, Boolean online, List buddies) {
        return computePlaceholder(viewModel, online, buddies);
    }

    /**
     * Each call replaces the previous repository source on buddyListData with the new result.
     */
    private final void loadBuddies(boolean refresh) {
        // Without removing the old source, both the previous and the new request would feed
        // onBuddiesLoaded.
        if (buddiesSource != null) {
            buddyListData.removeSource(buddiesSource);
        }
        buddiesSource = buddyRepository.getBuddies(refresh);
        buddyListData.addSource(buddiesSource, resource -> onBuddiesLoaded(this, resource));
    }

    private final void reloadSelectedBuddy() {
        // Each call adds a fresh repository source, and its successful result replaces the value
        // of selectedBuddyData.
        selectedBuddyData.addSource(buddyRepository.getMyBuddy(), resource -> onSelectedBuddyLoaded(this, resource));
    }

    private final Function1<Buddy, Unit> createBuddyClickHandler(){
        // Arity 1 is passed to Kotlin's Lambda base so the object works as a one-argument
        // function.
        final class BuddyClickHandler extends Lambda<Unit> implements Function1<Buddy, Unit> {
            BuddyClickHandler() {
                super(1);
            }

            public final void handleClick(Buddy it) {
                // The buddy is saved before navigating, and the same buddy is passed as the
                // "BUDDY" argument.
                BuddyRepository repository = buddyRepository;
                repository.saveMyBuddy(it);
                // Inside the More menu, MyBuddy is pushed onto the current stack; otherwise
                // navigation goes up to the root first and then opens it.
                if (hasMoreMenuEntry) {
                    navigateToScreen(com.velsazo.rocnijmegen.R.id.MyBuddy, false, "BUDDY", it);
                } else {
                    navigateUpToRootAndOpenScreen(com.velsazo.rocnijmegen.R.id.MyBuddy, "BUDDY", it);
                }
            }

            @Override
            public Unit invoke(Buddy buddy) {
                handleClick(buddy);
                return Unit.INSTANCE;
            }
        }

        return new BuddyClickHandler();
    }

    public final MediatorLiveData<List<Buddy>> getBuddyListData() {
        return this.buddyListData;
    }


    /**
     * Reloads only the selected buddy, not the list; the fragment calls this on every resume.
     */
    public final void reload() {
        reloadSelectedBuddy();
    }

    @Override
    public void onNavigationFinished() {
        // Reloads the list after navigation ends, without forcing a refresh.
        boolean refresh = false;
        loadBuddies(refresh);
    }


    @Override
    public void onRefresh() {
        boolean refresh = true;
        loadBuddies(refresh);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
