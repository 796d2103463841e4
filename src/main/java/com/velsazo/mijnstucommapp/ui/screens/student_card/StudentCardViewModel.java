/*
 * Android view model for a student card screen: it loads a card response from a shared repository
 * and turns it into LiveData for the tabs, study programmes, library barcode, logo and disclaimer.
 * loadCards observes the repository's UiState stream and copies each non-null payload into
 * cardsResponse. It also mirrors the LOADING status into isBusy, records network errors in
 * hasNetworkError, and detaches once loading ends. Most getters derive their LiveData from
 * cardsResponse combined with tabIndex, studyProgramIndex, the connectivity flag or
 * hasNetworkError, so the view is updated whenever the response, the visible tab or the chosen
 * programme changes. Which tabs exist, their order and which fields are shown or hidden come from
 * ConfigProviderStudentCard and string-array resources, and the tab position reported through
 * onPageChanged is checked against that configuration.
 */
package com.velsazo.mijnstucommapp.ui.screens.student_card;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderStudentCard;
import com.velsazo.mijnstucommapp.models.user.Barcode;
import com.velsazo.mijnstucommapp.models.user.CardsResponse;
import com.velsazo.mijnstucommapp.models.user.StudentCard;
import com.velsazo.mijnstucommapp.models.user.StudentCardExtra;
import com.velsazo.mijnstucommapp.models.user.StudentCardLogo;
import com.velsazo.mijnstucommapp.models.user.StudentCardStudyProgram;
import com.velsazo.rocnijmegen.R;

import app.ui.DetailItem;
import app.ui.IndexChangeListener;
import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import app.repository.StudentCardViewModel2;

import app.system.AppProvider;
import app.system.CommonIntentsUtils;
import app.system.DateTimeStringUtils;
import app.system.AppContextProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dropdown.DropdownCardLine;
import dropdown.DropdownCardSection;
import dropdown.DropdownLineType;

import com.velsazo.mijnstucommapp.models.user.TabType;

import app.state.ResultState;
import app.ui.UiState;

import utils.StringUtils;

/**
 * Implements IndexChangeListener so the pager can report the visible tab through onPageChanged.
 * Fields such as isBusy, isRefreshing, isSwipeEnabled, isInternetAvailable, logger and
 * screenClassName are used here but not declared, so they are inherited.
 */
public class StudentCardViewModel extends ScreenViewModel implements IndexChangeListener {

    /**
     * Screen states produced by resolveTabState. The checks there run in a fixed order, and the
     * first condition that matches decides the value.
     */
    public enum TabState {
        NO_INTERNET,
        NO_DATA,
        ONE_TAB_HAS_DATA,
        DONT_SHOW,
        ERROR_RETRIEVE_DATA
    }

    /**
     * Holds the latest non-null card payload. Only loadCards writes it, and it stays null until
     * the first payload arrives, so every getter derived from it must cope with a null response.
     */
    public final MediatorLiveData<CardsResponse> cardsResponse = new MediatorLiveData<>();
    /**
     * Index into the student card's study programme list. It starts at 0, feeds the logo combiner
     * and is written by setStudyProgrammeIndex.
     */
    public final MutableLiveData<Integer> studyProgramIndex = new MutableLiveData<>();
    /**
     * Position of the visible tab. It is matched against tabTypes and the config tab indexes,
     * starts at 0 and changes through onPageChanged.
     */
    public final MutableLiveData<Integer> tabIndex = new MutableLiveData<>();
    /**
     * One-shot event carrying the programme index picked in the dropdown. It is kept apart from
     * studyProgramIndex so that each pick is delivered only once.
     */
    public final SingleLiveEvent<Integer> studyProgramSelection = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> reloadTrigger = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> errorMessage = new SingleLiveEvent<>();
    /**
     * Shared repository instance taken from getInstance, so every view model built from this class
     * reads through the same object.
     */
    private final StudentCardViewModel2 repository = StudentCardViewModel2.getInstance();
    private final ConfigProviderStudentCard config = new ConfigProviderStudentCard();
    private final List<TabType> tabTypes;
    /**
     * Computed once at construction: the disclaimer can only appear when the configured
     * student_card_fields array contains the entry "disclaimer".
     */
    private final boolean hasDisclaimerField = Arrays.asList(AppContextProvider.getStringArray(R.array.student_card_fields)).contains("disclaimer");
    /**
     * Starts at false and is only written by loadCards when a payload arrives; resolveTabMessageId
     * reads it through getTabMessageIdLiveData.
     */
    private final MutableLiveData<Boolean> hasNetworkError = new MutableLiveData<>(false);
    private CommonIntentsUtils sourceData;

    /**
     * tabTypes is read from config before loadCards runs. Both indices are then set to 0 so that
     * combiners needing tabIndex or studyProgramIndex have a value from the start.
     */
    public StudentCardViewModel(CommonIntentsUtils sourceData) {
        this.sourceData = sourceData;
        tabTypes = config.getStudentCardTabsThatNeedToBeShown();

        loadCards(false);

        studyProgramIndex.setValue(0);
        tabIndex.setValue(0);

        // responseObserver is already assigned at this point even though it is declared further
        // down, because Java runs field initializers before the constructor body. The observer has
        // no lifecycle owner, so onCleared removes it by hand.
        cardsResponse.observeForever(responseObserver);
    }

