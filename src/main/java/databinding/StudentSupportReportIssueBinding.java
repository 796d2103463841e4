/*
 * Declares the typed handle for the report-an-issue screen's bound views and the view model they
 * show. The concrete subclass fills the view fields once at construction and implements
 * setViewModel. Callers get an instance through inflate or bind, which go through DataBindingUtil,
 * and then set a view model. getViewModel only reads the field that the subclass writes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.mijnstucommapp.ui.screens.student_support.report_issue.StudentSupportReportIssueViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the report-an-issue screen (layout student_support_report_issue_activity): the
 * pull-to-refresh layout, the included form, the send button and the progress bar, with the
 * screen's view model (variable 64).
 * {@link StudentSupportReportIssueBindingImpl} binds it.
 */
public abstract class StudentSupportReportIssueBinding extends ViewDataBinding {
    public final SwipeRefreshLayout srlStudentSupportReportIssue;

    /**
     * Typed as a plain View, so code that needs the methods of its concrete class must cast it.
     */
    public final View formContainer;

    /**
     * Nested binding for the included form layout. The subclass passes its invalidation,
     * pending-binding checks, lifecycle owner and view model on to it.
     */
    public final StudentSupportReportIssueContentBinding contentStudentSupportReportIssue;

    public final Button btnStudentSupportReportIssueSend;

    public final ProgressBar pbStudentSupportReportIssue;

    /**
     * Written only by the subclass's setViewModel, and null until a view model is set.
     */
    protected StudentSupportReportIssueViewModel mViewModel;

    protected StudentSupportReportIssueBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, SwipeRefreshLayout srlStudentSupportReportIssue, View formContainer, StudentSupportReportIssueContentBinding contentStudentSupportReportIssue, Button btnStudentSupportReportIssueSend, ProgressBar pbStudentSupportReportIssue) {
        super(bindingComponent, root, localFieldCount);
        this.srlStudentSupportReportIssue = srlStudentSupportReportIssue;
        this.formContainer = formContainer;
        this.contentStudentSupportReportIssue = contentStudentSupportReportIssue;
        this.btnStudentSupportReportIssueSend = btnStudentSupportReportIssueSend;
        this.pbStudentSupportReportIssue = pbStudentSupportReportIssue;
    }

    public abstract void setViewModel(StudentSupportReportIssueViewModel viewModel);

    public StudentSupportReportIssueViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot true the inflated layout is added to root. With false, root only supplies
     * the layout parameters.
     */
    public static StudentSupportReportIssueBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.student_support_report_issue_activity, root, attachToRoot);
    }

    /**
     * Inflates without a parent, so the root view has no layout parameters until the caller adds
     * it to a container.
     */
    public static StudentSupportReportIssueBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.student_support_report_issue_activity, null, false);
    }

    /**
     * The view must come from the student_support_report_issue_activity layout, or the cast to
     * this type fails.
     */
    public static StudentSupportReportIssueBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
