/*
 * Holds the state of the interests step: the current Step, a search predicate and a mutable list
 * of answers the user picked. Three LiveData values are derived from the step and the predicate
 * together: the matching unselected answers, whether every possible answer is selected, and
 * whether a search found nothing. selectedAnswers is read inside these functions but is not one of
 * the combined sources. Adding an answer fires refreshSignal, and removing one fires scrollIndex
 * with its former position. Confirming hands the first selected answer and the whole list to the
 * wizard view model. Category and confirm calls dereference wizardViewModel, so setWizardViewModel
 * must come first.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.interests;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderTalent;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import java9.util.function.Predicate;

public final class TalentWizardStepInterestsViewModel extends
      ScreenViewModel {
   /**
    * The initial predicate keeps every answer, so the list is unfiltered before any search.
    */
   private final MutableLiveData<Predicate<Answer>> searchPredicate =
         new MutableLiveData<>();
   private final MutableLiveData<Step> currentStep = new MutableLiveData<>();
   /**
    * The list is changed in place by addAnswer and removeAnswer, then set again to notify
    * observers.
    */
   public final MutableLiveData<List<Answer>> selectedAnswers = new
         MutableLiveData<>();
   private final SingleLiveEvent<Integer> scrollIndex = new SingleLiveEvent<>();
   private final SingleLiveEvent<Object> refreshSignal = new SingleLiveEvent<>();
   /**
    * This holds the text of the last query, which hasSearchQuery and hasQueryAndUnselectedAnswers
    * check for emptiness.
    */
   private String searchQuery;
   private final ConfigProviderTalent talentConfiguration = new
         ConfigProviderTalent();
   private TalentWizardViewModel wizardViewModel;

   public TalentWizardStepInterestsViewModel() {
      super();
      searchPredicate.setValue(answer -> true);
      selectedAnswers.setValue(new ArrayList<>(0));
   }

   /**
    * Returns the possible answers not yet selected that the search predicate keeps, in step order.
    * Returns null when the selection or the possible answers are missing.
    */
   private static final List filterUnselectedAnswers(TalentWizardStepInterestsViewModel model,
                                                     Step step,
                                                     Predicate
                                                           predicateFunction) {
      // Null is returned, not an empty list, when the selection or the step's answers are missing.
      if ((model.selectedAnswers.getValue() == null) ||
            ((step != null ? step.getPossibleAnswers() : null) == null)) {
         return null;
      }
      Iterable iterable = step.getPossibleAnswers();
      List unselected = iterable != null ? new ArrayList() : null;
      if (unselected != null) {
         Iterator iterator = iterable.iterator();
         while (iterator.hasNext()) {
            Object element = iterator.next();
            Answer it = (Answer) element;
            Object value = model.selectedAnswers.getValue();
            Objects.requireNonNull(value);
            // For example, with possible [Art, Music, Sport], selected [Music] and query "s", Art
            // fails the predicate and Music is selected, so the result is [Sport].
            if (!((List) value).contains(it) && predicateFunction.test(it)) {
               unselected.add(element);
            }
         }
      }
      return unselected;
   }

   private static final Boolean hasSearchQuery(TalentWizardStepInterestsViewModel model,
                                               Predicate it) {
      // The result depends only on searchQuery. The predicate argument just triggers recomputation
      // through Transformations.map.
      CharSequence charSequence = model.searchQuery;
      return Boolean.valueOf((charSequence != null) && (charSequence.length() > 0));
   }

   private static final boolean matchesSearchQuery(CharSequence searchString,
                                                   Answer answer) {
      // requireNonNull throws on a missing name. Both sides are lower-cased with Locale.ROOT, so
      // the match ignores case the same way on any device locale.
      String name = answer.component1();
      Objects.requireNonNull(name);
      Locale locale = Locale.ROOT;
      String lowerCaseName = name.toLowerCase(locale);
      String lowerCaseSearch = searchString.toString().toLowerCase(locale);
      // An empty search string matches every answer.
      return lowerCaseName.contains(lowerCaseSearch);
   }

   /**
    * Emits true when every possible answer is selected. A missing step or missing possible answers
    * also count as all selected, and the predicate is ignored. For example, possible [A, B] with
    * [A] selected gives false.
    */
   private static final Boolean allAnswersSelected(TalentWizardStepInterestsViewModel model, Step step, Predicate predicateFunction) {
      List possibleAnswers;
      boolean allSelected;
      if (step != null) possibleAnswers = step.getPossibleAnswers();
      else possibleAnswers = null;
      if (possibleAnswers == null) {
         allSelected = true;
      } else {
         Iterable iterable = step.getPossibleAnswers();
         if (iterable != null)  {
            Collection unselected = new ArrayList();
            Iterator iterator = iterable.iterator();
            boolean notSelected;
            while(iterator.hasNext()) {
               Object element = iterator.next();
               Answer it = (Answer) element;
               if (model.selectedAnswers.getValue() != null) {
                  Object value = model.selectedAnswers.getValue();
                  Objects.requireNonNull(value);
                  notSelected = !((List) value).contains(it);
               } else {
                  // With no selection list, no answer counts as unselected, so the result is true.
                  notSelected = false;
               }
               if (notSelected) {
                  unselected.add(element);
               }
            }
            allSelected = unselected.size() == 0;
         } else {
            allSelected = false;
         }
      }
      return allSelected;
   }

   /**
    * True only when a query is set, a selection list exists, and no unselected possible answer
    * matches the query.
    */
   private static final Boolean hasQueryAndUnselectedAnswers(TalentWizardStepInterestsViewModel model, Step step, Predicate predicateFunction) {
      boolean allSelected;
      CharSequence charSequence = model.searchQuery;
      boolean hasQuery;
      if (charSequence != null) {
         hasQuery = charSequence.length() > 0;
      } else {
         hasQuery = false;
      }
      if (hasQuery && model.selectedAnswers.getValue() != null) {
         Iterable iterable = step != null ? step.getPossibleAnswers() : null;
         if (iterable != null)  {
            Collection unselected = new ArrayList();
            Iterator iterator = iterable.iterator();
            while(iterator.hasNext()) {
               Object element = iterator.next();
               Answer it = (Answer) element;
               Object value = model.selectedAnswers.getValue();
               Objects.requireNonNull(value);
               if (!((List) value).contains(it) && predicateFunction.test(it)) {
                  unselected.add(element);
               }
            }
            // For example, a query matching none of the unselected answers yields true, and the
            // empty state is shown.
            allSelected = unselected.size() == 0;
         } else {
            // A step without possible answers gives false here.
            allSelected = false;
         }
         return allSelected;
      }
      return false;
   }

   public final LiveData<List<Answer>> getFilteredAnswers() {
      // The result is recomputed whenever the current step or the search predicate changes.
      LiveData filteredAnswers =
            LiveDataCombiner.combine(
                  currentStep,
                  searchPredicate,
                  (step, predicate) -> filterUnselectedAnswers(this, (Step) step, (Predicate) predicate)
            );
      return filteredAnswers;
   }

   public final int getCategoryColor() {
      // 0 is returned while no step is set.
      return currentStep.getValue() != null ?
            wizardViewModel.getCategoryColor((Step) currentStep.getValue()) : 0;
   }

   public final int getCategoryIcon() {
      return currentStep.getValue() != null ?
            wizardViewModel.getCategoryIcon((Step) currentStep.getValue()) : 0;
   }

   public final void addAnswer(Answer newAnswer) {
      List<Answer> listOfAnswers = selectedAnswers.getValue();
      // Duplicates are ignored, and a null list stays null.
      if ((listOfAnswers != null) && !listOfAnswers.contains(newAnswer)) {
         listOfAnswers.add(newAnswer);
      }
      selectedAnswers.setValue(listOfAnswers);
      // The fragment reacts by clearing the search field and hiding the keyboard.
      refreshSignal.call();
   }

   public final void confirmSelection() {
      // A missing selection, an empty selection or a missing step only shows an error toast.
      if ((selectedAnswers.getValue() == null) || ((List) selectedAnswers.getValue()).isEmpty() ||
            (currentStep.getValue() == null)) {
         toastEvent.setValue(R.string.error_occurred);
         return;
      }
      ((Answer)((List)selectedAnswers.getValue()).get(0)).setAnswerType(((Step) currentStep.getValue()).getAnswerType());
      ((Answer)((List)selectedAnswers.getValue()).get(0)).setCategory(((Step) currentStep.getValue()).getCategoryName());
      // The first selected answer is the earliest one added that is still selected, because
      // addAnswer appends. It gets the step's answer type and category, and the step id is used as
      // the key for storing answers.
      wizardViewModel.onAnswerSelected(
            (Answer)((List)selectedAnswers.getValue()).get(0),
            ((Step) currentStep.getValue()).getCurrentStepId(),
            selectedAnswers.getValue()
      );
   }

   public final void setSearchQuery(CharSequence searchString) {
      // Replacing the predicate makes every LiveData combined from it recompute.
      searchQuery = searchString.toString();
      searchPredicate.setValue(answer -> matchesSearchQuery(searchString, answer));
   }

   public final void removeAnswer(Answer answer) {
      List<Answer> listOfAnswers = selectedAnswers.getValue();
      if (listOfAnswers != null) {
         // The index is taken before removal, so it is the former position: removing B from [A, B,
         // C] gives 1 and leaves [A, C]. An absent answer gives -1.
         int index = listOfAnswers.indexOf(answer);
         listOfAnswers.remove(answer);
         selectedAnswers.setValue(listOfAnswers);
         scrollIndex.setValue(Integer.valueOf(index));
      }
   }

   public final LiveData<Boolean> getHasUnselectedAnswers() {
      // The value is true when all answers are selected, despite the getter's name.
      LiveData unselectedAnswers =
            LiveDataCombiner.combine(
                  currentStep,
                  searchPredicate,
                  (step, predicate) -> allAnswersSelected(this, (Step) step, (Predicate) predicate)
            );
      return unselectedAnswers;
   }

   public final LiveData<Boolean> getShowEmptyState() {
      LiveData showEmpty =
            LiveDataCombiner.combineNonNull(
                  currentStep,
                  searchPredicate,
                  (step, predicate) -> hasQueryAndUnselectedAnswers(this, (Step) step, (Predicate) predicate)
            );
      return showEmpty;
   }

   @Override
   public void onBackClicked() {
      // The wizard handles navigation first. Then the answers stored under the next step number
      // are cleared.
      if (wizardViewModel != null) {
         wizardViewModel.onBackClicked();
      }
      if ((currentStep.getValue() != null) && (wizardViewModel != null)) {
         wizardViewModel.clearAnswersAfter(((Step) currentStep.getValue()).getCurrentStepId());
      }
   }

   public final SingleLiveEvent<Object> getRefreshSignal() {
      return refreshSignal;
   }

   public final SingleLiveEvent<Integer> getScrollIndex() {
      return scrollIndex;
   }

   public final String getStepStructure() {
      return talentConfiguration.getStepStructure();
   }

   public final LiveData<Boolean> getSearchEnabled() {
      // Emits whether a query is set, each time the predicate is replaced.
      LiveData searchEnabled = Transformations.map(searchPredicate, predicate -> hasSearchQuery(this, predicate));
      return searchEnabled;
   }

   public final void onCancel() {
      // Cancel finishes without submitting or clearing answers.
      finishEvent.call();
   }

   public final void setCurrentStep(Step step) {
      currentStep.setValue(step);
   }

   public final void setWizardViewModel(TalentWizardViewModel viewModel) {
      wizardViewModel = viewModel;
   }
}