    // Keeps the swipe state in sync with whether card data is loaded
    private final Observer<CardsResponse> responseObserver = response -> isSwipeEnabled.setValue(cardsResponse.getValue() != null);

    @Override
    protected void onCleared() {
        super.onCleared();
        cardsResponse.removeObserver(responseObserver);
    }

    @Override
    public void onRefresh() {
        // Shows the refresh indicator and forces a network fetch. Each call asks the repository
        // for a new stream and attaches a new observer to it.
        isRefreshing.setValue(true);
        loadCards(true);
    }

    @Override
    public void onNavigationFinished() {
        // Reloads without forcing the network each time navigation back to this screen finishes.
        loadCards(false);
    }

    // Studentcard info

    public LiveData<StudentCard> getStudentCardLiveData() {
        // Each call returns a new mapped LiveData, which reads the student card from whichever
        // response is current.
        return Transformations.map(cardsResponse, CardsResponse::getStudentCard);
    }

    /**
     * Joins the given name and surname with one space when both are present, and otherwise returns
     * whichever one is set. For example, an empty surname with a given name yields the given name
     * alone. A null card, or one with neither name, yields an empty string.
     */
    public String getFullName(StudentCard studentCard) {
        if (studentCard != null) {
            if (StringUtils.isNotEmpty(studentCard.getGivenName()) && StringUtils.isNotEmpty(studentCard.getSurname()))
                return studentCard.getGivenName() + " " + studentCard.getSurname();

            if (StringUtils.isNotEmpty(studentCard.getGivenName()))
                return studentCard.getGivenName();

            if (StringUtils.isNotEmpty(studentCard.getSurname()))
                return studentCard.getSurname();
        }
        return "";
    }

    public boolean shouldShowPhoto(String studentCardPhoto) {
        // The photo is shown only when config allows it and the string is non-null, non-empty and
        // not the literal "AA==".
        return config.shouldShowStudentPhoto() && studentCardPhoto != null && !studentCardPhoto.isEmpty() && !studentCardPhoto.equals("AA==");
    }

    public boolean shouldShowBirthDate(String studentCardBirthDate) {
        // TextUtils.isEmpty treats null and "" alike, so a missing birth date hides the row
        // whatever the config says.
        return config.shouldShowStudentBirthDate() && !TextUtils.isEmpty(studentCardBirthDate);
    }

    public boolean shouldShowBarcode() {
        return config.shouldShowBarcodeOnStudentCard();
    }

    public void triggerReload() {
        reloadTrigger.call();
    }

    public void setErrorMessage(Object message) {
        // Calls toString on the argument, so callers must not pass null.
        errorMessage.setValue(message.toString());
    }

    public String getDisclaimer() {
        // Reads the current response directly rather than through LiveData, so before the first
        // load this returns an empty string.
        StudentCard studentCard = getStudentCard();
        if (studentCard != null)
            return studentCard.getDisclaimer();
        return "";
    }

    private StudentCard getStudentCard() {
        CardsResponse currentResponse = cardsResponse.getValue();
        if (currentResponse == null)
            return null;
        return currentResponse.getStudentCard();
    }

    // Tabs

    public List<TabType> getTabTypes() {
        // Returns the list obtained from config in the constructor; callers index into it with
        // tabIndex.
        return tabTypes;
    }

    public boolean areTabsEnabled() {
        return config.areTabsEnabled();
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return LiveDataCombiner.combine(cardsResponse, tabIndex, new LoadingCombiner(this));
    }

    public LiveData<Boolean> getCardTabVisibleLiveData() {
        return LiveDataCombiner.combine(tabIndex, cardsResponse, new CardTabVisibleCombiner(this));
    }

    public LiveData<Boolean> getTabHasDataLiveData() {
        return LiveDataCombiner.combine(cardsResponse, tabIndex, new TabHasDataCombiner(this));
    }

    public LiveData<Integer> getTabMessageIdLiveData() {
        // The sources are passed in the order tab, response, error flag, to match the parameter
        // order of resolveTabMessageId.
        return LiveDataCombiner.combineTriple(tabIndex, cardsResponse, hasNetworkError, this::resolveTabMessageId);
    }

    public LiveData<StudentCardViewModel.TabState> getViewStateLiveData() {
        // Feeds resolveTabState with the current response, the tab and the inherited connectivity
        // flag; that method reads connectivity through the inherited isOffline() rather than from
        // this parameter.
        return LiveDataCombiner.combineTriple(cardsResponse, tabIndex, isInternetAvailable, this::resolveTabState);
    }

    public LiveData<Boolean> getTabStateLiveData() {
        // Each call builds a fresh getViewStateLiveData underneath, so each caller gets its own
        // chain of combined sources.
        return LiveDataCombiner.combineTriple(getViewStateLiveData(), tabIndex, cardsResponse, this::isTabEmpty);
    }

    public Boolean hasMultipleTabs() {
        return config.getAmountOfTabs() > 1;
    }

