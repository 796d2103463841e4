/*
 * Loads a student's cards for tabbed display through a lazily created singleton. It asks the
 * student-card config which tabs are shown, starts the student card and library card requests, and
 * merges both results into one CardsResponse. Each request is observed until its RESPONSE status
 * arrives, and the counters tabCount and loadedTabCount track completion; once they match,
 * cardsResult receives success followed by idle. The loading flag makes getCards calls during a
 * load reuse the running requests. Callers go through getCards, which creates cardsResult before
 * loadCards runs.
 */
package app.repository;

import api.ApiError;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderStudentCard;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.user.CardsResponse;
import com.velsazo.mijnstucommapp.models.user.LibraryCards;
import com.velsazo.mijnstucommapp.models.user.StudentCard;

import java.util.List;

import app.system.ErrorLogger;
import client.Call;
import app.data.Resource;
import app.ui.UiState;
import com.velsazo.mijnstucommapp.models.user.TabType;

public class StudentCardViewModel2 extends BaseViewModel {

    /**
     * Set when a load with at least one tab starts, and cleared by notifyIfAllLoaded once every
     * counted tab has finished.
     */
    private boolean loading = false;
    /**
     * Number of finished responses needed before success is published; countTabsToShow gives 0, 1
     * or 2.
     */
    private int tabCount;
    /**
     * Counts requests that reached the RESPONSE status during the current load; it is reset when a
     * load starts.
     */
    private int loadedTabCount;
    /**
     * Created on the first getCards call and reused afterwards, so all callers observe the same
     * stream.
     */
    private MediatorLiveData<UiState<CardsResponse>> cardsResult;
    /**
     * Replaced at the start of each load, and both observers write their parts into it.
     */
    private CardsResponse cardsResponse;
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static StudentCardViewModel2 instance;

    private final ConfigProviderStudentCard configProvider;

    public static StudentCardViewModel2 getInstance() {
        if (instance == null)
            instance = new StudentCardViewModel2();
        return instance;
    }

    private StudentCardViewModel2() {
        this.configProvider = new ConfigProviderStudentCard();
    }

    /**
     * The student card, info and internship tabs count together as one, and the library card tab
     * counts as one more. For example, [STUDENT_CARD, STUDENT_INFO] gives 1, and adding
     * STUDENT_LIBRARY_CARD gives 2.
     */
    private int countTabsToShow(List<TabType> tabTypes) {
        int numberOfTabs = 0;

        if (tabTypes.contains(TabType.STUDENT_LIBRARY_CARD))
            numberOfTabs += 1;

        if (tabTypes.contains(TabType.STUDENT_CARD) ||
                tabTypes.contains(TabType.STUDENT_INFO) ||
                tabTypes.contains(TabType.STUDENT_INTERNSHIP))
            ++numberOfTabs;

        return numberOfTabs;
    }

    private void loadCards(boolean forceUpdate) {
    	// A call made while a load is running starts nothing, but the caller still gets
    	// cardsResult, which receives the running load's result.
    	if (!loading) {
    		List<TabType> tabTypesThatNeedToBeShown = configProvider.getStudentCardTabsThatNeedToBeShown();
	        cardsResponse = new CardsResponse();
		    tabCount = countTabsToShow(tabTypesThatNeedToBeShown);
	        // With zero tabs loading stays false, and notifyIfAllLoaded is reached only from the
	        // request observers.
	        if (this.tabCount > 0)
	            this.loading = true;
	        loadedTabCount = 0;
	        // Each request started here adds one to loadedTabCount when it finishes, and success
	        // needs that total to equal tabCount.
	        if (configProvider.containsPageThatUsesStudentCard())
	            loadStudentCard(forceUpdate);
	        if (configProvider.getIndexOfTabType(TabType.STUDENT_LIBRARY_CARD) != -1)
            	loadLibraryCard(forceUpdate);
        }
    }

