/*
 * Loads study progress, the study program for a given progress entry, and a disclaimer content
 * item, using the fetch and loadContent helpers inherited from ContentRepository.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;
import app.data.Resource;

import com.velsazo.mijnstucommapp.models.content.Content;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgramWrapper;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StudyProgressRepository extends ContentRepository {

    public StudyProgressRepository() {
        super();
    }

    public final MutableLiveData<Resource<List<StudyProgress>>> getStudyProgress(boolean isManualRefresh) {
        // A new MutableLiveData is made for each call and passed to fetch to fill, so repeated
        // calls do not share one LiveData.
        MutableLiveData mediator = new MutableLiveData();
        fetch(getApiService().getStudyProgress(), mediator, isManualRefresh);
        return mediator;
    }

    public final MutableLiveData<Resource<StudyProgramWrapper>> getStudyProgramWrapper(StudyProgress studyProgress, boolean isManualRefresh) {
        Intrinsics.checkNotNullParameter(studyProgress, "studyProgress");

        MutableLiveData mediator = new MutableLiveData();
        // The program is requested by the progress entry's exam program value.
        fetch(getApiService().getStudyProgram(studyProgress.getExamProgram()), mediator, isManualRefresh);
        return mediator;
    }

    public final MutableLiveData<Resource<Content>> getContent(boolean isManualRefresh) {
        // The content is chosen by the inherited studyProgressDisclaimerResId.
        return loadContent(studyProgressDisclaimerResId, isManualRefresh);
    }
}
