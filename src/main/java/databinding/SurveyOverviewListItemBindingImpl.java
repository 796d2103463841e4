/*
 * Keeps three dirty bits, set by the two variable setters and by invalidateAll, and on the next
 * rebind copies the survey's title, end date and click action into the row. Setters only mark a
 * bit and request a rebind, so several changes made before the next frame are applied in one pass
 * of executeBindings. The row observes no LiveData or observable fields, so only these setters and
 * invalidateAll lead to a rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijnstucommapp.ui.screens.survey.overview.SurveyOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.survey.overview.SurveyOverviewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binds a survey row: the title, the end date through SurveyOverviewFragment.setValidUntil, and a
 * click that opens the survey.
 */
public class SurveyOverviewListItemBindingImpl extends SurveyOverviewListItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the two text views' ids to slots 1 and 2 of the bindings array; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the survey, 0x2L the viewModel, 0x4L a full rebind.
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.tv_survey_title, 1);
        sViewsWithIds.put(R.id.tv_survey_valid_until, 2);
    }

    public SurveyOverviewListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SurveyOverviewListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        // Every bit is set until invalidateAll below narrows them to the full-rebind bit.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown variable id returns false, so the caller can tell that the variable does not
        // belong to this layout.
        if (26 == variableId) {
            setSurvey((Survey) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((SurveyOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSurvey(Survey survey) {
        this.mSurvey = survey;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(SurveyOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are read and cleared under the lock, so a setter that runs during the bind
            // marks a new bit and schedules another pass instead of being lost.
            this.mDirtyFlags = 0L;
        }
        Survey survey = this.mSurvey;
        SurveyOverviewViewModel viewModel = this.mViewModel;
        // Any of the three bits leads to a rebind of the whole row; the bits are not told apart.
        if ((dirtyFlags & 0x7L) == 0L) {
            return;
        }
        this.tvSurveyTitle.setText(survey != null ? survey.getTitle() : null);
        // setValidUntil is called only for a non-null survey; with no survey the end-date view is
        // left as it was.
        if (survey != null) {
            SurveyOverviewFragment.setValidUntil(this.tvSurveyValidUntil, survey.getEndDate());
        }
        // The lambda captures the survey and view model of this pass, so a click opens the survey
        // that was bound then; if either is null the listener is removed.
        getRoot().setOnClickListener(survey != null && viewModel != null ? v -> viewModel.openSurvey(survey) : null);
    }
}