    public LiveData<List<DetailItem>> getDetailItemsLiveData() {
        return LiveDataCombiner.combineNonNull(cardsResponse, tabIndex, new DetailItemsMapper(this));
    }

    public LiveData<Boolean> getDisclaimerVisibleLiveData() {
        // Combines three freshly built LiveData: the card-tab flag, the tab-empty flag and the
        // loading flag.
        return LiveDataCombiner.combineTriple(getCardTabVisibleLiveData(), getTabStateLiveData(), getLoadingLiveData(), this::isDisclaimerShown);
    }

    /**
     * Decides emptiness by the type of the visible tab, looking the type up in config from
     * tabIndex; the state argument is not read.
     */
    private Boolean isTabEmpty(StudentCardViewModel.TabState state, Integer tabIndex, CardsResponse cardsResponse) {
        boolean isEmpty = false;
        TabType pageType = config.getPageTypeOfTabIndex(tabIndex);

        if (pageType == TabType.STUDENT_INTERNSHIP) {
            // The internship tab counts as empty when there is no response, no student card or no
            // internship object.
            isEmpty = cardsResponse == null || cardsResponse.getStudentCard() == null || cardsResponse.getStudentCard().getInternship() == null;
        } else if (pageType == TabType.STUDENT_INFO) {
            // The info tab counts as empty only when both the email address and the telephone
            // number are empty. Having either one is enough to show it.
            isEmpty = cardsResponse == null || cardsResponse.getStudentCard() == null || (StringUtils.isEmpty(cardsResponse.getStudentCard().getEmailAddress()) && StringUtils.isEmpty(cardsResponse.getStudentCard().getTelephoneNumber()));
        } else if (pageType == TabType.STUDENT_LIBRARY_CARD) {
            // The library tab looks only at the library card list, so it can have data while the
            // student card is null.
            isEmpty = cardsResponse == null || cardsResponse.getLibraryCards() == null || cardsResponse.getLibraryCards().getLibraryCards() == null || cardsResponse.getLibraryCards().getLibraryCards().isEmpty();
        } else {
            // Any other tab type needs only a non-null student card.
            isEmpty = cardsResponse == null || cardsResponse.getStudentCard() == null;
        }

        return isEmpty;
    }

    private Boolean isDisclaimerShown(Boolean cardTabVisible, Boolean isTabEmpty, Boolean isLoading) {
        // Returns true only for the inputs false, false, true, and only when the disclaimer field
        // is configured. A null input matches neither Boolean constant and so gives false.
        return Boolean.FALSE.equals(cardTabVisible) && Boolean.FALSE.equals(isTabEmpty) && Boolean.TRUE.equals(isLoading) && hasDisclaimerField;
    }

    private StudentCardViewModel.TabState resolveTabState(CardsResponse cardsResponse, Integer tabIndex, Boolean isInternetAvailable) {
        // The order matters. Being offline with no card data wins first. Next comes a reported
        // network error with no data, then a null or empty response. With data present, the result
        // falls through to the tab check at the end.
        if (isOffline(cardsResponse)) return StudentCardViewModel.TabState.NO_INTERNET;

        // Either network-error flag on the response only leads to ERROR_RETRIEVE_DATA when neither
        // a student card nor any library card is present.
        if (cardsResponse != null && (cardsResponse.getLibraryCardHasNetworkError() || cardsResponse.getStudentCardHasNetworkError()) && hasNoCardData(cardsResponse))
            return StudentCardViewModel.TabState.ERROR_RETRIEVE_DATA;

        if (isNoData(cardsResponse))
            return StudentCardViewModel.TabState.NO_DATA;

        if (hasNoCardData(cardsResponse))
            return StudentCardViewModel.TabState.DONT_SHOW;

        // cardsResponse cannot be null here, because isNoData would have returned first, so
        // isInternshipTabEmpty can read it safely. For example, on the internship tab with a
        // student card but no internship, the result is ONE_TAB_HAS_DATA.
        return (isInternshipTabEmpty(cardsResponse, tabIndex) || hasAnyTabData(cardsResponse))
                ? StudentCardViewModel.TabState.ONE_TAB_HAS_DATA
                : StudentCardViewModel.TabState.NO_DATA;
    }

    private boolean hasAnyTabData(CardsResponse cardsResponse) {
        // A student card only counts when config has a page that uses it. Library cards only count
        // when the library tab is configured, that is, when its index is not -1.
        return cardsResponse != null && ((config.containsPageThatUsesStudentCard() && cardsResponse.getStudentCard() != null) || (config.getIndexOfTabType(TabType.STUDENT_LIBRARY_CARD) != -1 && cardsResponse.getLibraryCards() != null));
    }

    // Study programs

    public LiveData<List<StudentCardStudyProgram>> getProgrammesLiveData() {
        // getStudyProgrammes returns an empty list rather than null, so observers can iterate the
        // value directly.
        return Transformations.map(cardsResponse, StudentCardViewModel::getStudyProgrammes);
    }

    public LiveData<List<DetailItem>> getProgrammeDetailsLiveData(StudentCardStudyProgram programme) {
        // The programme is captured once per call, and only the response changes on later
        // emissions.
        return Transformations.map(cardsResponse, cards -> buildProgrammeDetails(programme, cards));
    }

