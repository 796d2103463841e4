/*
 * Loads a student's attendance and an optional disclaimer text from a repository and exposes them
 * as LiveData for the attendance screen. loadAttendance feeds each repository result into the
 * course list, the hour texts and five percentages, while loadDisclaimer fills disclaimerText only
 * when the config enables it. Derived values such as the placeholder, the empty-state message, the
 * summary text and the visibility flags are built on demand by mapping or combining those
 * LiveData. The repository and config provider are created lazily on first use and then reused.
 * Loading starts in the constructor and repeats after navigation and on refresh, and only refresh
 * forces the repository to refresh.
 */
package com.velsazo.mijnstucommapp.ui.screens.attendance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderAttendance;
import com.velsazo.mijnstucommapp.models.attendance.Attendance;
import com.velsazo.mijnstucommapp.models.attendance.AttendanceInfo;
import com.velsazo.mijnstucommapp.models.attendance.AttendanceStats;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.rocnijmegen.R;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.joda.time.DateTime;


import app.system.AppContextProvider;
import app.system.AppProvider;
import app.system.DateTimeStringUtils;
import app.system.VersionUtils;

public final class AttendanceViewModel extends ScreenViewModel {

	public static final Companion companion = new Companion();
	/**
	 * The same instance under the Kotlin name, so Companion.percentOf and
	 * Companion.formatDescriptionWith reach this class's Companion, not ScreenViewModel's.
	 */
	public static final Companion Companion = companion;

	// Disclaimer
	public final MediatorLiveData<String> disclaimerText;
	/**
	 * Lazily created through the two provider singletons; untyped, so getRepository and
	 * getConfigProvider cast the value.
	 */
	private final Lazy repository;
	private final Lazy configProvider;

	private final Observer<List<AttendanceInfo>> courseListObserver;
	public final MediatorLiveData<List<AttendanceInfo>> attendanceCourses;
	public final MutableLiveData<String> attendedHoursText;
	public final MutableLiveData<String> providedHoursText;

	public final MutableLiveData<Double> attendedPercentage;
	public final MutableLiveData<Double> authorizedPercentage;
	public final MutableLiveData<Double> unauthorizedPercentage;
	public final MutableLiveData<Double> unknownPercentage;

	public final MutableLiveData<Double> minimumPercentage;
	/**
	 * Starts false and after each attendance result mirrors whether it was an error; read only by
	 * getEmptyStateMessage.
	 */
	private final MutableLiveData<Boolean> hasError;

	@Nullable
	private LiveData<?> attendanceSource;
	@Nullable
	private LiveData<?> disclaimerSource;
	
	public AttendanceViewModel(){

		this.attendanceCourses = new MediatorLiveData<>();
		this.disclaimerText = new MediatorLiveData<>();

		this.attendedHoursText = new MutableLiveData<>();
		this.providedHoursText = new MutableLiveData<>();
		this.attendedPercentage = new MutableLiveData<>();
		this.authorizedPercentage = new MutableLiveData<>();
		this.unauthorizedPercentage = new MutableLiveData<>();
		this.unknownPercentage = new MutableLiveData<>();
		this.minimumPercentage = new MutableLiveData<>();
		this.hasError = new MutableLiveData<>(false);
		this.configProvider = LazyKt.lazy(ConfigProviderAttendanceProvider.INSTANCE);
		this.repository = LazyKt.lazy(AttendanceRepositoryProvider.INSTANCE);
		// New observers.
		this.courseListObserver = result -> {
			// Swipe is enabled only while at least one course is listed; a null or empty list
			// disables it.
			isSwipeEnabled.setValue( result != null && !result.isEmpty() );
		};
		
		// Initial loads do not force a refresh; only onRefresh passes true.
		loadAttendance(false);
		loadDisclaimer(false);

		// Add observers to lists.
		attendanceCourses.observeForever(courseListObserver);
	}

	private app.repository.AttendanceViewModel getRepository() {
		return (app.repository.AttendanceViewModel) repository.getValue();
	}
	
	private ConfigProviderAttendance getConfigProvider() {
		return (ConfigProviderAttendance) configProvider.getValue();
	}

	public LiveData<Boolean> getDisclaimerVisible() {
		// True only when the config enables the disclaimer and the text is non-null and non-empty.
		LiveData data = Transformations.map( disclaimerText, disclaimer -> {
			return getConfigProvider().shouldShowAttendanceDisclaimer() && disclaimer != null && disclaimer.length() > 0;
		} );
		return (LiveData<Boolean>) data;
	}

