/*
 * Loads and exposes the programs and courses for one chosen study progress. setStudyProgress
 * stores the progress and asks the repository for its program wrapper. Each Resource result
 * updates isBusy and loadFailed, and only successful data reaches the studyProgramWrapper
 * mediator. From that wrapper and selectedIndex the getters derive courses, dropdown items, swipe
 * state and placeholder choices. Loads do nothing until a study progress is set, so
 * setStudyProgress must come first. onRefresh and onNavigationFinished reuse the same load path. A
 * forever observer registered in the constructor is removed again in onCleared.
 */
package com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderStudyProgress;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.studyprogress.Course;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgram;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgramWrapper;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.rocnijmegen.R;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import app.repository.StudyProgressRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import dropdown.DropdownCardLine;
import dropdown.DropdownCardSection;
import dropdown.DropdownLineType;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.system.AppContextProvider;
import app.system.VersionUtils;

import app.data.Resource;


public final class StudyProgressDetailViewModel extends ScreenViewModel {
  public static final Companion Companion = new Companion(null);

  /**
   * Receives values only from successful repository results in onStudyProgressResult. Every
   * derived LiveData below is built from it.
   */
  public final MediatorLiveData<StudyProgramWrapper> studyProgramWrapper = new MediatorLiveData();
  public final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();
  public final MutableLiveData<StudyProgress> studyProgress = new MutableLiveData<>();
  /**
   * Re-emits the current selectedIndex on request through refreshSelectedIndex, separately from
   * the selectedIndex LiveData itself.
   */
  private final SingleLiveEvent<Integer> selectedIndexEvent = new SingleLiveEvent<>();
  /**
   * Each lazy holder builds its object through a shared supplier the first time getValue is
   * called, and reuses that object afterwards.
   */
  private final Lazy<StudyProgressRepository> studyProgressProvider = LazyKt.lazy(StudyProgressProviderSupplier.INSTANCE);
  private final Lazy<ConfigProviderStudyProgress> configStudyProgress = LazyKt.lazy(ConfigStudyProgressSupplier.INSTANCE);
  private final Lazy<ConfigProviderResults> configResults = LazyKt.lazy(ConfigResultsSupplier.INSTANCE);
  /**
   * Kept as a field so that onCleared can remove exactly the instance that the constructor
   * registered.
   */
  private final Observer<StudyProgramWrapper> wrapperObserver;
  /**
   * Starts false and is overwritten with isError on every repository result, so a later success
   * clears an earlier failure.
   */
  private final MutableLiveData<Boolean> loadFailed;
  /**
   * The repository source currently attached to the mediator. It is remembered so the next load
   * can detach it before adding a new one.
   */
  private LiveData studyProgramSource;

  public StudyProgressDetailViewModel() {
    // Superclass constructor with all default arguments
    super();
    final StudyProgressDetailViewModel model = this;
    wrapperObserver = (Observer) ((Observer<StudyProgramWrapper>) wrapper ->
            onWrapperChanged(model, wrapper));
    loadFailed = new MutableLiveData<>(false);

    // observeForever needs no lifecycle owner, so isSwipeEnabled follows the wrapper even with no
    // UI observing. The matching removal is in onCleared.
    studyProgramWrapper.observeForever(wrapperObserver);
  }

  /**
   * Returns the course list of the component at itemIndex. A null wrapper, null components, a null
   * index or an out-of-range index gives a fresh empty list. With 3 components, index 3 or -1
   * yields an empty list. A component whose courses are null fails checkNotNull.
   */
  private static final List findCourses(Integer itemIndex, StudyProgramWrapper studyProgramWrapper) {
    List list;

    if ((studyProgramWrapper != null ? studyProgramWrapper.getComponents() : null) != null && (itemIndex != null)
            && studyProgramWrapper.getComponents().size() > itemIndex && itemIndex >= 0) {
      ArrayList<Course> courses = ((StudyProgram) studyProgramWrapper.getComponents().get(itemIndex)).getCourses();
      Intrinsics.checkNotNull(courses);
      list = courses;
    } else{
      list = new ArrayList();
    }
    return list;
  }

