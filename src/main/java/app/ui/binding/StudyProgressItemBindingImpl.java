/*
 * Keeps a study progress page in step with its programme and view model. Each setter stores its
 * value, sets a dirty bit and requests a rebind; executeBindings later takes and clears the bits
 * under the lock and redraws the page. The view model's programme list is the only observed value.
 * It is fetched again only when a variable changes or everything is invalidated, while its current
 * contents are read on every pass. Until both the programme and the view model are set, a pass
 * binds nothing, and points and minimum points are parsed once per pass to feed both the study
 * chart and the completion chart.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.models.studyprogress.ContentDescriptionType;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressPieChart;
import com.velsazo.mijnstucommapp.ui.views.DropdownCard;
import com.velsazo.rocnijmegen.R;

import dropdown.DropdownCardSection;

import utils.StringUtils;

import views.ViewAdapters;

import java.util.List;

/**
 * Binds a study programme page: the dropdown card shows the programme's lines (getProgrammeItems)
 * and opens the programme picker (scrollToItem); the charts follow the configuration
 * (isStudyChartVisible, isPercentageChartVisible, isCenterImageVisible) and show the points against
 * the minimum, the average on its 0 to 10 scale and the completion; each figure carries its spoken
 * description (getContentDescription); the details link opens the programme (openDetail).
 */