    public void selectStudyProgramme(StudentCardStudyProgram programme) {
        StudentCard studentCard = getStudentCard();

        if (studentCard != null && studentCard.getStudyProgramme() != null && !studentCard.getStudyProgramme().isEmpty()) {
            // List.indexOf gives -1 when the programme is not in the current list, and that -1 is
            // sent as-is.
            int programIndex = studentCard.getStudyProgramme().indexOf(programme);

            studyProgramSelection.setValue(programIndex);
        }
    }

    public void setStudyProgrammeIndex(StudentCardStudyProgram programme) {
        StudentCard studentCard = getStudentCard();

        if (studentCard != null && studentCard.getStudyProgramme() != null && !studentCard.getStudyProgramme().isEmpty()) {
            // Same lookup as selectStudyProgramme, but the result is stored in the lasting index
            // that drives the logo instead of being sent as a one-shot event.
            studyProgramIndex.setValue(studentCard.getStudyProgramme().indexOf(programme));
        }
    }

    public boolean hasDisclaimerFor(StudentCardStudyProgram programme) {
        // Needs both the configured disclaimer field and a resource other than the empty
        // placeholder from getDisclaimerResId.
        return hasDisclaimerField && getDisclaimerResId(programme) != R.string.student_card_disclaimer_empty;
    }

    public String getProgrammeContentDescription(StudentCardStudyProgram programme) {
        return AppContextProvider.getFormattedString(R.string.study_progress_dropdown_content_description, programme.getName());
    }

    public String formatDateString(String studyProgrammeDate) {
        if (StringUtils.isNotEmpty(studyProgrammeDate))
            return DateTimeStringUtils.formatDate(studyProgrammeDate);

        return "";
    }

    public Drawable getLogoDrawable() {
        // A resource id of 0 is treated as absent, and the menu logo is loaded instead.
        int resourceId = AppContextProvider.getResourceId("ic_logo_student_card");

        if (resourceId == 0) {
            resourceId = AppContextProvider.getResourceId("ic_logo_menu");
            return AppContextProvider.getDrawable(resourceId);
        }

        return AppContextProvider.getDrawable(resourceId);
    }

    // Barcode info

    public LiveData<Barcode> getBarcodeLiveData() {
        // Only the first library card is used. Without any library cards the result is null.
        return Transformations.map(cardsResponse, StudentCardViewModel::getLibraryBarcode);
    }

    public LiveData<String> getBorrowerIdLiveData() {
        // Uses the same first-card rule as the barcode, but falls back to an empty string instead
        // of null.
        return Transformations.map(cardsResponse, StudentCardViewModel::getLibraryBorrowerId);
    }

    // Logo

    public LiveData<StudentCardLogo> getLogoLiveData() {
        // Emits again whenever either the response or the chosen programme index changes, so the
        // logo follows the selection.
        return LiveDataCombiner.combine(cardsResponse, studyProgramIndex, new LogoMapper());
    }

    public boolean hasMultipleProgrammes() {
        CardsResponse currentResponse = cardsResponse.getValue();
        // True only for two or more programmes; a single programme does not count as multiple.
        return currentResponse != null && currentResponse.getStudentCard() != null && currentResponse.getStudentCard().getStudyProgramme() != null && currentResponse.getStudentCard().getStudyProgramme().size() > 1;
    }

    public LiveData<List<DropdownCardSection>> getProgrammeItemsLiveData() {
        return Transformations.map(cardsResponse, StudentCardViewModel::buildStudyProgrammeItems);
    }

    public int getProgrammeIndex(StudentCardStudyProgram programme) {
        StudentCard studentCard = getStudentCard();

        // Falls back to 0 when there are no programmes. Otherwise it returns List.indexOf, which
        // is -1 for a programme that is not in the list.
        return studentCard != null && studentCard.getStudyProgramme() != null && !studentCard.getStudyProgramme().isEmpty() ? studentCard.getStudyProgramme().indexOf(programme) : 0;
    }

    public int getDisclaimerResId(StudentCardStudyProgram programme) {
        // Starts from the empty placeholder, which is returned for a null programme, an empty
        // subscription type, or any combination not matched below.
        int resourceId = R.string.student_card_disclaimer_empty;

        if (programme != null && programme.getSubscriptionType() != null && !programme.getSubscriptionType().isEmpty()) {
            String subscriptionType = programme.getSubscriptionType();
            String examType = programme.getExamType();

            // For example, subscription "S" with exam "Q" gives disclaimer_2, while "S" or "E"
            // with "PM", "BA" or "MA" gives disclaimer_1. "U" gives disclaimer_3 whatever the exam
            // type.
            switch (subscriptionType) {
                case "U":
                    resourceId = R.string.student_card_disclaimer_3;
                    break;
                case "E":
                    if (examType != null) {
                        if (examType.equals("PM"))
                            resourceId = R.string.student_card_disclaimer_1;

                        if (examType.equals("BA"))
                            resourceId = R.string.student_card_disclaimer_1;

                        if (examType.equals("MA"))
                            resourceId = R.string.student_card_disclaimer_1;
                    }
                    break;
                case "S":
                    if (examType != null) {
                        if (examType.equals("Q"))
                            resourceId = R.string.student_card_disclaimer_2;

                        if (examType.equals("PM"))
                            resourceId = R.string.student_card_disclaimer_1;

                        if (examType.equals("BA"))
                            resourceId = R.string.student_card_disclaimer_1;

                        if (examType.equals("MA"))
                            resourceId = R.string.student_card_disclaimer_1;
                    }
                    break;
            }
        }
        return resourceId;
    }