  /**
   * Builds one dropdown section per program, each holding a single small-title line with the value
   * from component1. A null wrapper or null components gives an empty list.
   */
  private static final List buildStudyProgramItems(StudyProgramWrapper studyProgramWrapper) {
    ArrayList studyProgramItems = new ArrayList();

    if ((studyProgramWrapper != null ? studyProgramWrapper.getComponents() : null) != null) {
      Iterator iterator = studyProgramWrapper.getComponents().iterator();

      while (iterator.hasNext()) {
        String studyProgramName = ((StudyProgram) iterator.next()).component1();

        ArrayList lines = new ArrayList();
        lines.add(new DropdownCardLine(studyProgramName, DropdownLineType.TITLE_SMALL_SINGLE_LINE));

        studyProgramItems.add(new DropdownCardSection(lines));
      }
    }

    return studyProgramItems;
  }

  /**
   * Priority order: the no-internet text when online is false and the list is null or empty,
   * then the error text when isThereAnError is true, otherwise the no-results text.
   * getPlaceholderMessage passes the load-failed flag as isThereAnError and isInternetAvailable as
   * online.
   */
  private static final int selectPlaceholderMessage(Boolean isThereAnError, List list, Boolean online) {
    boolean z;
    int studyProgramPlaceholderText;

    // The no-internet text needs both online false and no courses. With online false and an empty
    // list it wins even when loadFailed is true. A null online value never selects it.
    if (online != null && !online && (list == null ||
            (list.isEmpty() ^ true) == false)) {
      z = true;
    } else{
      z = false;
    }

    if (z) {
      studyProgramPlaceholderText = R.string.study_progress_detail_placeholder_no_internet;
    } else{
      if (isThereAnError != null && isThereAnError == true) {
        studyProgramPlaceholderText = R.string.placeholder_results_unable_to_retrieve_data;
      } else{
        studyProgramPlaceholderText = R.string.study_progress_detail_placeholder_no_results;
      }
    }

    return studyProgramPlaceholderText;
  }

  private final void loadStudyProgress(boolean forceRefresh) {
    // Without a study progress there is nothing to request, and isBusy is left unchanged.
    if (studyProgress.getValue() == null) {
      return;
    }

    // Busy is raised before the request. onStudyProgressResult then sets it to whether each result
    // is still loading.
    isBusy.setValue(true);

    MediatorLiveData mediatorLiveData = studyProgramWrapper;
    StudyProgressRepository repository = getStudyProgressProvider();
    Object obj = studyProgress.getValue();
    Intrinsics.checkNotNull(obj);
    StudyProgressDetailViewModel model = this;
    // Detaching the old source stops results of an earlier request from still writing into the
    // mediator after a reload.
    if (studyProgramSource != null) {
      mediatorLiveData.removeSource(studyProgramSource);
    }
    // forceRefresh is true only from onRefresh; setStudyProgress and onNavigationFinished pass
    // false.
    studyProgramSource = repository.getStudyProgramWrapper((StudyProgress) obj, forceRefresh);
    mediatorLiveData.addSource(studyProgramSource, (Observer)
            (Observer<Resource>) call -> onStudyProgressResult(model, call));
  }

  /**
   * isBusy ends up true only while the result is LOADING. The first successful result selects
   * index 0 if nothing is selected yet, so courses appear without a user choice.
   */
  private static final void onStudyProgressResult(StudyProgressDetailViewModel this$0, Resource call) {
    boolean isLoading = call.status == Status.LOADING;
    this$0.isBusy.setValue(isLoading);
    this$0.loadFailed.setValue(call.isError());

    // Loading and error results leave the last successful wrapper in place. A LOADING result
    // followed by SUCCESS first keeps the old data and then replaces it.
    if (call.isSuccess()) {
      ((MutableLiveData) this$0.studyProgramWrapper).setValue(call.getData());

      if (this$0.selectedIndex.getValue() == null) {
        this$0.selectedIndex.setValue(0);
      }
    }
  }

  /**
   * Swiping is enabled only when the wrapper has a non-empty component list. Null or empty
   * components turn it off.
   */
  private static final void onWrapperChanged(StudyProgressDetailViewModel this$0, StudyProgramWrapper result) {
    MutableLiveData mutableLiveData = this$0.isSwipeEnabled;
    Collection collection = result.getComponents();
    boolean z = true;

    if (!(collection == null || collection.isEmpty())){
      z = false;
    }

    mutableLiveData.setValue(z ^ true);
  }

