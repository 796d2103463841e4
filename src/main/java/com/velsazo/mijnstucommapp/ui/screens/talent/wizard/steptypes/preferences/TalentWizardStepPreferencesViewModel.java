/*
 * Turns a talent Profile into at most three detail rows, for study, work and language preferences,
 * and publishes them through preferenceItems. Each group of answers in the profile is routed by
 * the category of its first answer. Titles are joined into the matching row, while a group whose
 * first answer has type "map" becomes one formatted city-and-radius line. Rows left without text
 * are dropped, so the published list keeps the order study, work, language.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.preferences;

import androidx.lifecycle.MutableLiveData;

import app.system.AppContextProvider;
import app.ui.DetailItem;
import app.ui.ScreenViewModel;

import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Profile;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TalentWizardStepPreferencesViewModel extends ScreenViewModel {
    public final MutableLiveData<List<DetailItem>> preferenceItems = new MutableLiveData<>();

    public final void setProfile(Profile profile) {
        DetailItem dashboardItem_study = new DetailItem(R.string.talent_wizard_preferences_study);
        DetailItem dashboardItem_work = new DetailItem(R.string.talent_wizard_preferences_work);
        DetailItem dashboardItem_language = new DetailItem(R.string.talent_wizard_preferences_language);
        // The answer groups are visited by index, reading each key with keyAt and then its list.
        // Null or empty groups are skipped.
        int size = profile.getAnswers().size();
        for (int i = 0; i < size; i++) {
            List<Answer> list = (List) profile.getAnswers().get(profile.getAnswers().keyAt(i));
            if (hasAnswers(list)) {
                Answer firstAnswer = list.get(0);
                if (isMissingCategory(firstAnswer)) {
                    // A group without a category ends the whole call before setValue.
                    // preferenceItems then keeps its earlier value, which on a first call is the
                    // empty list from the constructor.
                    logger.logError(screenClassName + "_onSetProfile firstAnswer or getCategory() == null", new NullPointerException());
                    return;
                }
                String category = firstAnswer.getCategory();
                if (category != null) {
                    int hashCode = category.hashCode();
                    // Each hash branch is also guarded by equals, so only the exact categories
                    // "job", "education" and "language" fill a row. Any other category is ignored.
                    if (hashCode != -1613589672) {
                        if (hashCode != -290756696) {
                            if (hashCode == 105405 && category.equals("job")) {
                                // Several groups with the same category append to the same row
                                // instead of replacing it.
                                dashboardItem_work = appendAnswerTitles(dashboardItem_work, list);
                            }
                        } else if (category.equals("education")) {
                            dashboardItem_study = appendAnswerTitles(dashboardItem_study, list);
                        }
                    } else if (category.equals("language")) {
                        dashboardItem_language = appendAnswerTitles(dashboardItem_language, list);
                    }
                }
            }
        }
        List<DetailItem> preferences = new ArrayList<>();
        // Only categories that received any text are shown
        CharSequence study = dashboardItem_study.getText();
        if (study != null && study.length() != 0) {
            preferences.add(dashboardItem_study);
        }
        CharSequence work = dashboardItem_work.getText();
        if (work != null && work.length() != 0) {
            preferences.add(dashboardItem_work);
        }
        CharSequence language = dashboardItem_language.getText();
        if (language != null && language.length() != 0) {
            preferences.add(dashboardItem_language);
        }
        this.preferenceItems.setValue(preferences);
    }

    public final void goToNextStep() {
        TalentWizardViewModel talentWizardViewModel = this.wizardViewModel;
        if (talentWizardViewModel != null) {
            talentWizardViewModel.submitAnswers();
        }
    }

    public TalentWizardStepPreferencesViewModel() {
        super();
        // Starts with an empty list, so observers see no rows before setProfile runs.
        this.preferenceItems.setValue(new ArrayList<>(0));
    }

    /**
     * Joins titles with ",\n" after any existing text. For example, an empty row plus titles "A"
     * and "B" gives "A,\nB", and a row already holding "X" gives "X,\nA,\nB". Only the first
     * answer's type decides whether the whole group is treated as a map answer.
     */
    private final DetailItem appendAnswerTitles(DetailItem container, List<Answer> list) {
        if ("map".equals(list.get(0).getAnswerType())) {
            return appendMapAddress(container, list);
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (container.getText() == null || container.getText().length() == 0) {
                container.setText(list.get(i).getTitle());
            } else {
                container.setText(container.getText() + ",\n" + list.get(i).getTitle());
            }
        }
        return container;
    }

    /**
     * Scans every answer, reading component1() as the value and component3() as the key. A later
     * "radius" or "city_name" overrides an earlier one, and null values are ignored. The formatted
     * line gets the city name first and the radius second, and is added only when both are
     * non-empty; otherwise the row comes back unchanged.
     */
    private final DetailItem appendMapAddress(DetailItem container, List<Answer> list) {
        CharSequence cityName = "";
        String radius = "";
        for (Answer answer : list) {
            String value = answer.component1();
            String key = answer.component3();
            if ("radius".equals(key)) {
                if (value != null) radius = value;
            } else if ("city_name".equals(key) && value != null) {
                cityName = value;
            }
        }
        if ((radius.length() > 0) && cityName.length() > 0) {
            String format = String.format(AppContextProvider.getString(R.string.talent_preferences_map), Arrays.copyOf(new Object[]{cityName, radius}, 2));
            if (container.getText() == null || container.getText().length() == 0) {
                container.setText(format);
            } else {
                container.setText(container.getText() + ",\n" + format);
            }
        }
        return container;
    }

    private final boolean hasAnswers(List<Answer> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        return true;
    }

    private final boolean isMissingCategory(Answer answer) {
        if ((answer != null ? answer.getCategory() : null) == null) {
            return true;
        }
        return false;
    }

    private TalentWizardViewModel wizardViewModel;

    @Override
    public void onBackClicked() { if (wizardViewModel != null) { wizardViewModel.onBackClicked(); } }

    public final void setWizardViewModel(TalentWizardViewModel wizardViewModel) { this.wizardViewModel = wizardViewModel; }
}
