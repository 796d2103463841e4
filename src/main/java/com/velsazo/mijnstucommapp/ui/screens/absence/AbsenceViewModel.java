/*
 * Tracks whether the user has called in sick and whether reporting is allowed, and turns that into
 * one AbsenceState for the screen. loadAbsences feeds repository results into absenceReport and
 * notAllowed, and getAbsenceState combines them with connectivity. showRetryDialog leads to
 * refreshAbsences, which sends the report and on success publishes an empty AbsenceReport. Loading
 * starts in the constructor and again on resume, at the end of navigation and on refresh, except
 * for demo logins.
 */
package com.velsazo.mijnstucommapp.ui.screens.absence;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.velsazo.mijnstucommapp.models.absence.AbsenceReport;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.rocnijmegen.R;

import network.ApiResponse;
import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import dialog.ModalDialogConfig;

import kotlin.text.StringsKt;

import java.util.List;

import app.data.Resource;

public final class AbsenceViewModel extends ScreenViewModel {

	public static final Companion companion = new Companion();

	/**
	 * Null means no report is known; any non-null value, even an empty AbsenceReport, selects
	 * CALLED_IN_SICK.
	 */
	public final MediatorLiveData<AbsenceReport> absenceReport;
	public final MutableLiveData<Boolean> notAllowed;

	private final MediatorLiveData<Integer> retryTrigger;
	private final app.repository.AbsenceViewModel absenceRepository;
	private final Observer<Integer> retryTriggerObserver;
	/**
	 * The repository LiveData currently attached to absenceReport, kept so the next load can
	 * detach it first.
	 */
	private LiveData<Resource<List<AbsenceReport>>> absenceSource;

	public AbsenceViewModel(){

		this.absenceReport = new MediatorLiveData<>();
		this.retryTrigger = new MediatorLiveData<>();
		this.notAllowed = new MutableLiveData<>();
		
		// Forward retry trigger to badge count
		this.retryTriggerObserver = toastEvent::setValue;
		// Observed forever, so onCleared must remove this observer or it outlives the view model.
		retryTrigger.observeForever( retryTriggerObserver );
		
		this.absenceRepository = new app.repository.AbsenceViewModel();
		
		loadIfNeeded();
	}

	public LiveData<AbsenceState> getAbsenceState() {
		// Branch order sets precedence: isOffline() wins over everything, a present report wins
		// over the not-allowed flag, and nothing is shown when none apply.
		return LiveDataCombiner.combineTriple(absenceReport, isInternetAvailable, notAllowed, (report, isInternetAvailable, notAllowed) -> {
			if (isOffline())
				return AbsenceState.NO_INTERNET;

			else if (report != null)
				return AbsenceState.CALLED_IN_SICK;

			else if (Boolean.TRUE.equals(notAllowed))
				return AbsenceState.NOT_ALLOWED;

			else
				return AbsenceState.DONT_SHOW;
		});
	}

	/**
	 * Each state holds optional title and subtitle string resource ids; null means that text is
	 * absent, and DONT_SHOW has neither.
	 */
	public enum AbsenceState {
		NO_INTERNET(null, R.string.fragment_absence_no_internet),
		CALLED_IN_SICK(R.string.absence_confirmed_title, R.string.absence_confirmed_sub_title),
		NOT_ALLOWED(null, R.string.absence_currently_not_possible),
		DONT_SHOW(null, null);

		private final Integer titleRes;
		private final Integer subtitleRes;

		AbsenceState(Integer titleRes, Integer subtitleRes){
			this.titleRes = titleRes;
			this.subtitleRes = subtitleRes;
		}

		public Integer getSubtitleRes() {
			return subtitleRes;
		}

		public Integer getTitleRes() {
			return titleRes;
		}
	}

	public void loadAbsences(){
		isBusy.setValue(true);
		// Detaching the previous source first keeps only one repository result feeding
		// absenceReport, so an earlier load can no longer overwrite the state.
		if (absenceSource != null) {
			absenceReport.removeSource(absenceSource);
		}
		absenceSource = absenceRepository.getAbsenceReports();
		absenceReport.addSource(absenceSource, result -> {
			if (result == null) {
				return;
			}

			// If the call is NOT on loading state then can show loaded view.
			isBusy.setValue(result.status == Status.LOADING);

			if(result.isSuccess()){
				applyAbsenceResponse(result);
			} else if(result.isError()) {
			    // A 403 reply means reporting is not allowed, so the state becomes NOT_ALLOWED;
			    // any other error clears both values and the state falls to DONT_SHOW when online.
			    if (result.getError() != null && result.getError().getCode() == 403) {
					absenceReport.setValue(null);
					notAllowed.setValue(true);
				} else if (result.isError()){
					absenceReport.setValue(null);
					notAllowed.setValue(false);
				}
			}
		});
	}