  /**
   * Returns false for null or empty components. The wrapper itself must not be null.
   */
  private static final Boolean hasComponents(StudyProgramWrapper studyProgramWrapper) {
    Collection components = studyProgramWrapper.getComponents();

    return !(components == null || components.isEmpty()) ? true : false;
  }

  /**
   * Returns NO_INTERNET when offline and there are no components, NO_DATA when
   * there are no components otherwise, and DONT_SHOW when components exist. A null wrapper counts
   * as empty.
   */
  private static final PlaceholderType resolvePlaceholderType(StudyProgressDetailViewModel studyProgressDetailViewModel, StudyProgramWrapper studyProgramWrapper, Boolean bool) {
    Collection components = studyProgramWrapper != null ? (Collection) studyProgramWrapper.getComponents() : null;
    boolean isEmpty = components == null || components.isEmpty();

    return studyProgressDetailViewModel.isOffline() && isEmpty ? PlaceholderType.NO_INTERNET : isEmpty ? PlaceholderType.NO_DATA : PlaceholderType.DONT_SHOW;
  }

  /**
   * Combines selectedIndex with the wrapper through FindCoursesCombiner. getPlaceholderMessage
   * builds on this result.
   */
  public final LiveData<List<Course>> getCourses() {
    return LiveDataCombiner.combine(selectedIndex, studyProgramWrapper, new FindCoursesCombiner());
  }

  public final LiveData<Integer> getPlaceholderMessage() {
    // Arguments are passed in the order selectPlaceholderMessage expects: the load-failed flag,
    // the courses, then connectivity.
    return LiveDataCombiner.combineTriple(loadFailed, getCourses(), isInternetAvailable, (hasError, courses, isConnected)
            -> selectPlaceholderMessage(hasError, courses, isConnected));
  }

  public final String formatResult(String res) {
    // Only an exact empty string is returned unchanged. Null and every other string go to
    // formatDecimals with the results config's number of decimals.
    return (res == null || !Intrinsics.areEqual(res, "")) ? VersionUtils.formatDecimals(res, getConfigResults().getNumberOfDecimalsInResults()) : res;
  }

  public final String getStudyName()  {
    String name;
    // A boolean resource decides whether the type name or the study field names the study. Either
    // way the name is null when no study progress is set.
    boolean showTypeName = AppContextProvider.getResources().getBoolean(R.bool.study_progress_show_type_name_instead_of_study);

    if (showTypeName) {
      StudyProgress studyProgress = (StudyProgress) this.studyProgress.getValue();
      name = studyProgress != null ? studyProgress.getTypeName() : null;
    } else{
      if (showTypeName) {
        throw new NoWhenBranchMatchedException();
      }

      StudyProgress studyProgress2 = (StudyProgress) this.studyProgress.getValue();
      name = studyProgress2 != null ? studyProgress2.getStudy() : null;
    }

    return name;
  }

  /**
   * Re-emits only when an index has been chosen, so observers of the event never receive null.
   */
  public final void refreshSelectedIndex() {
    if (selectedIndex.getValue() != null) {
      selectedIndexEvent.setValue(selectedIndex.getValue());
    }
  }

  /**
   * Stores the program's position in the current components. With no components nothing happens. A
   * program not in the list gives indexOf -1, which is stored, and findCourses then yields no
   * courses for it.
   */
  public final void selectProgram(StudyProgram program) {
    StudyProgramWrapper value = this.studyProgramWrapper.getValue();
    Collection collection = value != null ? value.getComponents() : null;
    boolean z = true;

    if (!(collection == null || collection.isEmpty())){
      z = false;
    }

    if (!z) {
      Integer num;
      if(value != null) {
        ArrayList components  = value.getComponents();
        num = components != null ? components.indexOf(program) : null;
      } else{
        num = null;
      }

      if(num != null) {
        int intValue = num.intValue();
        this.selectedIndex.setValue(intValue);
      }
    }
  }

  /**
   * The value must be stored first, because loadStudyProgress reads it and returns early when it
   * is null.
   */
  public final void setStudyProgress(StudyProgress studyProgress) {
    this.studyProgress.setValue(studyProgress);
    loadStudyProgress(false);
  }