    private void loadLibraryCard(boolean forceUpdate) {
        MutableLiveData<Resource<LibraryCards>> networkCallResult = getLibraryCardLiveData(
                forceUpdate);
        // observeForever needs no lifecycle owner, so the observer removes itself once the final
        // response has arrived.
        networkCallResult.observeForever(new Observer<Resource<LibraryCards>>() {
            @Override
            public void onChanged(Resource<LibraryCards> response) {
                if (response != null) {
                    // NO_NETWORK is not logged, but it still sets the error flag below.
                    if (response.hasError() && response.getError().getCode() != ApiError.NO_NETWORK) {
                        ErrorLogger.logError(
                                tag + "_loadStudentCard(); contains error: " + response.getError().getMessage
                                        () + " " + response.getError().getDescription() + "; with " +
                                        "code: " + response.getError().getCode(),
                                new Exception(response.getError().getDebugMessage()));
                    }

                    // The flag is written on every non-null emission, so the latest emission
                    // decides it.
                    cardsResponse.setLibraryCardHasNetworkError(response.hasError());

                    if (response.hasData())
                        cardsResponse.setLibraryCards(response.getData());

                    // Only the RESPONSE status counts as finished, and emissions with any other
                    // status leave the counter unchanged.
                    if (response.status == Status.RESPONSE) {
                        ++loadedTabCount;
                        notifyIfAllLoaded();
                        // Removing the observer here stops further emissions from counting twice
                        // and ends the forever observation.
                        networkCallResult.removeObserver(this);
                    }
                }
            }
        });
    }

    private void loadStudentCard(final boolean forceUpdate) {
        final MutableLiveData<Resource<StudentCard>> networkCallResult = getStudentCardLiveData(
                forceUpdate);
        // Does the same as loadLibraryCard, but for the student card, filling the student card and
        // its error flag.
        networkCallResult.observeForever(new Observer<Resource<StudentCard>>() {
            @Override
            public void onChanged(Resource<StudentCard> response) {
                if (response != null) {
                    // NO_NETWORK is not logged, but it still sets the error flag below.
                    if (response.hasError() && response.getError().getCode() != ApiError.NO_NETWORK) {
                        ErrorLogger.logError(
                                tag + "_loadStudentCard(); contains error: " + response.getError().getMessage
                                        () + " " + response.getError().getDescription() + "; with " +
                                        "code: " + response.getError().getCode(),
                                new Exception(response.getError().getDebugMessage()));
                    }

                    cardsResponse.setStudentCardHasNetworkError(response.hasError());

                    if (response.hasData())
                        cardsResponse.setStudentCard(response.getData());

                    if (response.status == Status.RESPONSE) {
                        ++loadedTabCount;
                        notifyIfAllLoaded();
                        networkCallResult.removeObserver(this);
                    }
                }
            }
        });
    }

    private void notifyIfAllLoaded() {
        if (loadedTabCount == tabCount) {
            // Success and idle are set back to back, and loading is cleared between them, so a new
            // getCards call can start a fresh load and the stream comes to rest at idle.
            cardsResult.setValue(UiState.<CardsResponse>success(cardsResponse));
            this.loading = false;
            cardsResult.setValue(UiState.<CardsResponse>idle());
        }
    }

    public MutableLiveData<UiState<CardsResponse>> getCards(boolean forceUpdate) {
	    if (this.cardsResult == null) {
		    this.cardsResult = new MediatorLiveData<>();
	    }

	    // The loading state is set even when a load is already running and this call starts
	    // nothing.
	    this.cardsResult.setValue(UiState.loading());
        this.loadCards(forceUpdate);
        return this.cardsResult;
    }

    private MutableLiveData<Resource<LibraryCards>> getLibraryCardLiveData(boolean forceUpdate) {
        Call<LibraryCards> call = getApiService().getLibraryCard();
        // Each call creates its own LiveData, which receives a loading state and then the
        // response.
        MutableLiveData<Resource<LibraryCards>> networkCallResult = fetchLiveData(call, forceUpdate);
        return networkCallResult;
    }

    private MutableLiveData<Resource<StudentCard>> getStudentCardLiveData(boolean forceUpdate) {
        Call<StudentCard> call = getApiService().getStudentCard();
        MutableLiveData<Resource<StudentCard>> networkCallResult = fetchLiveData(call, forceUpdate);
        return networkCallResult;
    }
}
