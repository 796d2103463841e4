/*
 * Fills a course row from a Course and the study progress detail view model. Each setter stores
 * its value, sets its dirty bit in mDirtyFlags under the instance lock and asks for a rebind.
 * executeBindings later reads both values and writes the name, amount and result views in one
 * pass. Nothing is written until both the course and the view model are set, so both must be given
 * before the row shows content.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.studyprogress.Course;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail.StudyProgressDetailPieChart;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail.StudyProgressDetailViewModel;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds a course: its name and formatted amount (formatAmount); a percentage result shows as the
 * completion chart, any other result as text (formatResult) in the colour of its mark.
 */
public class CourseItemBindingImpl extends CourseItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns; slots 1 to 4 go to the
     * superclass constructor in the same order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: one per variable, then a full rebind.
    private static final long VARIABLES = 0x3L;

    private static final long FULL = 0x4L;

    static {
        sViewsWithIds.put(R.id.course_name, 1);
        sViewsWithIds.put(R.id.course_amount, 2);
        sViewsWithIds.put(R.id.course_result, 3);
        sViewsWithIds.put(R.id.course_completed_chart, 4);
    }

    private long mDirtyFlags;

    public CourseItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CourseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (StudyProgressDetailPieChart) bindings[4]);
        // Starts with every bit set; invalidateAll, called right after, replaces this with FULL
        // and schedules the first binding pass.
        this.mDirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending variable bits are folded into a full rebind.
            this.mDirtyFlags = FULL;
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
        // 26 and 64 are the variable ids of item and viewModel, the same numbers passed to
        // notifyPropertyChanged below; any other id returns false so the caller can tell the
        // variable is not part of this layout.
        if (26 == variableId) {
            setItem((Course) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((StudyProgressDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(Course item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(StudyProgressDetailViewModel viewModel) {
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
            // The flags are read and cleared under the lock, so a setter running at the same time
            // sets a fresh bit that causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Course item = this.mItem;
        StudyProgressDetailViewModel viewModel = this.mViewModel;
        // With either value null the views keep whatever an earlier pass wrote; a recycled row is
        // refreshed only once both are set again.
        if (item == null || viewModel == null) {
            return;
        }
        this.nameText.setText(item.getName());
        String amount = item.getAmount();
        // A null or empty amount hides the amount view and clears its text; an amount such as 30
        // is shown as formatAmount of 30.
        ViewAdapters.setVisibility(this.amountText, amount != null && !amount.isEmpty());
        this.amountText.setText(amount != null && !amount.isEmpty() ? viewModel.formatAmount(amount) : null);
        String result = item.getResult();
        // The chart is chosen only when the view model calls the course type a percentage and a
        // result exists; a percentage type with a null result falls back to the text view, which
        // gets formatResult of null.
        boolean percentage = viewModel.isPercentage(item.getType()) && result != null;
        ViewAdapters.setVisibility(this.completedChart, percentage);
        ViewAdapters.setVisibility(this.resultText, !percentage);
        if (percentage) {
            this.completedChart.setStudyProgressCompleted(result);
        } else {
            this.resultText.setText(viewModel.formatResult(result));
            // The colour is set only for a non-empty result, so a null or empty one keeps the
            // colour left by an earlier pass or by the layout.
            if (result != null && !result.isEmpty()) {
                this.resultText.setTextColor(viewModel.getMarkColorFor(result));
            }
        }
    }
}