	public LiveData<PlaceholderType> getPlaceholderType() {
		LiveData data = LiveDataCombiner.combine( attendanceCourses, isInternetAvailable, (courses, connected) -> placeholderTypeFor(courses, connected) );
		return (LiveData<PlaceholderType>) data;
	}

	/**
	 * Offline with no course list gives NO_INTERNET, online with no list gives NO_DATA, and any
	 * list, even an empty one, gives DONT_SHOW. Example: connected false and courses [] returns
	 * DONT_SHOW.
	 */
	private static PlaceholderType placeholderTypeFor(List<AttendanceInfo> courses, boolean connected) {
		if ( !connected && courses == null ) {
			return PlaceholderType.NO_INTERNET;
		}
		return courses == null ? PlaceholderType.NO_DATA : PlaceholderType.DONT_SHOW;
	}

	/**
	 * Prefers the entry's own description; otherwise type 2 gives the unauthorized label and any
	 * other type, or none, gives the authorized label.
	 */
	public String getAttendanceDescription(@NonNull AttendanceInfo attendanceInfo){
		String description = "";
		if(attendanceInfo.getDescription() != null && attendanceInfo.getDescription().length() > 0) {
			description = attendanceInfo.getDescription();
		} else if(attendanceInfo.getType() != null && attendanceInfo.getType() == 2){
			description = AppContextProvider.getString(R.string.attendance_unauthorized);
		} else {
			description = AppContextProvider.getString(R.string.attendance_authorized);
		}
		
		return description;
	}
	
	public String formatAttendanceLine(AttendanceInfo attendance){
		DateTime startDate = AppProvider.parseDateTime(attendance.getStartDate());
		DateTime endDate = AppProvider.parseDateTime(attendance.getEndDate());
		
		// The three config flags are joined into a key such as "true-false-true", which picks the
		// time format below: start date, end date and time give a date-time range, dropping time
		// gives a date range, and start only gives a date-time or a date. Keys not listed leave
		// the time empty.
		String sdEnabled = getConfigProvider().isStartDateEnabledInTimeNotation() + "";
		String edEnabled = getConfigProvider().isEndDateEnabledInTimeNotation() + "";
		String timeEnabled = getConfigProvider().isTimeEnabledInTimeNotation() + "";
		
		String newText = sdEnabled + "-" + edEnabled + "-" + timeEnabled;
		
		String time = "";
		switch(newText){
			case "true-true-true":
				time = "" + DateTimeStringUtils.formatDateTimeRange(startDate, endDate, AppContextProvider.getContext());
				// Entries with a description get their time text capitalized when the start date
				// is today.
				if(attendance.getDescription() != null && attendance.getDescription().length() > 0){
					time = Companion.formatDescriptionWith( companion, time, startDate );
				}
				break;
			case "true-true-false":
				time = "" + DateTimeStringUtils.formatDateRange(startDate, endDate, AppContextProvider.getContext());
				if(attendance.getDescription() != null && attendance.getDescription().length() > 0){
					time = Companion.formatDescriptionWith( companion, time, startDate );
				}
				break;
			case "true-false-true":
				time = "" + DateTimeStringUtils.formatDateTime(startDate);
				break;
			case "true-false-false":
				time = "" + DateTimeStringUtils.formatDate(startDate);
				break;
			case "false-false-false":
				break;
		}

		// Trimmed, so an entry with neither a label nor a time gives "" and is not displayable.
		return (describeAuthorization(attendance) + " " + time).trim();
	}

	public LiveData<Integer> getEmptyStateMessage() {
		LiveData res = LiveDataCombiner.combineTriple( hasError , attendanceCourses , isInternetAvailable ,
				( errorValue , courses , connected ) ->  {

					// Offline with no courses or an empty list shows the no-internet message
					// first; otherwise an error shows the retrieval failure and anything else
					// shows the empty-state text. A null connectivity value skips the offline
					// case.
					if ( connected != null && !connected && ( courses == null || courses.isEmpty() ) ) {
						return R.string.attendance_no_internet;
					}
					return errorValue != null && errorValue ? R.string.attendance_unable_to_retrieve_data : R.string.attendance_empty_state;
				} );
		return (LiveData<Integer>) res;
	}

	/**
	 * An entry is shown only when its label or time text is non-empty; for example, an entry with
	 * no description under the false-false-false config is hidden.
	 */
	public boolean isDisplayable(AttendanceInfo attendance){
		String line = formatAttendanceLine(attendance);
		return line.length() > 0;
	}

	/* Data Setup */

	@Override
	public void onNavigationFinished() {
		loadAttendance(false);
		loadDisclaimer(false);
	}

	@Override
	public void onRefresh(){
		isRefreshing.setValue(true);
		loadAttendance(true);
		loadDisclaimer(true);
	}