    @Override
    public void onPageChanged(int position) {
        // Storing the pager position here drives every combiner that takes tabIndex.
        tabIndex.setValue(position);
    }

    /**
     * Static entry points that forward to private members, so code outside the class can call them
     * with an explicit view model or response.
     */
    public static StudentCardLogo findStudyProgrammeLogoFor(CardsResponse currentResponse, Integer studyProgramIndex) {
        return findStudyProgrammeLogo(currentResponse, studyProgramIndex);
    }

    public static Boolean hasStudyProgrammesFor(StudentCardViewModel viewModel, Integer tabIndex, CardsResponse currentResponse) {
        return viewModel.hasStudyProgrammes(tabIndex, currentResponse);
    }

    public static Boolean shouldShowProgrammeDropdownFor(StudentCardViewModel viewModel, CardsResponse currentResponse, Integer tabIndex) {
        return viewModel.shouldShowProgrammeDropdown(currentResponse, tabIndex);
    }

    public static List buildTabDetailsFor(StudentCardViewModel viewModel, CardsResponse currentResponse, Integer tabIndex) {
        return viewModel.buildTabDetails(currentResponse, tabIndex);
    }

    public static Boolean isStudentCardTabWithCardFor(StudentCardViewModel viewModel, CardsResponse currentResponse, Integer tabIndex) {
        return viewModel.isStudentCardTabWithCard(currentResponse, tabIndex);
    }

    private void loadCards(boolean forceNetwork) {
        // isBusy is true until the first emission; afterwards it mirrors whether the state is
        // LOADING.
        isBusy.setValue(true);

        // The repository returns a new stream for each call; forceNetwork is passed straight
        // through.
        MutableLiveData<UiState<CardsResponse>> resp = repository.getCards(forceNetwork);

        // An anonymous class is used rather than a lambda so that onChanged can pass itself to
        // removeObserver.
        resp.observeForever(new Observer<UiState<CardsResponse>>() {
            @Override
            public void onChanged(UiState<CardsResponse> cardsResponse) {
                if (cardsResponse != null) {
                    // After the first emission, isBusy reflects only whether this emission is
                    // still LOADING.
                    isBusy.setValue(cardsResponse.status == ResultState.LOADING);

                    if (cardsResponse.data != null) {
                        // Payloads that arrive while still LOADING are published too; null data
                        // never clears a response that is already shown.
                        StudentCardViewModel.this.cardsResponse.setValue(cardsResponse.data);
                    }

                    if (cardsResponse.status != ResultState.LOADING) {
                        // The observer detaches at the first non-LOADING emission, so later
                        // emissions on this stream are ignored.
                        resp.removeObserver(this);
                    }

                    if (cardsResponse.data != null) {
                        // The error flag is only updated when data arrives, so a final emission
                        // without data keeps the previous flag.
                        hasNetworkError.setValue(cardsResponse.data.containsNetworkError());
                    }
                }
            }
        });
    }

    private List buildTabDetails(CardsResponse cardsResponse, Integer tabIndex) {
        ArrayList<DetailItem> details = new ArrayList<>();
        // cardsResponse must be non-null here, because it is dereferenced without a check.
        StudentCard detailsStudentCard = cardsResponse.getStudentCard();

        // The Integer tab index is unboxed when compared with the int from config. Tabs other than
        // info and internship get an empty list.
        if (tabIndex == config.getIndexOfTabType(TabType.STUDENT_INFO)) {
            addInfoFields(details, detailsStudentCard);
        } else if (tabIndex == config.getIndexOfTabType(TabType.STUDENT_INTERNSHIP)) {
            addInternshipFields(details, detailsStudentCard);
        }

        return details;
    }

    private boolean isInternshipTabEmpty(CardsResponse cardsResponse, Integer tabIndex) {
        // Reads cardsResponse without a null check; its caller resolveTabState only gets here once
        // the response is known to be non-null.
        return tabIndex == config.getIndexOfTabType(TabType.STUDENT_INTERNSHIP) && (cardsResponse.getStudentCard() == null || cardsResponse.getStudentCard().getInternship() == null);
    }

    private static boolean isNoData(CardsResponse cardsResponse) {
        // True when no response has been received yet, or when the received one holds no card data
        // at all.
        return cardsResponse == null || hasNoCardData(cardsResponse);
    }

    private static boolean hasNoCardData(CardsResponse cardsResponse) {
        // True only for a non-null response that has no student card and whose library card list
        // is null or empty.
        return cardsResponse != null && cardsResponse.getStudentCard() == null && (cardsResponse.getLibraryCards() == null || cardsResponse.getLibraryCards().getLibraryCards() == null || cardsResponse.getLibraryCards().getLibraryCards().isEmpty());
    }

