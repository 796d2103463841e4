/*
 * Loads contacts from a ContactRepository and splits them into "person" and "department" groups.
 * The groups are published as one map through a MediatorLiveData. From that map, an error flag and
 * the connection state, it derives LiveData for the placeholder text, the placeholder type and the
 * empty-list state, and it toggles swipe refresh. Construction starts a normal load and observes
 * the map forever until onCleared. onRefresh forces a deep load, and onNavigationFinished reloads
 * normally. It also builds letter avatars and fires email or phone intents from a contact's typed
 * entries.
 */
package com.velsazo.mijnstucommapp.ui.screens.contacts;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.models.contacts.Contact;
import com.velsazo.mijnstucommapp.models.contacts.ContactType;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.rocnijmegen.R;


import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;

import kotlin.text.StringsKt;

import app.repository.ContactRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import app.data.Resource;

import app.system.AppContextProvider;
import app.system.CommonIntentsUtils;
import app.system.FontUtils;

public final class ContactsOverviewViewModel extends ScreenViewModel {

    public static final ContactsOverviewViewModel.Companion Companion = new ContactsOverviewViewModel.Companion(null);
    private final CommonIntentsUtils commonIntentsUtils;
    /**
     * Values sit under the keys "person" or "department", and only non-empty groups are kept;
     * contacts is this same object, exposed as read-only LiveData.
     */
    private final MediatorLiveData<Map<String, List<Contact>>> contactsData;
    /**
     * Remembered so that the next loadContacts call can detach it before adding a new one.
     */
    private LiveData<Resource<List<Contact>>> contactsSource;
    private final LiveData<Map<String, List<Contact>>> contacts;
    private final Observer<Map<String, List<Contact>>> contactsObserver;
    private final ContactRepository contactRepository;
    private final MutableLiveData<Boolean> hasError;

    /**
     * Field order matters: contactsData and contactsObserver must exist before loadContacts and
     * observeForever use them. observeForever keeps the mediator active, so the repository source
     * is observed from construction on, not only while a screen is watching.
     */
    public ContactsOverviewViewModel(final CommonIntentsUtils commonIntentsUtils) {
        super(null, null, null, null, 15, null);
        this.commonIntentsUtils = commonIntentsUtils;
        this.contactsData = new MediatorLiveData<>();
        this.contacts = this.contactsData;
        this.contactsObserver = (it) -> onContactsChanged(this, it);
        this.contactRepository = new ContactRepository();
        this.hasError = new MutableLiveData<>(Boolean.FALSE);
        this.loadContacts(false);
        this.contacts.observeForever(this.contactsObserver);
    }

    /**
     * The first branch wins. For example, offline with an empty map gives the no-internet text
     * even when hasError is true. Online with hasError true gives unable-to-retrieve. Offline with
     * a non-empty map falls through to the error or no-data text. A null connected throws in
     * checkNotNull.
     */
    private static final int resolvePlaceholderText(
            final Boolean hasError,
            final Map items,
            final Boolean connected
    ) {
        Intrinsics.checkNotNull(connected);
        if (!connected && (items == null || items.isEmpty())) {
            return R.string.fragment_my_contacts_placeholder_no_internet;
        } else if (hasError != null && hasError) {
            return R.string.fragment_my_contacts_unable_to_retrieve_data;
        } else {
            return R.string.fragment_my_contacts_placeholder_no_data_found;
        }
    }

    /**
     * Expects a non-null map.
     */
    private static final Boolean isEmptyMap(final Map items) {
        return items.isEmpty();
    }

    /**
     * Each call replaces the previous repository source of contactsData. deepRefresh is passed
     * through unchanged.
     */
    private final void loadContacts(final boolean deepRefresh) {
        // Busy is raised before the swap; onContactsResource lowers it once a non-loading resource
        // arrives.
        this.isBusy.setValue(Boolean.TRUE);
        if (this.contactsSource != null) {
            // Detaching the old source keeps late results from an earlier request from overwriting
            // the map from a newer one.
            this.contactsData.removeSource(this.contactsSource);
        }
        this.contactsSource = this.contactRepository.getContacts(deepRefresh);
        this.contactsData.addSource(this.contactsSource, (resource) -> onContactsResource(this, resource));
    }