	private void loadAttendance( boolean isRefresh ){
		
		// Put ViewModel in loading state.
		isBusy.setValue(true);
		
		// Get attendance data from repository.
		if ( attendanceSource != null ) {
			// Detaching the old source stops an earlier request from overwriting newer results,
			// and keepAttendanceSource records the new one for the next call.
			attendanceCourses.removeSource( attendanceSource );
		}
		attendanceCourses.addSource( keepAttendanceSource( getRepository().getAttendance( isRefresh ) ), attendance -> {
			
			// If the call is NOT on loading state then can show loaded view.
			isBusy.setValue( attendance.status == Status.LOADING );
			
			if(attendance.hasData()){
				// A NullPointerException while applying the data falls back to an empty course
				// list, logs the exception and sends a message to toastEvent, rather than
				// crashing.
				try {
					// Set pulled data object on UI.
					updateHoursText( attendance.getData() );
					// Percentages are set after the hour texts, so an exception from missing
					// absolute stats skips them and goes straight to the catch.
					updatePercentages( attendance.getData() );
					attendanceCourses.setValue( attendance.getData() != null ? attendance.getData().getCourses() : null );

				} catch (NullPointerException npe){
					attendanceCourses.setValue( new ArrayList<>(0) );

					String error = screenClassName + "_getAttendance: issue setting result data on UI. Inspection required. Exception: " + npe.toString();
					logger.logError( error, new Throwable(npe));

					// Show badge for users.
					toastEvent.setValue( R.string.attendance_error_setting_data_on_ui );
				}
			}
			
			// Set after every emission, including loading ones, so hasError tracks the latest
			// result.
			hasError.setValue(attendance.isError());
		} );
	}
	
	private void loadDisclaimer( boolean isRefresh ){
		// When the config disables the disclaimer, no request is made and disclaimerText keeps no
		// value, so getDisclaimerVisible emits nothing.
		if(getConfigProvider().shouldShowAttendanceDisclaimer()){
			// Update UI.
			isBusy.setValue(true);

			// Get page data from repository.
			if ( disclaimerSource != null ) {
				disclaimerText.removeSource( disclaimerSource );
			}
			disclaimerText.addSource( keepDisclaimerSource( getRepository().getContent(isRefresh) ), content -> {

				// If the call is NOT on loading state then can show loaded view.
				isBusy.setValue( content.status == Status.LOADING );

				if(content.hasData()) {
					// Set UI Values.
					disclaimerText.setValue( content.getData() != null ? content.getData().getDescription() : null);
				}
			} );
		}
	}

	/**
	 * Records the source passed in and returns it unchanged, so it can wrap the addSource
	 * argument.
	 */
	private <S> LiveData<S> keepAttendanceSource( LiveData<S> source ) {
		attendanceSource = source;
		return source;
	}

	private <S> LiveData<S> keepDisclaimerSource( LiveData<S> source ) {
		disclaimerSource = source;
		return source;
	}

	@Override
	public void onCleared() {
		super.onCleared();
		// Remove observers to lists.
		attendanceCourses.removeObserver(courseListObserver);
	}

	/* UI Elements */

	public LiveData<String> getAttendedPercentageLabel(@NonNull final String text) {
		// Builds the value formatted with one decimal, then " % " and the given text.
		LiveData result = Transformations.map( attendedPercentage, value -> {
			return VersionUtils.formatDecimal(value, 1) + " % " + text;
		});
		return (LiveData<String>) result;
	}

	public LiveData<String> getSummaryText() {
		// Recomputed only when one of the four combined percentages changes; unknownPercentage is
		// read directly, and updatePercentages sets it before the others, so it is current when
		// they trigger.
		return LiveDataCombiner.combineQuad(attendedPercentage, authorizedPercentage, unauthorizedPercentage, minimumPercentage, (arg1, arg2, arg3, arg4) -> {
			StringBuilder summary = new StringBuilder();
			
			summary.append( AppContextProvider.getString(R.string.attendance) );
			summary.append(" ");
			summary.append(VersionUtils.formatDecimal(arg1, 1));
			summary.append("%, ");
			
			summary.append( AppContextProvider.getString(R.string.attendance_minimum_attendance) );
			summary.append(" ");
			summary.append(VersionUtils.formatDecimal(arg4, 1));
			summary.append("%, ");
			
			summary.append( AppContextProvider.getString(R.string.attendance_authorized) );
			summary.append(" ");
			summary.append(VersionUtils.formatDecimal(arg2, 1));
			summary.append("%,");
			
			summary.append( AppContextProvider.getString(R.string.attendance_unauthorized) );
			summary.append(" ");
			summary.append(VersionUtils.formatDecimal(arg3, 1));
			summary.append("%,");
			
			summary.append( AppContextProvider.getString(R.string.attendance_unknown) );
			summary.append(" ");
			summary.append(VersionUtils.formatDecimal(unknownPercentage.getValue(), 1));
			summary.append("%.");
			
			return summary.toString();
		});
	}