  public final LiveData<PlaceholderType> getPlaceholderType() {
    // Combines the wrapper with connectivity through a PlaceholderTypeCombiner that holds this
    // view model.
    return LiveDataCombiner.combine(studyProgramWrapper, isInternetAvailable, new PlaceholderTypeCombiner(this));
  }

  @Override
  public void onCleared() {
    super.onCleared();
    // Without this removal, the forever observer would keep calling onWrapperChanged on a cleared
    // view model.
    studyProgramWrapper.removeObserver(wrapperObserver);
  }

  @Override
  public void onRefresh() {
    // Marks a pull-to-refresh and forces the repository to reload rather than reuse earlier data.
    isRefreshing.setValue(true);
    loadStudyProgress(true);
  }

  /**
   * Static entry point to the private findCourses, so code outside the class can reach it.
   */
  public static List getCoursesAt(Integer num, StudyProgramWrapper wrapper) {
    return findCourses(num, wrapper);
  }

  /**
   * Static entry point to the private resolvePlaceholderType.
   */
  public static PlaceholderType getPlaceholderTypeFor(StudyProgressDetailViewModel viewModel, StudyProgramWrapper studyProgramWrapper, Boolean online) {
    return resolvePlaceholderType(viewModel, studyProgramWrapper, online);
  }

  /**
   * Null-safe: a null wrapper yields null rather than an empty list.
   */
  private static final List componentsOf(StudyProgramWrapper wrapper) {
    return wrapper != null ? wrapper.getComponents() : null;
  }

  private final ConfigProviderResults getConfigResults() {
    return (ConfigProviderResults) configResults.getValue();
  }

  private final ConfigProviderStudyProgress getConfigStudyProgress() {
    return (ConfigProviderStudyProgress) configStudyProgress.getValue();
  }

  private final StudyProgressRepository getStudyProgressProvider() {
    return (StudyProgressRepository) studyProgressProvider.getValue();
  }

  /**
   * Uses the study-progress config's decimal count, whereas formatResult uses the results config.
   */
  public final String formatAmount(String s) {
    return VersionUtils.formatDecimals(s, getConfigStudyProgress().getAmountOfDecimals());
  }

  public final LiveData<List<DropdownCardSection>> getStudyProgramItems() {
    LiveData result = Transformations.map(studyProgramWrapper,
            wrapper -> buildStudyProgramItems(wrapper));

    return result;
  }

  public final LiveData<List<StudyProgram>> getStudyPrograms() {
    LiveData result = Transformations.map(studyProgramWrapper,
            wrapper -> StudyProgressDetailViewModel.componentsOf(wrapper));

    return result;
  }

  /**
   * A null result fails checkNotNull before the results config maps it to a colour.
   */
  public final int getMarkColorFor(String result)  {
    ConfigProviderResults configResults = getConfigResults();
    Intrinsics.checkNotNull(result);
    return configResults.getMarkColor(result);
  }

  public final int getPercentageOf(String result) {
    Intrinsics.checkNotNull(result);
    // The cast truncates: a parsed 0.756 becomes 75.6 and then 75.
    return (int) (VersionUtils.INSTANCE.parsePercentage(result) * (float) 100);
  }

  public final SingleLiveEvent<Integer> getSelectedIndexEvent() {
    return selectedIndexEvent;
  }

  /**
   * A null runnable is ignored.
   */
  public final void runIfPresent(Runnable runnable) {
    if (runnable != null) {
      runnable.run();
    }
  }

  public final LiveData<Boolean> hasStudyPrograms()  {
    LiveData result = Transformations.map(studyProgramWrapper,
            studyProgramWrapper -> hasComponents(studyProgramWrapper));

    return result;
  }

  /**
   * True only for the exact lowercase string "percentage"; null gives false.
   */
  public final boolean isPercentage(String str) {
    return !(str == null || str.length() == 0) && Intrinsics.areEqual(str, "percentage");
  }

  @Override
  public void onNavigationFinished() {
    // Reloads without forcing a refresh. Like every load, it is skipped when no study progress is
    // set.
    loadStudyProgress(false);
  }

  public static final class Companion {
    private Companion() {

    }

    public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