    private static final void onContactsResource(ContactsOverviewViewModel viewModel, final Resource resource) {
        // isBusy is true only while the resource is LOADING.
        viewModel.isBusy.setValue(resource.status == Status.LOADING);
        // Only a successful resource replaces the map. Loading and error emissions leave the
        // previous groups in contactsData, so contacts already shown stay visible.
        if (resource.isSuccess()) {
            final List allContacts = (List) resource.getData();
            Collection persons;
            if (allContacts != null) {
                persons = new ArrayList<>();
                for (final Object element : allContacts) {
                    // The type match is exact and case-sensitive. A contact of any other type
                    // lands in neither group.
                    if (Intrinsics.areEqual(((Contact) element).getType(), "person")) {
                        persons.add(element);
                    }
                }
            } else {
                persons = null;
            }
            // When there is no data, both groups get a fallback.
            if (persons == null) {
                persons = CollectionsKt.emptyList();
            }
            final List allContacts2 = (List) resource.getData();
            Collection departments = null;
            if (allContacts2 != null) {
                departments = new ArrayList<>();
                for (final Object element : allContacts2) {
                    if (Intrinsics.areEqual(((Contact) element).getType(), "department")) {
                        departments.add(element);
                    }
                }
            }
            final Collection filteredDepartments = departments == null ? CollectionsKt.emptyList() : departments;
            // Only groups with contacts are kept, so an empty directory gives an empty map and
            // its placeholder.
            final Map map = new java.util.LinkedHashMap(MapsKt.mapOf(
                    TuplesKt.to("person", persons),
                    TuplesKt.to("department", filteredDepartments)
            ));
            // Example: three persons and no departments gives {"person": [3 contacts]}. The
            // LinkedHashMap keeps "person" ahead of "department" when both remain.
            map.values().removeIf(group -> ((Collection) group).isEmpty());
            viewModel.contactsData.setValue(map);
        }
        // Written on every emission, loading ones included, after the map has been updated.
        viewModel.hasError.setValue(resource.hasError());
    }

    private static final void onContactsChanged(ContactsOverviewViewModel viewModel, final Map content) {
        // Swipe refresh is enabled only while at least one group exists. The forever observer from
        // the constructor calls this on every map change.
        final boolean isEnabled = !content.isEmpty();
        viewModel.isSwipeEnabled.setValue(isEnabled);
    }

    /**
     * A null or empty map gives NO_INTERNET when isOffline() is true and NO_DATA otherwise. Any
     * entry gives DONT_SHOW.
     */
    private static final PlaceholderType resolvePlaceholderType(
            ContactsOverviewViewModel viewModel,
            final Map map,
            final Boolean connected
    ) {
        if (viewModel.isOffline() && (map == null || map.isEmpty())) {
            return PlaceholderType.NO_INTERNET;
        } else if (map == null || map.isEmpty()) {
            return PlaceholderType.NO_DATA;
        } else {
            return PlaceholderType.DONT_SHOW;
        }
    }

    /**
     * The text comes from the abbreviation when it is non-empty, or else from the name's initial
     * plus later capitals. When both are empty the text is an empty string.
     */
    public final Drawable buildAvatar(final Contact contact) {
        StringBuilder contactAbbreviation = new StringBuilder();
        if (contact.getAbbreviation() != null && contact.getAbbreviation().length() > 0) {
            // Abbreviations longer than three characters are cut: "ABCDE" becomes "ABC". "AB" is
            // used as is.
            if (contact.getAbbreviation().length() > 3) {
                final String shortened = contact.getAbbreviation().substring(0, 3);
                contactAbbreviation = new StringBuilder(shortened);
            } else if (contact.getAbbreviation().length() > 0) {
                final String abbreviation = contact.getAbbreviation();
                contactAbbreviation = new StringBuilder(abbreviation);
            }
        } else if (contact.getName().length() > 0) {
            final String firstLetter = contact.getName().substring(0, 1);
            Locale locale = Locale.getDefault();
            String initial = String.valueOf(firstLetter).toUpperCase(locale);
            contactAbbreviation = new StringBuilder(initial);
            final String name = contact.getName();
            // the first letter is already taken, add the remaining capitals as initials
            int index = 1;
            for (int length = name.length(); index < length; ++index) {
                final char it = name.charAt(index);
                if (Character.isUpperCase(it)) {
                    final String capital = contact.getName().substring(index, index + 1);
                    contactAbbreviation.append(capital);
                }
            }
        }

        // toUpperCase in the config renders the text in capitals, so a lower-case abbreviation
        // still shows as upper case. The text is drawn on a round default_blue shape.
        final com.amulyakhare.textdrawable.TextDrawable.IShapeBuilder textDrawable = com.amulyakhare.textdrawable.TextDrawable.builder().beginConfig().toUpperCase().fontSize(
                AppContextProvider.getResources().getDimensionPixelSize(R.dimen.text_drawable_text_size)
        ).useFont(FontUtils.getRegularTypeface()).endConfig();
        final String text = contactAbbreviation.toString();
        return textDrawable.buildRound(text, AppContextProvider.getColor(R.color.default_blue));
    }

