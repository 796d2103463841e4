/*
 * Abstract binding for the student support overview screen, holding its six views and the view
 * model. Callers get it through inflate or bind and set the view model. The subclass then observes
 * the view model's LiveData and keeps the issue list, placeholder, progress bar and report button
 * current.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velsazo.mijnstucommapp.ui.screens.student_support.overview.StudentSupportOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the student support overview (layout student_support_overview_fragment): the header
 * with the button to report an issue, the scroll container with the list of issues, the
 * placeholder and the progress bar, with the screen's view model (variable 64).
 * {@link StudentSupportOverviewFragmentBindingImpl} binds it.
 */
public abstract class StudentSupportOverviewFragmentBinding extends ViewDataBinding {
    public final View headerView;

    /**
     * Its tint and click listener are set only when the view model changes or on a full rebind,
     * not on LiveData updates.
     */
    public final ImageButton btnAddTicket;

    public final NestedScrollView scrollContainer;

    /**
     * Receives the issue list through StudentSupportOverviewFragment.setIssues on every binding
     * pass, with null when no issues LiveData or value exists.
     */
    public final RecyclerViewWithTransparentHeader rvStudentSupportOverview;

    /**
     * Its text changes only for a non-zero resource id, so a null or zero placeholderText leaves
     * the previous text. Its visibility follows the placeholder type, and DONT_SHOW or null hides
     * it.
     */
    public final TextView tvPlaceholder;

    /**
     * Visible only while the loading LiveData holds TRUE. A missing LiveData or a null value
     * counts as not loading.
     */
    public final ProgressBar pbStudentSupportOverview;

    protected StudentSupportOverviewViewModel mViewModel;

    protected StudentSupportOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View headerView, ImageButton btnAddTicket, NestedScrollView scrollContainer, RecyclerViewWithTransparentHeader rvStudentSupportOverview, TextView tvPlaceholder, ProgressBar pbStudentSupportOverview) {
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        this.btnAddTicket = btnAddTicket;
        this.scrollContainer = scrollContainer;
        this.rvStudentSupportOverview = rvStudentSupportOverview;
        this.tvPlaceholder = tvPlaceholder;
        this.pbStudentSupportOverview = pbStudentSupportOverview;
    }

    public abstract void setViewModel(StudentSupportOverviewViewModel viewModel);

    public StudentSupportOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    public static StudentSupportOverviewFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.student_support_overview_fragment, root, attachToRoot);
    }

    /**
     * Inflates with no parent, so the XML root's layout parameters are not applied until the view
     * is attached.
     */
    public static StudentSupportOverviewFragmentBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.student_support_overview_fragment, null, false);
    }

    /**
     * Wraps a view that was already inflated from student_support_overview_fragment.
     */
    public static StudentSupportOverviewFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
