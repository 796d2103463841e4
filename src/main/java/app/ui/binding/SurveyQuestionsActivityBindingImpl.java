/*
 * Binds the survey screen's send button to the view model's send action, installing the click
 * listener once per full invalidation. The question list only gets a view handle and is never
 * bound here. No LiveData is observed, and a new view model triggers no rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.survey.questions.SurveyQuestionsViewModel;
import com.velsazo.rocnijmegen.R;

/** Sends a click on the survey's send button to the view model. */
public class SurveyQuestionsActivityBindingImpl extends SurveyQuestionsActivityBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the question list is found by id; the send button reaches slot 1 without an entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.survey_questions, 2);
    }

    private long mDirtyFlags;

    public SurveyQuestionsActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the send button, 2 the question list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SurveyQuestionsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (Button) bindings[1]);
        // Replaced straight after by invalidateAll with 1, the only bit this class uses.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.surveySendButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only dirty bit and is set only here, so the listener is installed after
            // construction and after any later invalidateAll.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields (localFieldCount 0), so there is never anything to mark.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((SurveyQuestionsViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Sets no dirty bit and requests no rebind, because the installed listener looks up mViewModel
     * when clicked; a new model is used from the next click on.
     */
    @Override
    public void setViewModel(SurveyQuestionsViewModel viewModel) {
        // Read only on a click.
        this.mViewModel = viewModel;
        notifyPropertyChanged(64);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 1L) != 0L) {
            this.surveySendButton.setOnClickListener(view -> {
                // Read at click time, so a click before any view model is set, or after it is set
                // to null, does nothing.
                SurveyQuestionsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.send();
                }
            });
        }
    }
}
