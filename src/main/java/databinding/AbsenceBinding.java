/*
 * Holds the six views of the absence screen's layout and the view model bound to them. It offers
 * two ways to get such a binding: inflating absence_fragment, or binding a view already inflated
 * from it. The concrete subclass decides how values reach the views; this class only keeps the
 * references it is handed when it is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.absence.AbsenceViewModel;
import com.velsazo.mijnstucommapp.ui.views.AccurateSwipeToRefreshLayout;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the absence screen (layout absence_fragment): the pull-to-refresh layout with the
 * state's title and text and the button to report sick, and the progress bar, with the screen's
 * view model (variable 64).
 */
public abstract class AbsenceBinding extends ViewDataBinding {
    public final AccurateSwipeToRefreshLayout refreshLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView descriptionText;

    public final Button reportButton;

    public final ProgressBar pbAbsence;

    protected AbsenceViewModel mViewModel;

    /**
     * The views arrive already found and cast by the subclass. localFieldCount tells the base
     * class how many observed values that subclass tracks.
     */
    protected AbsenceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AccurateSwipeToRefreshLayout refreshLayout,
            TextView titleText,
            TextView subtitleText,
            TextView descriptionText,
            Button reportButton,
            ProgressBar pbAbsence) {
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.reportButton = reportButton;
        this.pbAbsence = pbAbsence;
    }

    public abstract void setViewModel(AbsenceViewModel viewModel);

    /**
     * Null until setViewModel has been called.
     */
    public AbsenceViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * The layout takes its layout params from root; with attachToRoot true the inflated view is
     * also added to root.
     */
    public static AbsenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.absence_fragment, root, attachToRoot);
    }

    public static AbsenceBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
