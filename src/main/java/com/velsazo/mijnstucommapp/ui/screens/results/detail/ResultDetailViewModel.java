/*
 * Holds the Result shown on the detail screen and turns it into display data. That data is a list
 * of DetailItems built from the configured field names, a list of StaffMembers parsed from
 * lecturer name strings, and a flag for a single lecturer. setResult stores the Result and
 * rebuilds the items. setHideWhenEmptyFields replaces the names of fields that are dropped when
 * they have no value, then rebuilds again. The constructor puts the resource id of that array on
 * hideWhenEmptyArrays for the fragment to resolve. It also keeps a forever observer on the Result
 * that toggles isSwipeEnabled, and onCleared removes it. Lecturer-card behaviour and result text
 * are delegated to LecturerCardDefaults and ResultTextFormatter.
 */
package com.velsazo.mijnstucommapp.ui.screens.results.detail;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderLecturerInfo;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.rocnijmegen.R;


import results.display.ResultColorRange;
import results.display.ResultTextFormatter;
import results.display.ResultTextSource;

import app.ui.DetailItem;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import app.system.AppContextProvider;
import app.system.AppProvider;
import app.system.DateTimeStringUtils;
import app.system.VersionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ResultDetailViewModel extends ScreenViewModel implements LecturerCardSource, ResultTextSource {
    public static final Companion Companion = new Companion();
    private final ConfigProviderResults configProvider;
    private final LiveData<List<DetailItem>> detailItems;
    /**
     * detailItems is the read-only LiveData view of this same instance, so values set here are
     * what observers of getDetailItems receive.
     */
    private final MutableLiveData<List<DetailItem>> detailItemsLiveData;
    public final SingleLiveEvent<Integer> hideWhenEmptyArrays;
    private final MutableLiveData<Result> resultLiveData;
    private final Observer<Result> resultObserver;
    private final boolean showLecturers;
    /**
     * Starts empty, so no field is hidden until the fragment delivers the resolved array.
     */
    private String[] hideWhenEmptyFields;

    public ResultDetailViewModel() {
        MutableLiveData<Result> mutableLiveData = new MutableLiveData<>();
        this.resultLiveData = mutableLiveData;
        MutableLiveData<List<DetailItem>> mutableLiveData2 = new MutableLiveData<>();
        this.detailItemsLiveData = mutableLiveData2;
        this.detailItems = mutableLiveData2;
        // Kept in a field so the exact same instance can be removed in onCleared.
        this.resultObserver = result -> updateHasResult(this, result);
        this.hideWhenEmptyArrays = new SingleLiveEvent<>();
        this.hideWhenEmptyFields = new String[0];
        // Holds the array resource id so the fragment's observer picks it up once it starts
        // observing.
        this.hideWhenEmptyArrays.setValue(Integer.valueOf(R.array.result_hide_when_empty));
        ConfigProviderResults configProviderResults = new ConfigProviderResults();
        this.configProvider = configProviderResults;
        // Read once here, so later config changes do not affect hasSingleLecturer for this view
        // model.
        this.showLecturers = configProviderResults.shouldShowLecturersCard();
        // observeForever is not tied to any lifecycle, which is why onCleared has to remove the
        // observer.
        mutableLiveData.observeForever(this.resultObserver);
    }

    /**
     * Returns null for a null result or when there are no lecturers, so setStaffMembers then
     * leaves the adapter as it is. If every name is null or empty, it returns an empty list
     * instead. For example, "Jan de Vries" becomes first name "Jan" and last name "de Vries".
     * "Piet" becomes first name "Piet" and keeps the initial single space " " as its last name.
     */
    private static final List<StaffMember> mapStaffMembers(Result result) {
        String str;
        List<StaffMember> arrayList = new ArrayList<>();
        if (result != null) {
            String[] lecturers = result.getLecturers();
            boolean z = true;
            if (lecturers == null || lecturers.length == 0) {
                z = false;
            }
            if (z) {
                for (String str2 : result.getLecturers()) {
                    boolean z2 = false;
                    // A null or empty name is skipped, and the names after it are still mapped.
                    if (str2 == null || str2.length() == 0) {
                        z2 = true;
                    }
                    if (z2) {
                        continue;
                    }
                    StaffMember staffMember = new StaffMember();
                    // everything after the first space is the last name
                    String str3 = " ";
                    if (str2.contains(str3)) {
                        int indexOfChar = str2.indexOf(' ');
                        str3 = str2.substring(indexOfChar + 1);
                        str = str2.substring(0, indexOfChar);
                    } else {
                        str = str2;
                    }
                    staffMember.setFirstName(str);
                    staffMember.setLastName(str3);
                    arrayList.add(staffMember);
                }
                // at most 25 staff members are shown
                return new ArrayList<>(arrayList.subList(0, Math.min(arrayList.size(), 25)));
            }
        }
        return null;
    }

    /**
     * Returns null in three cases: there is no result, the field name is null or unknown (both are
     * logged), or the field is hidden-when-empty and has no value. refreshDetailItems drops those
     * nulls. Each known field sets text or a text resource plus a title, and most also set an
     * icon. "test_type" and "test" keep the default icon.
     */
    private final DetailItem createDetailItem(String str) {
        Result result = this.resultLiveData.getValue();
        if (result == null) {
            String message = this.screenClassName + "_createDetailItemForFieldName: Could not create item, result had no value.";
            this.logger.logError(message, new IllegalStateException(message));
            return null;
        }
        DetailItem detailItem2 = new DetailItem();
        int titleRes = 0;
        int iconRes = R.drawable.ic_exam_registration;
        boolean knownField = str != null;
        if (knownField) {
            switch (str) {
                case "mutation_date":
                    // The raw date string is parsed and then reformatted for display.
                    detailItem2.setText(DateTimeStringUtils.formatDate(AppProvider.parseDate(result.getMutationDate())));
                    titleRes = R.string.detail_mutation_date;
                    iconRes = R.drawable.ic_timetable;
                    break;
                case "sufficient": {
                    // Three states: TRUE shows the yes resource, FALSE shows the no resource, and
                    // null shows "-".
                    Boolean isSufficient = result.isSufficient();
                    if (Objects.equals(isSufficient, Boolean.TRUE)) {
                        detailItem2.setTextRes(R.string.general_yes);
                    } else if (Objects.equals(isSufficient, Boolean.FALSE)) {
                        detailItem2.setTextRes(R.string.general_no);
                    } else {
                        detailItem2.setText("-");
                    }
                    titleRes = R.string.detail_sufficient;
                    iconRes = R.drawable.ic_results;
                    break;
                }
                case "test_date":
                    detailItem2.setText(DateTimeStringUtils.formatDate(AppProvider.parseDate(result.getTestDate())));
                    titleRes = R.string.detail_test_date;
                    iconRes = R.drawable.ic_timetable;
                    break;
                case "test_type":
                    detailItem2.setText(result.getType());
                    titleRes = R.string.detail_test_type;
                    break;
                case "status":
                    detailItem2.setText(result.getStatus());
                    titleRes = R.string.detail_status;
                    iconRes = R.drawable.ic_status;
                    break;
                case "weight": {
                    Double weight = result.getWeight();
                    // A null or NaN weight is shown as "-". Otherwise it is formatted with the
                    // configured number of decimals.
                    detailItem2.setText(weight != null && !Double.isNaN(weight.doubleValue())
                            ? VersionUtils.formatDecimal(weight, this.configProvider.getNumberOfDecimalsInWeight()) : "-");
                    titleRes = R.string.detail_weight;
                    iconRes = R.drawable.ic_weight;
                    break;
                }
                case "course_code":
                    detailItem2.setText(result.getCourseCode());
                    titleRes = R.string.detail_course_code_results;
                    iconRes = R.drawable.ic_code;
                    break;
                case "mark":
                    detailItem2.setText(result.getMark());
                    titleRes = R.string.detail_mark;
                    iconRes = R.drawable.ic_mark;
                    break;
                case "test":
                    detailItem2.setText(result.getTest());
                    titleRes = R.string.detail_test;
                    break;
                case "attempts":
                    detailItem2.setText(result.getAttempt());
                    titleRes = R.string.detail_attempt;
                    iconRes = R.drawable.ic_attempt;
                    break;
                case "european_credits": {
                    String format;
                    Number points = result.getPoints();
                    // A missing value and a null from formatDecimal both fall back to "-".
                    if (points == null || (format = VersionUtils.formatDecimal(points.doubleValue(), this.configProvider.getNumberOfDecimalsInEuropeanCredits())) == null) {
                        format = "-";
                    }
                    detailItem2.setText(format);
                    titleRes = R.string.detail_points;
                    iconRes = R.drawable.ic_ec;
                    break;
                }
                case "short_name":
                    detailItem2.setText(result.getShortName());
                    titleRes = R.string.detail_course;
                    iconRes = R.drawable.ic_course;
                    break;
                default:
                    knownField = false;
                    break;
            }
        }
        if (!knownField) {
            String message = this.screenClassName + "_createDetailItemForFieldName: Could not find values belonging to identifier: " + str;
            this.logger.logError(message, new IllegalStateException(message));
            return null;
        }
        CharSequence charSequence = detailItem2.getText();
        // An item with neither text nor a positive text resource shows "-". That "-" also counts
        // as empty in the hidden check below.
        if ((charSequence == null || charSequence.length() == 0) && detailItem2.getTextRes() <= 0) {
            detailItem2.setText("-");
        }
        detailItem2.setTitleRes(titleRes);
        detailItem2.setIconRes(iconRes);
        // listed fields are left out when they have no value
        if (isHiddenWhenEmpty(str)) {
            CharSequence shownText = detailItem2.getText();
            // For example, a listed "sufficient" field with a null value has text "-" and no
            // resource, so it is dropped. A listed "sufficient" field with a yes or no value uses
            // a resource and is always kept.
            if ((shownText == null || shownText.length() == 0 || Objects.equals(detailItem2.getText(), "-"))
                    && detailItem2.getTextRes() <= 0) {
                return null;
            }
        }
        return detailItem2;
    }

    private final boolean isHiddenWhenEmpty(String str) {
        // Exact, case-sensitive match against the current array, which is empty until the fragment
        // delivers it.
        for (String field : this.hideWhenEmptyFields) {
            if (Objects.equals(field, str)) {
                return true;
            }
        }
        return false;
    }

    private static final void updateHasResult(ResultDetailViewModel resultDetailViewModel, Result result) {
        boolean z;
        MutableLiveData mutableLiveData = resultDetailViewModel.isSwipeEnabled;
        if (result != null) {
            z = true;
        } else {
            z = false;
        }
        // Swiping is enabled only while a Result is set.
        mutableLiveData.setValue(Boolean.valueOf(z));
    }

    /**
     * True only when the lecturer card is enabled by config and the result has exactly one
     * lecturer whose name is not "". For example, ["A B"] gives true, while ["A", "B"] and [""]
     * give false. Everything else, including a null result, gives false.
     */
    private static final Boolean hasSingleLecturer(ResultDetailViewModel resultDetailViewModel, Result result) {
        boolean z;
        String[] strArr;
        boolean z2 = false;
        if (resultDetailViewModel.showLecturers) {
            if (result != null) {
                strArr = result.getLecturers();
            } else {
                strArr = null;
            }
            if (strArr == null || strArr.length == 0) {
                z = true;
            } else {
                z = false;
            }
            if (!z && result != null && result.getLecturers() != null && result.getLecturers().length == 1
                    && !Objects.equals(result.getLecturers()[0], "")) {
                z2 = true;
            }
        }
        return Boolean.valueOf(z2);
    }

    /**
     * Items follow the order of the configured field names. Fields that yield null are skipped, so
     * the list can be shorter than the configuration, or empty.
     */
    private final void refreshDetailItems() {
        MutableLiveData<List<DetailItem>> mutableLiveData = this.detailItemsLiveData;
        Iterable requestedDetailScreenFields = this.configProvider.getRequestedDetailScreenFields();
        Collection arrayList = new ArrayList();
        Iterator it = requestedDetailScreenFields.iterator();
        while (it.hasNext()) {
            DetailItem detailItem = createDetailItem((String) it.next());
            if (detailItem != null) {
                arrayList.add(detailItem);
            }
        }
        mutableLiveData.setValue((List) arrayList);
    }

    public final ConfigProviderResults getConfigProvider() {
        return this.configProvider;
    }

    public final LiveData<List<DetailItem>> getDetailItems() {
        return this.detailItems;
    }

    public final LiveData<List<StaffMember>> getStaffMembers() {
        // Each call returns a new mapped LiveData, which recomputes the staff list from the
        // current Result whenever it is observed.
        LiveData<List<StaffMember>> map = Transformations.map(this.resultLiveData, result -> mapStaffMembers(result));
        return map;
    }

    public final LiveData<Boolean> getSingleLecturer() {
        LiveData<Boolean> map = Transformations.map(this.resultLiveData, result -> hasSingleLecturer(this, result));
        return map;
    }

    public final void setResult(Result result) {
        // The Result is stored before the rebuild because createDetailItem reads it back from
        // resultLiveData.
        this.resultLiveData.setValue(result);
        // The items are rebuilt against the current hide-when-empty array, and again whenever that
        // array changes.
        refreshDetailItems();
    }

    public final void setHideWhenEmptyFields(String[] strArr) {
        this.hideWhenEmptyFields = strArr;
        refreshDetailItems();
    }

    public final String buildTitle(Result result) {
        // Fills the title string resource with the long name and the formatted mark. Both are
        // passed as null when there is no result.
        return AppContextProvider.getString(R.string.access_result_details_title, result != null ? result.getLongName() : null, formatMark(result != null ? result.getMark() : null, this.configProvider));
    }

    public String formatMark(String str, ConfigProviderResults configProviderResults) {
        return ResultTextFormatter.formatMark(this, str, configProviderResults);
    }

    @Override
    public String getResultText(int i, Result result, ConfigProviderResults configProviderResults) {
        return ResultTextFormatter.listItemSubtitle(this, i, result, configProviderResults);
    }

    public int resolveMarkColor(String str, ConfigProviderResults configProviderResults) {
        // A null or empty mark, or a missing config, falls back to the default colour of
        // ResultColorRange.DEFAULTS. Otherwise the config picks the colour for the mark.
        if (str != null) {
            boolean z = false;
            if (str.length() != 0) {
                z = true;
            }
            if (z && configProviderResults != null) {
                return configProviderResults.getMarkColor(str);
            }
        }
        return ResultColorRange.DEFAULTS.getDefaultColor();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Without this, the forever observer would stay registered on resultLiveData after the
        // view model is cleared.
        this.resultLiveData.removeObserver(this.resultObserver);
    }

    @Override
    public boolean showsLecturerPhoto() {
        // The lecturer-card methods below forward to LecturerCardDefaults and pass this view model
        // as the source.
        return LecturerCardDefaults.showsLecturerPhoto(this);
    }

    @Override
    public Drawable getStaffMemberImage(StaffMember member) {
        return LecturerCardDefaults.getStaffMemberImage(this, member);
    }

    @Override
    public ConfigProviderLecturerInfo getLecturerInfoConfig() {
        // Creates a new config object on every call instead of keeping one.
        return new ConfigProviderLecturerInfo();
    }

    @Override
    public boolean showsLecturerEmail() {
        return LecturerCardDefaults.showsLecturerEmail(this);
    }

    @Override
    public boolean showsLecturerPhone() {
        return LecturerCardDefaults.showsLecturerPhone(this);
    }

    @Override
    public void onStaffMemberClicked(StaffMember member) {
        LecturerCardDefaults.onStaffMemberClicked(this, member);
    }

    @Override
    public String getStaffMemberName(StaffMember member) {
        return LecturerCardDefaults.getStaffMemberName(this, member);
    }

    @Override
    public boolean showsLecturerDetails() {
        return LecturerCardDefaults.showsLecturerDetails(this);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