    private static String valueOrDash(String value) {
        // Replaces both null and "" with a dash, so the result is never empty.
        return StringUtils.isEmpty(value) ? "-" : value;
    }

    private void addInfoFields(ArrayList<DetailItem> details, StudentCard studentCard) {
        // Fields are added in the order of the resource array. Unknown names produce empty items,
        // which hasDetailValue then filters out.
        String[] infoFields = AppContextProvider.getStringArray(R.array.student_card_info_fields);

        for (String field : infoFields) {
            DetailItem item = getInfoDetailItem(field, studentCard);
            if (hasDetailValue(item)) details.add(item);
        }
    }

    private void addInternshipFields(ArrayList<DetailItem> details, StudentCard studentCard) {
        String[] internshipFields = AppContextProvider.getStringArray(R.array.student_card_internship_fields);

        for (String field : internshipFields) {
            DetailItem item = getInternshipDetailItem(field, studentCard);
            if (hasDetailValue(item)) details.add(item);
        }
    }

    private Boolean isStudentCardTabWithCard(CardsResponse cardsResponse, Integer tabIndex) {
        // Requires the visible tab to be the configured student card tab and a student card to be
        // present.
        return tabIndex == config.getIndexOfTabType(TabType.STUDENT_CARD) && cardsResponse != null && cardsResponse.getStudentCard() != null;
    }

    private Boolean hasStudyProgrammes(Integer tabIndex, CardsResponse cardsResponse) {
        // Checks that tabIndex is below the list size before calling get, and compares against the
        // tabTypes list rather than the config index lookup.
        return tabTypes != null && tabIndex < tabTypes.size()
                && tabTypes.get(tabIndex) == TabType.STUDENT_CARD
                && cardsResponse != null
                && cardsResponse.getStudentCard() != null
                && cardsResponse.getStudentCard().getStudyProgramme() != null
                && !cardsResponse.getStudentCard().getStudyProgramme().isEmpty();
    }

    /**
     * Overloads the inherited no-argument isOffline() with a check that also takes the response
     * into account.
     */
    private boolean isOffline(CardsResponse cardsResponse) {
        // NO_INTERNET requires both isOffline() and an absence of card data.
        return this.isOffline() && (cardsResponse == null || hasNoCardData(cardsResponse));
    }

    private boolean isNotLibraryTab(Integer tabIndex) {
        // Calls get(tabIndex) without a range check. resolveTabMessageId rejects out-of-range
        // indexes before calling this or isLibraryTab.
        return tabTypes != null && !tabTypes.isEmpty() && tabTypes.get(tabIndex) != TabType.STUDENT_LIBRARY_CARD;
    }

    private boolean isLibraryTab(Integer tabIndex) {
        return tabTypes != null && !tabTypes.isEmpty() && tabTypes.get(tabIndex) == TabType.STUDENT_LIBRARY_CARD;
    }

    private DetailItem getInfoDetailItem(String field, StudentCard studentCard) {
        if (studentCard == null) {
            // Logs the missing card through the inherited logger and returns an empty item, which
            // addInfoFields then drops through hasDetailValue.
            String msg = screenClassName + "_getGenericDetailItemForInfoScreen() - studentCard == null";
            logger.logError(msg, new NullPointerException(msg));
            return new DetailItem();
        }

        switch (field) {
            case "show_email": {
                // orDefault puts a dash in place of a missing email address, so the email row
                // keeps a value even when the address is missing.
                String emailAddressValue = StringUtils.orDefault(studentCard.getEmailAddress(), "-");
                return new DetailItem(R.string.detail_student_card_email, emailAddressValue, R.drawable.ic_mailto, 2);
            }
            case "phone_number": {
                String phoneNumberValue = StringUtils.orDefault(studentCard.getTelephoneNumber(), "-");
                return new DetailItem(R.string.detail_student_card_phone_number, phoneNumberValue, R.drawable.ic_phone, 4);
            }
            default:
                return new DetailItem();
        }
    }

    private static DetailItem getInternshipDetailItem(String field, StudentCard studentCard) {
        // Internship values are passed through unchanged, unlike the dashed values on the info
        // tab, so a missing value can lead hasDetailValue to drop the row.
        if (studentCard == null || studentCard.getInternship() == null) {
            return new DetailItem();
        }

        switch (field) {
            case "city":
                return new DetailItem(R.string.detail_student_card_city,
                        studentCard.getInternship().getResidence(),
                        R.drawable.ic_location_pin);
            case "company":
                return new DetailItem(R.string.detail_student_card_company,
                        studentCard.getInternship().getCompany(),
                        R.drawable.ic_building);
            case "email":
                return new DetailItem(R.string.detail_student_card_email,
                        studentCard.getInternship().getEmailAddress(),
                        R.drawable.ic_mailto, 2);
            case "phone_number":
                return new DetailItem(R.string.detail_student_card_phone_number,
                        studentCard.getInternship().getTelephoneNumber(),
                        R.drawable.ic_phone, 4);
            default:
                return new DetailItem();
        }
    }

