/*
 * Declares the typed handle for the report form's bound views and the view model they show. The
 * concrete subclass supplies the views at construction and implements setViewModel. The activity's
 * binding holds an instance as its included form and passes it its own view model, lifecycle owner
 * and invalidation. The form can also be inflated or bound on its own through the static
 * factories, which go through DataBindingUtil.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.mijnstucommapp.ui.screens.student_support.report_issue.StudentSupportReportIssueViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the report form (layout student_support_report_issue_content, included in
 * student_support_report_issue_activity): the category dropdown, the description, the photo and
 * the buttons to add or remove it, with the report view model (variable 64).
 * {@link StudentSupportReportIssueContentBindingImpl} binds it.
 */
public abstract class StudentSupportReportIssueContentBinding extends ViewDataBinding {
    public final TextInputLayout tilStudentSupportReportIssueCategory;

    /**
     * Typed as a plain View, so the methods of its concrete class need a cast.
     */
    public final View actStudentSupportReportIssueCategory;

    public final TextInputLayout tilStudentSupportReportIssueDescription;

    /**
     * Text typed here reaches the view model through a watcher that the subclass adds at
     * construction.
     */
    public final TextInputEditText etStudentSupportReportIssueDescription;

    /**
     * The subclass clears this when the remove button is tapped; no binding expression sets an
     * image on it.
     */
    public final ImageView ivStudentSupportReportIssuePhoto;

    public final Button btnStudentSupportReportIssueAddPhoto;

    public final Button btnStudentSupportReportIssueRemovePhoto;

    /**
     * The subclass's text watcher also reads this field on each edit, so edits made while it is
     * null are not passed on.
     */
    protected StudentSupportReportIssueViewModel mViewModel;

    protected StudentSupportReportIssueContentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextInputLayout tilStudentSupportReportIssueCategory, View actStudentSupportReportIssueCategory, TextInputLayout tilStudentSupportReportIssueDescription, TextInputEditText etStudentSupportReportIssueDescription, ImageView ivStudentSupportReportIssuePhoto, Button btnStudentSupportReportIssueAddPhoto, Button btnStudentSupportReportIssueRemovePhoto) {
        super(bindingComponent, root, localFieldCount);
        this.tilStudentSupportReportIssueCategory = tilStudentSupportReportIssueCategory;
        this.actStudentSupportReportIssueCategory = actStudentSupportReportIssueCategory;
        this.tilStudentSupportReportIssueDescription = tilStudentSupportReportIssueDescription;
        this.etStudentSupportReportIssueDescription = etStudentSupportReportIssueDescription;
        this.ivStudentSupportReportIssuePhoto = ivStudentSupportReportIssuePhoto;
        this.btnStudentSupportReportIssueAddPhoto = btnStudentSupportReportIssueAddPhoto;
        this.btnStudentSupportReportIssueRemovePhoto = btnStudentSupportReportIssueRemovePhoto;
    }

    public abstract void setViewModel(StudentSupportReportIssueViewModel viewModel);

    public StudentSupportReportIssueViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot true the form is added to root. With false, root only supplies the layout
     * parameters.
     */
    public static StudentSupportReportIssueContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.student_support_report_issue_content, root, attachToRoot);
    }

    /**
     * Inflates with no parent, so the root view has no layout parameters until it is added to a
     * container.
     */
    public static StudentSupportReportIssueContentBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.student_support_report_issue_content, null, false);
    }

    /**
     * The view must come from the student_support_report_issue_content layout, or the cast to this
     * type fails.
     */
    public static StudentSupportReportIssueContentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