public class StudyProgressItemBindingImpl extends StudyProgressItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 is the root, so the ten
     * slots are the root plus the nine views handed to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x1 the LiveData of local fields 0 to 0, then one bit per
    // variable, then a full rebind.
    private static final long VARIABLES = 0x6L;

    /**
     * invalidateAll sets only this bit, and any of 0x2, 0x4 or 0x8 makes executeBindings fetch the
     * programme list again.
     */
    private static final long FULL = 0x8L;

    static {
        sViewsWithIds.put(R.id.study_progress_programme_card, 1);
        sViewsWithIds.put(R.id.study_progress_points_chart, 2);
        sViewsWithIds.put(R.id.study_progress_logo, 3);
        sViewsWithIds.put(R.id.study_progress_points, 4);
        sViewsWithIds.put(R.id.study_progress_average_chart, 5);
        sViewsWithIds.put(R.id.study_progress_average, 6);
        sViewsWithIds.put(R.id.study_progress_percentage_chart, 7);
        sViewsWithIds.put(R.id.study_progress_percentage, 8);
        sViewsWithIds.put(R.id.study_progress_details_button, 9);
    }

    /** Taken from the variables when they change, so a getter that builds a new LiveData is called once. */
    private LiveData<List<DropdownCardSection>> programmeItems;

    /**
     * Every read and write of it happens inside synchronized (this).
     */
    private long mDirtyFlags;

    public StudyProgressItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private StudyProgressItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the programme list LiveData registered in executeBindings.
        super(bindingComponent, root, 1,
                (DropdownCard) bindings[1],
                (StudyProgressPieChart) bindings[2],
                (ImageView) bindings[3],
                (TextView) bindings[4],
                (StudyProgressPieChart) bindings[5],
                (TextView) bindings[6],
                (StudyProgressPieChart) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9]);
        this.mDirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        synchronized (this) {
            // A programme list change has localFieldId 0 and sets 0x1. That bit is outside
            // VARIABLES | FULL, so the next pass reads the new value without calling
            // getProgrammeItems again.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than 26 and 64 return false, telling the caller this layout has no such
        // variable.
        if (26 == variableId) {
            setItem((StudyProgress) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((StudyProgressOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(StudyProgress item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        // Only schedules a pass; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void setViewModel(StudyProgressOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        StudyProgress item = this.mItem;
        StudyProgressOverviewViewModel viewModel = this.mViewModel;
        // For example, setItem alone gives dirtyFlags 0x2, which meets 0x6 and refetches, while a
        // list update alone gives 0x1, which does not.
        if ((dirtyFlags & (VARIABLES | FULL)) != 0L) {
            this.programmeItems = viewModel != null ? viewModel.getProgrammeItems() : null;
        }
        // Called on every pass so the registration follows the current LiveData; with no view
        // model it is null and nothing is observed.
        updateLiveDataRegistration(0, this.programmeItems);
        List<DropdownCardSection> programmeItemsValue = this.programmeItems != null ? this.programmeItems.getValue() : null;
        // Both values must be set; until then the views keep what they last showed, though the
        // list above is still observed.
        if (item == null || viewModel == null) {
            return;
        }
        this.programmeCard.setCardLines(programmeItemsValue);
        // The card marks the programme at the position the view model reports for this item.
        this.programmeCard.setSelectedIndex(viewModel.getItemPosition(item));
        // The runnable captures this pass's item and view model, so a later setItem only reaches
        // the card once the next pass replaces it.
        this.programmeCard.setDropdownCardRunnable(() -> viewModel.scrollToItem(item));
        this.programmeCard.setContentDescription(viewModel.getContentDescription(item, ContentDescriptionType.DROP_DOWN));
        Float points = StringUtils.parseFloatOrNull(item.getPoints());
        Float minimum = StringUtils.parseFloatOrNull(item.getMinimumPoints());
        // When parseFloatOrNull returns null the figure counts as 0, so a missing minimum gives
        // both charts a required total of 0. Points 12.5 against a minimum of 60 reach both charts
        // as 12.5 and 60.
        float achieved = points != null ? points : 0f;
        float required = minimum != null ? minimum : 0f;
        boolean hasPoints = viewModel.hasPoints(item);
        ViewAdapters.setVisibility(this.studyChart, viewModel.isStudyChartVisible() && hasPoints);
        this.studyChart.setProgressWithTotal(achieved, required);
        ViewAdapters.setVisibility(this.logo, viewModel.isCenterImageVisible());
        // The drawable is cleared whenever the logo is hidden, so getLogoDrawable is called only
        // when the logo will show.
        this.logo.setImageDrawable(viewModel.isCenterImageVisible() ? viewModel.getLogoDrawable() : null);
        ViewAdapters.setVisibility(this.pointsText, hasPoints);
        this.pointsText.setText(viewModel.formatPointsWithMinimum(item));
        this.pointsText.setContentDescription(viewModel.getContentDescription(item, ContentDescriptionType.ACHIEVED_ECS));
        String average = viewModel.formatAverageResult(item);
        Float averageValue = StringUtils.parseFloatOrNull(item.getAverageResult());
        // The chart shows only when parseFloatOrNull returns a value; with null it is hidden and
        // given 0.
        ViewAdapters.setVisibility(this.averageChart, averageValue != null);
        this.averageChart.setStudyProgressAverage(averageValue != null ? averageValue : 0f);
        // This visibility follows the formatted string, not the parsed number, so the text and the
        // chart above can differ.
        ViewAdapters.setVisibility(this.averageText, !average.isEmpty());
        this.averageText.setText(average);
        this.averageText.setContentDescription(viewModel.getContentDescription(item, ContentDescriptionType.AVERAGE_RESULT));
        // The completion chart and its text share one condition, with the same hasPoints check the
        // study chart uses.
        ViewAdapters.setVisibility(this.percentageChart, viewModel.isPercentageChartVisible() && hasPoints);
        this.percentageChart.setCompletionProgress(achieved, required);
        ViewAdapters.setVisibility(this.percentageText, viewModel.isPercentageChartVisible() && hasPoints);
        this.percentageText.setText(viewModel.formatAccomplishedPercentage(item));
        this.percentageText.setContentDescription(viewModel.getContentDescription(item, ContentDescriptionType.ACCOMPLISHED_PERCENTAGE));
        // Replaced on each pass with a listener for the current item.
        this.detailsButton.setOnClickListener(v -> viewModel.openDetail(item));
    }
}