    private static Barcode getLibraryBarcode(CardsResponse cardsResponse) {
        return cardsResponse != null
                && cardsResponse.getLibraryCards() != null
                && cardsResponse.getLibraryCards().getLibraryCards() != null
                && !cardsResponse.getLibraryCards().getLibraryCards().isEmpty()
                ? cardsResponse.getLibraryCards().getLibraryCards().get(0).getBarcode()
                : null;
    }

    private static String getLibraryBorrowerId(CardsResponse cardsResponse) {
        return cardsResponse != null
                && cardsResponse.getLibraryCards() != null
                && cardsResponse.getLibraryCards().getLibraryCards() != null
                && !cardsResponse.getLibraryCards().getLibraryCards().isEmpty()
                ? cardsResponse.getLibraryCards().getLibraryCards().get(0).getBorrowerId()
                : "";
    }

    private static StudentCardLogo findStudyProgrammeLogo(CardsResponse cardsResponse, Integer studyProgramIndex) {
        // The index is used only when it is below the programme count. A programme without a logo
        // gives null, the same as no programme.
        if (cardsResponse != null
                && cardsResponse.getStudentCard() != null
                && cardsResponse.getStudentCard().getStudyProgramme() != null
                && cardsResponse.getStudentCard().getStudyProgramme().size() > studyProgramIndex) {
            StudentCardStudyProgram selectedProgramme = cardsResponse.getStudentCard().getStudyProgramme().get(studyProgramIndex);
            if (selectedProgramme.getLogo() != null) return selectedProgramme.getLogo();
        }

        return null;
    }

    private Integer resolveTabMessageId(Integer tabIndex, CardsResponse cardsResponse, Boolean hasNetworkError) {
        // An index outside tabTypes gives the empty string resource before any list access.
        if (tabIndex >= tabTypes.size() || tabIndex < 0) return R.string.empty;
        // A network error takes precedence over the per-tab placeholders. The flag starts at false,
        // so this unboxing has a value from the start.
        if (hasNetworkError) return R.string.student_card_unable_to_retrieve_data;
        // On tabs other than the library, a missing student card shows the generic placeholder
        // text.
        if ((cardsResponse == null || cardsResponse.getStudentCard() == null) && isNotLibraryTab(tabIndex))
            return R.string.student_card_error_placeholder_text;
        // On the library tab, a missing library card wrapper shows the same placeholder text.
        if ((cardsResponse == null || cardsResponse.getLibraryCards() == null) && isLibraryTab(tabIndex))
            return R.string.student_card_error_placeholder_text;
        // With data present, each tab type supplies its own message resource.
        return tabTypes.get(tabIndex).getMessageResId();
    }

    private List buildProgrammeDetails(StudentCardStudyProgram programme, CardsResponse cardsResponse) {
        ArrayList<DetailItem> details = new ArrayList<>();
        // Reads the same student_card_fields array whose contents decide hasDisclaimerField.
        String[] programmeFields = AppContextProvider.getStringArray(R.array.student_card_fields);

        for (String field : programmeFields) {
            // This filter keeps an item whose text is non-null but empty, whereas hasDetailValue
            // would drop it.
            DetailItem item = getProgrammeDetailItem(field, programme);
            // Hidden fields come back as null
            if (item != null && (item.getText() != null || item.getKind() != 0)) details.add(item);
        }

        // Extra entries are appended after the configured fields, in the order received, each with
        // the dynamic-content icon.
        List<StudentCardExtra> extras = programme.getExtra();
        if (extras != null) {
            for (StudentCardExtra extra : extras)
                details.add(new DetailItem(extra.getTitle(), extra.getValue(), R.drawable.ic_dynamic_content));
        }

        return details;
    }

    private static List getStudyProgrammes(CardsResponse cardsResponse) {
        return cardsResponse != null
                && cardsResponse.getStudentCard() != null
                && cardsResponse.getStudentCard().getStudyProgramme() != null
                ? cardsResponse.getStudentCard().getStudyProgramme()
                : new ArrayList();
    }

    private Boolean shouldShowProgrammeDropdown(CardsResponse cardsResponse, Integer tabIndex) {
        return tabIndex == config.getIndexOfTabType(TabType.STUDENT_CARD)
                && cardsResponse != null
                && cardsResponse.getStudentCard() != null
                && cardsResponse.getStudentCard().getStudyProgramme() != null
                && cardsResponse.getStudentCard().getStudyProgramme().size() > 1;
    }

    private static List<DropdownCardSection> buildStudyProgrammeItems(CardsResponse cardsResponse) {
        List<DropdownCardSection> categoryItems = new ArrayList<>();
        // The response is dereferenced without a null check; loadCards only ever stores non-null
        // data in cardsResponse.
        if (cardsResponse.getStudentCard() == null) return categoryItems;

        ArrayList<StudentCardStudyProgram> programmes = cardsResponse.getStudentCard().getStudyProgramme();
        if (programmes != null && !programmes.isEmpty()) {
            for (StudentCardStudyProgram programme : programmes) {
                List<DropdownCardLine> tags = new ArrayList<>();
                String programmeName = programme.getName();
                // Each programme becomes one dropdown section with a single small title line, in
                // the same order as the programme list.
                DropdownCardLine titleTag = new DropdownCardLine(programmeName, DropdownLineType.TITLE_SMALL_SINGLE_LINE);
                tags.add(titleTag);
                DropdownCardSection section = new DropdownCardSection(tags);
                categoryItems.add(section);
            }
        }

        return categoryItems;
    }