	/**
	 * Missing data or relative stats only logs an error and leaves the previous percentages in
	 * place.
	 */
	private void updatePercentages(@Nullable Attendance data){
		AttendanceStats stats = (data != null ? data.getRelativeStats() : null);
		if(stats == null){
			String error = screenClassName + "_setAttendancePercentageValues() - stats == null";
			logger.logError(error, new NullPointerException());
		} else {
			double total = stats.getTotal();
			// Each value is a share of the same relative total; for example, a total of 200 and a
			// current of 170 give an attended percentage of 85.0.
			unknownPercentage.setValue(Companion.percentOf( companion, total, stats.getUnknownValue()));
			minimumPercentage.setValue(Companion.percentOf( companion, total, stats.getMin()));
			attendedPercentage.setValue(Companion.percentOf( companion, total, stats.getCurrent()));
			authorizedPercentage.setValue(Companion.percentOf( companion, total, stats.getAuthorized()));
			unauthorizedPercentage.setValue(Companion.percentOf( companion, total, stats.getUnauthorized()));
		}
	}

	public LiveData<Boolean> getMinimumPercentageVisible() {
		LiveData result = Transformations.map( minimumPercentage, percentage -> {
			// A minimum of 0 or below hides the minimum marker.
			return (percentage > 0);
		});
		return (LiveData<Boolean>) result;
	}

	public boolean shouldShowDataExplanation(){
		return getConfigProvider().shouldShowAttendanceDataExplanation();
	}

	public LiveData<Boolean> getRecentAbsencesVisible(){
		LiveData result = Transformations.map( attendanceCourses, list -> {
			// Requires a non-empty course list as well as the config flag.
			return list != null && !list.isEmpty() && getConfigProvider().shouldShowRecentAbsencesInfo();
		});
		return (LiveData<Boolean>) result;
	}

	/**
	 * Unlike getAttendanceDescription, returns "" when the entry has no description; with one,
	 * type 2 gives the unauthorized label and others the authorized label. The description text
	 * itself is never returned.
	 */
	private String describeAuthorization( AttendanceInfo attendanceInfo ) {
		String description = "";
		if ( attendanceInfo.getDescription() != null && attendanceInfo.getDescription().length() > 0 ) {
			if ( attendanceInfo.getType() != null && attendanceInfo.getType() == 2 ) {
				return AppContextProvider.getString(R.string.attendance_unauthorized);
			}
			description = AppContextProvider.getString(R.string.attendance_authorized);
		}
		return description;
	}

	public static final class Companion {
		private Companion(){}

		/**
		 * Static entry points that take the companion explicitly and delegate to its private
		 * methods.
		 */
		public static final double percentOf(Companion companion, double total, double value) {
			return companion.computePercent( total, value );
		}

		public static final String formatDescriptionWith(Companion companion, String time, DateTime startDate) {
			return companion.formatDescriptionForDate( time, startDate );
		}

		/**
		 * A total of 0 does not throw: the double division gives Infinity, or NaN when the value
		 * is also 0.
		 */
		private final double computePercent(double total, double value) {
			// 1. total         <-> 100
			// 2. partialValue  <-> x%
			// 3. partialValue * 100 / total = x%
			return (value * 100) / total;
		}

		private final String formatDescriptionForDate(String time, DateTime startDate) {
			// Capitalizes only when the start date is today and the time text is non-empty;
			// otherwise the text is returned as is.
			if ( AppProvider.isToday( startDate ) && time.length() > 0 ) {
				return kotlin.text.StringsKt.capitalize( time );
			}
			return time;
		}
	}

	// Load key hours from attendance.
	private void updateHoursText( @NonNull Attendance data ){
		// Decimal counts come from static config, set separately for attended and provided hours;
		// provided hours are the absolute total and attended hours the absolute current value.
		int numDecAtt = ConfigProviderAttendance.Companion.getNumberOfDecimalsInAttendedHours();
		int numDecProv = ConfigProviderAttendance.Companion.getNumberOfDecimalsInProvidedHours();

		String providedHours = VersionUtils.formatDecimal( data.getAbsoluteStats().getTotal(), numDecProv );
		String attendedHours = VersionUtils.formatDecimal( data.getAbsoluteStats().getCurrent(), numDecAtt );

		attendedHoursText.setValue(attendedHours);
		providedHoursText.setValue(providedHours);
	}
}
