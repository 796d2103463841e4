/*
 * Declares the views of the exam registration list layout and the view model slot that a concrete
 * binding fills. The constructor takes the seven views the subclass already looked up and keeps
 * them in final public fields, so a fragment can reach them directly after inflation. The
 * subclass's setViewModel stores into mViewModel, and getViewModel reads it back. There are two
 * entry points: inflate builds the layout from its resource and returns its binding, and bind
 * wraps a view that was inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.ui.screens.examregistration.ExamRegistrationViewModel;
import com.velsazo.mijnstucommapp.ui.views.AccurateSwipeToRefreshLayout;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the exam registration list (layout exam_registration_fragment): the toolbar with the
 * tabs, the pull-to-refresh layout, the scroll view with the placeholder text and the list of
 * exams, and the progress bar, with the screen's view model (variable 64).
 */
public abstract class ExamRegistrationBinding extends ViewDataBinding {
    public final LinearLayout toolbar;

    public final TabLayout tabLayout;

    public final AccurateSwipeToRefreshLayout srlExamRegistration;

    public final NestedScrollView scrollView;

    public final TextView placeholderText;

    public final RecyclerView rvExamRegistration;

    public final ProgressBar pbExamRegistration;

    protected ExamRegistrationViewModel mViewModel;

    protected ExamRegistrationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout toolbar,
            TabLayout tabLayout,
            AccurateSwipeToRefreshLayout srlExamRegistration,
            NestedScrollView scrollView,
            TextView placeholderText,
            RecyclerView rvExamRegistration,
            ProgressBar pbExamRegistration) {
        // localFieldCount is the number of observable slots the subclass tracks; the base class
        // sizes its listener storage from it.
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.srlExamRegistration = srlExamRegistration;
        this.scrollView = scrollView;
        this.placeholderText = placeholderText;
        this.rvExamRegistration = rvExamRegistration;
        this.pbExamRegistration = pbExamRegistration;
    }

    public abstract void setViewModel(ExamRegistrationViewModel viewModel);

    public ExamRegistrationViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot true the inflated layout is added to root at once; with false, root only
     * supplies the layout params.
     */
    public static ExamRegistrationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.exam_registration_fragment, root, attachToRoot);
    }

    public static ExamRegistrationBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
