/*
 * Loads content items of a given numeric type from the campus API as LiveData of a Resource, and
 * holds content-type numbers that are read from integer resources.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.models.content.Content;
import com.velsazo.rocnijmegen.R;

import app.system.AppContextProvider;

import app.data.Resource;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class ContentRepository extends BaseViewModel {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Each type number is read from an integer resource once, when the class is initialized, and
     * stays fixed after that.
     */
    private static final int disclaimerResId = AppContextProvider.getInteger(R.integer.terra_type_content_disclaimer);
    private static final int privacyResId = AppContextProvider.getInteger(R.integer.terra_type_content_privacy);
    public static final int studyProgressDisclaimerResId = AppContextProvider.getInteger(R.integer.terra_type_content_study_progress_disclaimer);
    public static final int attendanceDisclaimerResId = AppContextProvider.getInteger(R.integer.terra_type_content_attendance_disclaimer);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The disclaimer and privacy numbers are private and are reached through these getters,
         * while the other two are public fields.
         */
        public final int getDisclaimerResId() {
            return ContentRepository.disclaimerResId;
        }

        public final int getPrivacyResId() {
            return ContentRepository.privacyResId;
        }
    }

    /**
     * Returns a new LiveData on every call and hands it, together with the campus call and the
     * refresh flag, to the inherited fetch.
     */
    public final MutableLiveData<Resource<Content>> loadContent(int contentType, boolean isManualRefresh) {
        MutableLiveData<Resource<Content>> mutableLiveData = new MutableLiveData<>();
        fetch(getCampusApi().getContent(contentType), mutableLiveData, isManualRefresh);
        return mutableLiveData;
    }
}
