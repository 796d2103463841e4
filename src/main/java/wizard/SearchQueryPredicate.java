package wizard;

import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceViewModel;

import java9.util.function.Predicate;

/**
 * The answer filter of a single-choice step for a search text: an answer passes when its title
 * contains the text, ignoring case (matchesQueryText).
 */
public final class SearchQueryPredicate implements Predicate<Answer> {
    private final CharSequence query;

    public SearchQueryPredicate(CharSequence query) {
        this.query = query;
    }

    @Override
    public boolean test(Answer answer) {
        return TalentWizardStepSingleChoiceViewModel.matchesQueryText(query, answer);
    }
}