    /**
     * Feeds the error flag, the grouped map and the connection state into resolvePlaceholderText
     * to yield a string resource id.
     */
    public final LiveData<Integer> getPlaceholderText() {
        return LiveDataCombiner.combineTriple(
                this.hasError,
                this.contactsData,
                this.getConnectedLive(),
                (error, items, online) -> resolvePlaceholderText(error, items, online)
        );
    }

    /**
     * Any type other than "person", null included, gets the department title.
     */
    public final int getTitleRes(final String type) {
        return Intrinsics.areEqual(type, "person")
                ? R.string.contacts_card_persons_title
                : R.string.contacts_card_department_title;
    }

    public final boolean isDepartment(final Contact contact) {
        return Intrinsics.areEqual(contact.getType(), "department");
    }

    /**
     * Sends one email per matching entry, so a contact with two email entries triggers two sends;
     * openEmails and dialPhones differ only in the type name and the intent.
     */
    public final void openEmails(final List<ContactType> contactTypes) {
        for (ContactType type : contactTypes) {
            ContactType it = type;
            if (this.matchesType(it, "email")) {
                this.commonIntentsUtils.sendEmail(it.getValue());
            }
        }
    }

    public final void dialPhones(final List<ContactType> contactTypes) {
        for (ContactType type : contactTypes) {
            ContactType it = type;
            if (this.matchesType(it, "phone")) {
                this.commonIntentsUtils.callPhone(it.getValue());
            }
        }
    }

    /**
     * Returns true at the first "email" entry, and false for an empty list or when none match;
     * hasPhone does the same for "phone".
     */
    public final boolean hasEmail(final List<ContactType> contactTypes) {
        final Collection<ContactType> types = contactTypes;
        if (!types.isEmpty()) {
            final Iterator<ContactType> iterator = contactTypes.iterator();

            while (iterator.hasNext()) {
                if (this.matchesType(iterator.next(), "email")) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public final boolean hasPhone(final List<ContactType> contactTypes) {
        final Collection<ContactType> types = contactTypes;
        if (!types.isEmpty()) {
            final Iterator<ContactType> iterator = contactTypes.iterator();

            while (iterator.hasNext()) {
                if (this.matchesType(iterator.next(), "phone")) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public final LiveData<PlaceholderType> getPlaceholderType() {
        return LiveDataCombiner.combine(this.contactsData, this.getConnectedLive(), new PlaceholderMapper(this));
    }

    /**
     * A contact is hidden when its name is empty or when its type is "department".
     */
    public final boolean isHiddenContact(final Contact contact) {
        return contact.getName().length() == 0 || this.isDepartment(contact);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.contactsData.removeObserver(this.contactsObserver);
    }

    @Override
    public void onRefresh() {
        this.isRefreshing.setValue(Boolean.TRUE);
        // Unlike construction and navigation, a user refresh passes deepRefresh true to the
        // repository.
        this.loadContacts(true);
    }

    /**
     * Lets code outside the class reach resolvePlaceholderType.
     */
    public static PlaceholderType mapPlaceholder(ContactsOverviewViewModel viewModel, Map map, Boolean connected) {
        return resolvePlaceholderType(viewModel, map, connected);
    }

    private final boolean matchesType(final ContactType type, final String name) {
        // The comparison is case-sensitive: "Email" does not match "email". A null type name never
        // matches here, because name is always a non-null literal.
        return StringsKt.equals(type.getName(), name, false);
    }

    public final LiveData<Boolean> isListEmpty() {
        // Each call builds a new mapped LiveData, which is true when the map holds no groups.
        LiveData<Boolean> data = Transformations.map(this.contactsData, map -> isEmptyMap(map));
        return data;
    }

    public final LiveData<Map<String, List<Contact>>> getContacts() {
        return this.contacts;
    }

    @Override
    public void onNavigationFinished() {
        // Reloads without a deep refresh after navigation finishes, swapping the repository source
        // the same way a refresh does.
        this.loadContacts(false);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
