/*
 * Declares the binding contract for an issue's detail screen: five views pulled from the layout,
 * the issue and view model set through abstract setters, and plain getters that return what those
 * setters last stored. Callers create it with inflate or bind and then set both variables before
 * the views show anything.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.ui.screens.student_support.detail.StudentSupportDetailViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of an issue's details (layout student_support_detail_fragment): the status colour,
 * title, status, description and first attached image, with the issue (variable 25) and the detail
 * view model (64).
 * {@link StudentSupportDetailBindingImpl} binds it.
 */
public abstract class StudentSupportDetailBinding extends ViewDataBinding {
    public final View vIssueIndicator;

    public final TextView tvIssueTitle;

    public final TextView tvIssueStatus;

    public final TextView tvIssueDescription;

    public final ImageView ivIssueImage;

    /**
     * Stays null until setIssue runs; the implementation reads it on each rebind and treats null
     * as no issue.
     */
    protected Issue mIssue;

    protected StudentSupportDetailViewModel mViewModel;

    /**
     * The views arrive in the slot order the implementation maps them in; localFieldCount is the
     * number of observable fields tracked, which the implementation passes as 0.
     */
    protected StudentSupportDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View vIssueIndicator, TextView tvIssueTitle, TextView tvIssueStatus, TextView tvIssueDescription, ImageView ivIssueImage) {
        super(bindingComponent, root, localFieldCount);
        this.vIssueIndicator = vIssueIndicator;
        this.tvIssueTitle = tvIssueTitle;
        this.tvIssueStatus = tvIssueStatus;
        this.tvIssueDescription = tvIssueDescription;
        this.ivIssueImage = ivIssueImage;
    }

    public abstract void setIssue(Issue issue);

    public Issue getIssue() {
        return this.mIssue;
    }

    public abstract void setViewModel(StudentSupportDetailViewModel viewModel);

    public StudentSupportDetailViewModel getViewModel() {
        return this.mViewModel;
    }

    public static StudentSupportDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.student_support_detail_fragment, root, attachToRoot);
    }

    /**
     * Inflates without a parent and without attaching, so the root gets no layout params from a
     * container until it is added somewhere.
     */
    public static StudentSupportDetailBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.student_support_detail_fragment, null, false);
    }

    public static StudentSupportDetailBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