    private static boolean hasDetailValue(DetailItem item) {
        // && binds tighter than ||, so the item is kept when its text is non-empty or when its
        // kind is non-zero.
        return item.getText() != null && !item.getText().isEmpty() || item.getKind() != 0;
    }

    private DetailItem getProgrammeDetailItem(String field, StudentCardStudyProgram programme) {
        if (programme == null) {
            return new DetailItem();
        }

        String fieldValue = "";
        DetailItem detailItem;

        switch (field) {
            case "name": {
                // The name is dashed before it is stored in fieldValue, so it is never empty and
                // can never be hidden by the rule at the end.
                fieldValue = valueOrDash(programme.getName());
                detailItem = new DetailItem(R.string.detail_student_card_study_programme, fieldValue, R.drawable.ic_lessons);
                break;
            }
            case "code": {
                // For the other plain fields, the raw value goes into fieldValue and only the
                // displayed text is dashed, so the hide-when-empty check sees the real value.
                fieldValue = programme.getCode();
                detailItem = new DetailItem(R.string.detail_student_card_code, valueOrDash(fieldValue), R.drawable.ic_code);
                break;
            }
            case "location": {
                fieldValue = programme.getLocation();
                detailItem = new DetailItem(R.string.detail_student_card_location, valueOrDash(fieldValue), R.drawable.ic_location_pin);
                break;
            }
            case "academic_advisor": {
                fieldValue = programme.getAcademicAdvisor();
                detailItem = new DetailItem(R.string.detail_student_card_academic_advisor, valueOrDash(fieldValue), R.drawable.ic_lecturer);
                break;
            }
            case "learning_track": {
                fieldValue = programme.getLearningTrack();
                detailItem = new DetailItem(R.string.detail_student_card_learing_track, valueOrDash(fieldValue), R.drawable.ic_dynamic_content);
                break;
            }
            case "cohort": {
                fieldValue = programme.getCohort();
                detailItem = new DetailItem(R.string.detail_student_card_cohort, valueOrDash(fieldValue), R.drawable.ic_staffmembers);
                break;
            }
            case "level": {
                fieldValue = programme.getLevel();
                detailItem = new DetailItem(R.string.detail_student_card_level, valueOrDash(fieldValue), R.drawable.ic_level);
                break;
            }
            case "faculty": {
                fieldValue = programme.getFaculty();
                detailItem = new DetailItem(R.string.detail_student_card_faculty, valueOrDash(fieldValue), R.drawable.ic_faculty);
                break;
            }
            case "study_end_date": {
                // The end date is parsed and then formatted in the long style, and the formatted
                // result is what the hide check sees.
                fieldValue = DateTimeStringUtils.formatDateLong(AppProvider.parseDate(programme.getEndDateStudy()));
                detailItem = new DetailItem(R.string.detail_student_card_study_end_date, valueOrDash(fieldValue), R.drawable.ic_timetable);
                break;
            }
            case "academic_year": {
                fieldValue = programme.getCollegeYear();
                detailItem = new DetailItem(R.string.detail_student_card_college_year, valueOrDash(fieldValue), R.drawable.ic_timetable);
                break;
            }
            case "valid_date": {
                String validFrom = DateTimeStringUtils.formatDate(programme.getValidFrom());
                String validTo = DateTimeStringUtils.formatDate(programme.getValidTo());
                // With only an end date the row reads "valid until" that date; with both dates it
                // reads from-until. With only a start date, or neither, the text is null.
                if (validFrom.isEmpty() && !validTo.isEmpty()) {
                    String invalidUntilDate = AppContextProvider.getString(R.string.detail_student_card_valid_until);
                    fieldValue = valueOrDash(String.format(invalidUntilDate, validTo));
                } else if (!validFrom.isEmpty() && !validTo.isEmpty()) {
                    String validUntilDate = AppContextProvider.getString(R.string.detail_student_card_valid_from_until);
                    fieldValue = valueOrDash(String.format(validUntilDate, validFrom, validTo));
                } else {
                    fieldValue = null;
                }
                detailItem = new DetailItem(R.string.detail_student_card_valid, fieldValue, R.drawable.ic_time);
                break;
            }
            default: {
                detailItem = new DetailItem();
                fieldValue = "";
                break;
            }
        }

        // Configured fields are dropped when their raw value is empty
        boolean hideEmptyField = isHiddenWhenEmpty(field);
        // For example, a null code listed in the hide-when-empty config returns null and the row
        // vanishes; without that config entry it shows a dash.
        return hideEmptyField && (fieldValue == null || fieldValue.isEmpty()) ? null : detailItem;
    }

    private boolean isHiddenWhenEmpty(String field) {
        // A linear scan over the configured names using exact, case-sensitive matching.
        String[] studentCardFieldsToHideWhenEmpty = config.getStudentCardFieldsToHideWhenEmpty();

        for (String fieldToHideWhenEmpty : studentCardFieldsToHideWhenEmpty) {
            if (fieldToHideWhenEmpty.equals(field))
                return true;
        }

        return false;
    }
}