	private void applyAbsenceResponse(@NonNull Resource<List<AbsenceReport>> resource) {
		// Reporting is allowed and there is no report yet: clear the state.
		if (canPostAbsence(resource)) {
			absenceReport.setValue(null);
			notAllowed.setValue(false);
			return;
		}

		// If there is data from the server then it should be used to populate the site.
		if(resource.hasData()){
			assert resource.getData() != null;
			// Only the first report of the list is shown.
			if(!resource.getData().isEmpty()){
				// Set pulled data object on UI.
				absenceReport.setValue(resource.getData().get(0));
			} else {
				absenceReport.setValue(null);
			}
		} else {
			absenceReport.setValue(null);
		}

		// Reached when posting is not allowed or a report already exists: a non-empty list gives
		// CALLED_IN_SICK, since the report wins, while an empty or missing list gives NOT_ALLOWED.
		notAllowed.setValue(true);
	}

	public void refreshAbsences(){
		isBusy.setValue(true);
		// A successful send does not reload from the server. An empty AbsenceReport is published
		// instead, so the state becomes CALLED_IN_SICK unless isOffline() holds.
		retryTrigger.addSource(absenceRepository.sendApiDescription(), call -> {
			// If the call is NOT on loading state then can show loaded view.
			isBusy.setValue((call.status == Status.LOADING));

			if(call.isSuccess()){
				absenceReport.setValue(new AbsenceReport());
			} else if (call.isError()){
				showErrorDialog();
			}
		});
	}

	/**
	 * True only when the reply carries headers, its Allow header contains POST (case-sensitive, as
	 * ignoreCase is false) and the data is empty or missing. Example: Allow "GET, POST" with an
	 * empty list returns true; the same header with one report returns false.
	 */
	private boolean canPostAbsence(@NonNull Resource<List<AbsenceReport>> call) {
		if (!hasResponse(call)) {
			return false;
		}

		ApiResponse<List<AbsenceReport>> response = call.response;
		assert response != null;
		String allowHeader = response.getRawResponse().headers().get("Allow");
		return allowHeader != null && StringsKt.contains(allowHeader, "POST", false) && isEmptyOrError(call);
	}

	public boolean isEmptyOrError(@NonNull Resource<List<AbsenceReport>> call){
		// True when there is no data or the list is empty.
		return !call.hasData() || (call.hasData() && call.getData().isEmpty());
	}

	public boolean hasResponse(@NonNull Resource<List<AbsenceReport>> call) {
		// Requires the RESPONSE status and a raw response with headers, so canPostAbsence can read
		// the Allow header without further checks.
		return call.status == Status.RESPONSE && call.response != null && call.response.getRawResponse() != null && call.response.getRawResponse().headers() != null;
	}


	/**
	 * Error dialog with only a cancel button, opened through the same navigation action as the
	 * retry dialog.
	 */
	public void showErrorDialog() {
		ModalDialogConfig config = new ModalDialogConfig();
		config.setTitle(R.string.dialog_title_oops);
		config.setDescription(R.string.error_occurred);
		config.setNegativeButtonText(R.string.dialog_cancel);

		navigateToScreen(R.id.action_Absence_to_ModalDialog, false, "modal_dialog", config);
	}

	public void showRetryDialog() {
		ModalDialogConfig config = new ModalDialogConfig();
		config.setTitle(R.string.absence_dialog_title);
		config.setDescription(R.string.absence_dialog_message);
		config.setNegativeButtonText(R.string.dialog_cancel);
		config.setPositiveButtonText(R.string.dialog_ok);
		// Only the positive button has an action: confirming sends the report through
		// refreshAbsences.
		config.setPositiveAction(() -> refreshAbsences());
		navigateToScreen(R.id.action_Absence_to_ModalDialog, false, "modal_dialog", config);
	}
	
	@Override public void onCleared(){
		super.onCleared();
		// Balances the observeForever call in the constructor.
		retryTrigger.removeObserver(retryTriggerObserver);
	}

	@Override
	public void onRefresh() {
		// A demo login never loads: the report is cleared and the busy flag reset, and
		// isRefreshing is not set.
		if(isDemoLogin()){
			absenceReport.setValue(null);
			isBusy.setValue(false);
		} else {
			isRefreshing.setValue(true);
			loadAbsences();
		}
	}
	
	private void loadIfNeeded(){
		if(!isDemoLogin()) loadAbsences();
	}

	/**
	 * Called from the fragment's onResume, so each resume starts a new load unless in a demo
	 * login.
	 */
	public void reloadIfNeeded() {
		loadIfNeeded();
	}

	@Override
	public void onNavigationFinished() {
		loadIfNeeded();
	}

	public static final class Companion{ private Companion(){}}
}
