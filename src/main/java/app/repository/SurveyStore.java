/*
 * Keeps the surveys cached in AppCache in step with the server and picks the one to show. Fetched
 * surveys are merged with the cache, where a known id keeps its cached copy and therefore its
 * local state, and the merged list is written back. A survey is active when it is OPEN, or when it
 * is SKIPPED while now lies within its UTC start and end dates. State changes overwrite the cached
 * entry that has the same id.
 */
package app.repository;

import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijnstucommapp.models.survey.SurveyState;

import app.settings.AppCache;
import app.settings.AppPreferences;
import app.system.TimeZoneUtils;
import app.tracking.Tracker;

import kotlin.reflect.KProperty1;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import java9.util.Lists;
import java9.util.Optional;
import java9.util.function.Consumer;
import java9.util.stream.StreamSupport;

import kotlin.collections.CollectionsKt;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SurveyStore {

    public static final Companion Companion = new Companion(null);

    private final AppPreferences preferences;

    private final SurveyRepository surveyRepository;

    public SurveyStore(AppPreferences sharedPreferences, SurveyRepository surveyRepository) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(surveyRepository, "surveyRepository");
        this.preferences = sharedPreferences;
        this.surveyRepository = surveyRepository;
    }

    /**
     * Runs after the remote fetch. The list is merged into the cache before the search, so an
     * already known survey arrives in its cached form, and with no active survey the consumer is
     * not called.
     */
    static final void onSurveysLoaded(Consumer<Survey> consumer, List<Survey> list) {
        Intrinsics.checkNotNullParameter(consumer, "$callback");
        Companion companion = Companion;
        Optional<Survey> findActive = companion.findActiveSurvey(companion.mergeWithLocal(list));
        if (findActive != null) {
            findActive.ifPresent(consumer);
        }
    }

    /**
     * The cache is searched first, and the server is asked through loadRemoteSurveys only when no
     * cached survey is active.
     */
    public final void fetchFirstSurvey(Consumer<Survey> consumer) {
        Intrinsics.checkNotNullParameter(consumer, "callback");
        Companion companion = Companion;
        if (companion.findActiveSurvey(companion.loadLocalSurveys()) != null) {
            Optional<Survey> findActive = companion.findActiveSurvey(companion.loadLocalSurveys());
            if (findActive != null) {
                // Falls back to the surveys from the server when none is stored locally
                findActive.ifPresentOrElse(consumer, () -> loadRemoteSurveys(consumer));
            }
        }
    }

    /**
     * Clears the app cache, the tracker and the cached preference entries, then sets the expected
     * time zone back to the current default.
     */
    public final void resetLocalData() {
        AppCache.getInstance().clearAll();
        Tracker.getInstance().reset();
        preferences.clearCachedEntries();
        preferences.setExpectedTimeZone(TimeZoneUtils.getDefaultTimeZone());
    }

    private final void loadRemoteSurveys(Consumer<Survey> consumer) {
        surveyRepository.fetchSurveys(list -> onSurveysLoaded(consumer, list));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * A null list gives an empty Optional. Otherwise the result is some survey that passes
         * isActive, or empty when none does.
         */
        private final Optional<Survey> findActiveSurvey(List<Survey> list) {
            if (list == null) {
                return Optional.empty();
            }
            return StreamSupport.stream(list).filter(survey -> isActive(survey)).findAny();
        }

        // An open survey, or a skipped one that is still within its date range
        static final boolean isActive(Survey survey) {
            Intrinsics.checkNotNullParameter(survey, "survey");
            // Dates are read as UTC. A SKIPPED survey that started yesterday and ends tomorrow is
            // active, the same survey after its end date is not, and an OPEN survey is active
            // whatever its dates.
            return survey.getState() == SurveyState.OPEN || (survey.getState() == SurveyState.SKIPPED && new DateTime(survey.getStartDate(), DateTimeZone.UTC).isBeforeNow() && new DateTime(survey.getEndDate(), DateTimeZone.UTC).isAfterNow());
        }

        static final String mapSurveyId(KProperty1 property, Survey survey) {
            Intrinsics.checkNotNullParameter(property, "$tmp0");
            return (String) property.get(survey);
        }

        /**
         * Tests for an exact, case-sensitive id match, where two null ids also match, so findById
         * needs the full id.
         */
        static final boolean idStartsWith(String str, Survey survey) {
            Intrinsics.checkNotNullParameter(survey, "survey");
            return StringsKt.equals(survey.getId(), str, false);
        }

        /**
         * A fetched survey whose id is cached is swapped for the cached survey with that id, and
         * other surveys pass through. The id list is checked first, so the get on the search
         * always finds an element.
         */
        static final Survey resolveLocal(List<String> locallyStoredSurveyIds, List<Survey> locallyStoredSurveys, Survey newSurvey) {
            Intrinsics.checkNotNullParameter(locallyStoredSurveyIds, "$locallyStoredSurveyIds");
            Intrinsics.checkNotNullParameter(locallyStoredSurveys, "$locallyStoredSurveys");
            Intrinsics.checkNotNullParameter(newSurvey, "newSurvey");
            if (locallyStoredSurveyIds.contains(newSurvey.getId())) {
                return StreamSupport.stream(locallyStoredSurveys).filter(localSurvey -> hasSameId(newSurvey, localSurvey)).findAny().get();
            }
            return newSurvey;
        }

        static final boolean hasSameId(Survey survey, Survey survey2) {
            Intrinsics.checkNotNullParameter(survey, "$newSurvey");
            Intrinsics.checkNotNullParameter(survey2, "localSurvey");
            return StringsKt.equals(survey2.getId(), survey.getId(), false);
        }

        private final List<Survey> loadLocalSurveys() {
            List<Survey> surveys = AppCache.getInstance().getSurveys();
            Intrinsics.checkNotNullExpressionValue(surveys, "getInstance().surveys");
            return surveys;
        }

        /**
         * A null list is ignored, and the cache is left as it was.
         */
        private final void storeLocalSurveys(List<Survey> list) {
            if (list != null) {
                AppCache.getInstance().setSurveys(list);
            }
        }

        /**
         * Each cached entry with the survey's id is swapped for the given object, and the list is
         * written back. A survey whose id is not cached is not added.
         */
        final void replaceLocal(Survey survey) {
            List<Survey> surveys = loadLocalSurveys();
            Lists.replaceAll(surveys, storedSurvey -> replaceIfSameId(survey, storedSurvey));
            storeLocalSurveys(surveys);
        }

        static final Survey replaceIfSameId(Survey survey, Survey survey2) {
            Intrinsics.checkNotNullParameter(survey, "$updatedSurvey");
            Intrinsics.checkNotNullParameter(survey2, "survey");
            if (!StringsKt.equals(survey2.getId(), survey.getId(), false)) {
                return survey2;
            }
            return survey;
        }

        public final Optional<String> findFirstId() {
            Optional<String> of;
            if (findActiveSurvey(loadLocalSurveys()) != null) {
                Optional<Survey> findActiveSurvey = findActiveSurvey(loadLocalSurveys());
                Intrinsics.checkNotNull(findActiveSurvey);
                of = findActiveSurvey.map(survey -> mapSurveyId(SurveyIdGetter.INSTANCE, survey));
                Intrinsics.checkNotNullExpressionValue(of, "{\n                findAv\u2026Survey::id)\n            }");
            } else {
                of = Optional.empty();
                Intrinsics.checkNotNullExpressionValue(of, "{\n                Optional.empty()\n            }");
            }
            return of;
        }

        /**
         * This test is looser than isActive: any state but COMPLETED counts, as long as now lies
         * between the UTC start and end dates. For example, an OPEN survey past its end date
         * passes isActive but is left out here.
         */
        public final List<Survey> getOpenSurveys() {
            findActiveSurvey(null);
            List<Survey> surveys = loadLocalSurveys();
            List<Survey> openSurveys = new ArrayList<>();
            for (Survey survey : surveys) {
                if (survey.getState() != SurveyState.COMPLETED && new DateTime(survey.getStartDate(), DateTimeZone.UTC).isBeforeNow() && new DateTime(survey.getEndDate(), DateTimeZone.UTC).isAfterNow()) {
                    openSurveys.add(survey);
                }
            }
            return openSurveys;
        }

        public final boolean hasOpenSurveys() {
            return !getOpenSurveys().isEmpty();
        }

        /**
         * Empty when no cached survey has exactly this id.
         */
        public final Optional<Survey> findById(String str) {
            Optional<Survey> findAny = StreamSupport.stream(loadLocalSurveys()).filter(survey -> idStartsWith(str, survey)).findAny();
            Intrinsics.checkNotNullExpressionValue(findAny, "stream(locallyStoredSurv\u2026               .findAny()");
            return findAny;
        }

        // Keeps the locally stored version of every survey that is already known
        public final List<Survey> mergeWithLocal(List<Survey> list) {
            // The fetched list is changed in place, stored as the new cache and returned. For
            // example, if the cache holds A as SKIPPED and the server sends A as OPEN plus B, the
            // result is A as SKIPPED and B. Cached surveys that the server no longer sends are not
            // in the stored list.
            List<Survey> surveys = loadLocalSurveys();
            List<String> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(surveys, 10));
            for (Survey survey : surveys) {
                ids.add(survey.getId());
            }
            Lists.replaceAll(list, newSurvey -> resolveLocal(ids, surveys, newSurvey));
            storeLocalSurveys(list);
            return list;
        }

        /**
         * The given object is changed first and then written over the cached entry with the same
         * id. If its id is not cached, only the object itself changes.
         */
        public final void updateState(Survey survey, SurveyState surveyState) {
            Intrinsics.checkNotNullParameter(survey, "survey");
            Intrinsics.checkNotNullParameter(surveyState, "state");
            survey.setState(surveyState);
            replaceLocal(survey);
        }
    }
}
