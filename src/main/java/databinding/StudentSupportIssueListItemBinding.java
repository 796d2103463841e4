/*
 * Abstract binding for one issue row in the student support overview, holding the indicator, title
 * and status views together with the issue and the view model. Callers inflate or bind it and set
 * both variables, and the subclass binds the row from them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.ui.screens.student_support.overview.StudentSupportOverviewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one issue in the student support overview (layout student_support_issue_list_item):
 * the status colour, title and status, with the issue (variable 26) and the overview's view model
 * (64).
 * {@link StudentSupportIssueListItemBindingImpl} binds it.
 */
public abstract class StudentSupportIssueListItemBinding extends ViewDataBinding {
    /**
     * Its background colour comes from the view model for the issue's status.
     */
    public final View vIssueIndicator;

    public final TextView tvIssueTitle;

    public final TextView tvIssueStatus;

    /**
     * The row's click handler captures the issue that is current when the row is bound, not this
     * field.
     */
    protected Issue mIssue;

    protected StudentSupportOverviewViewModel mViewModel;

    protected StudentSupportIssueListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View vIssueIndicator, TextView tvIssueTitle, TextView tvIssueStatus) {
        super(bindingComponent, root, localFieldCount);
        this.vIssueIndicator = vIssueIndicator;
        this.tvIssueTitle = tvIssueTitle;
        this.tvIssueStatus = tvIssueStatus;
    }

    public abstract void setIssue(Issue issue);

    public Issue getIssue() {
        return this.mIssue;
    }

    public abstract void setViewModel(StudentSupportOverviewViewModel viewModel);

    public StudentSupportOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    public static StudentSupportIssueListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.student_support_issue_list_item, root, attachToRoot);
    }

    /**
     * Inflates with no parent, so the XML root's layout parameters wait until the row is added to
     * a parent.
     */
    public static StudentSupportIssueListItemBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.student_support_issue_list_item, null, false);
    }

    /**
     * Wraps a view that was already inflated from student_support_issue_list_item.
     */
    public static StudentSupportIssueListItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
