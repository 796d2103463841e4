/*
 * Declares the views of one exam row and the two variables bound to it: the exam (item) and the
 * shared view model. The constructor stores the five views the subclass looked up. The subclass's
 * setters store into mItem and mViewModel and schedule a rebind, and the getters read them back.
 * inflate builds a row from its layout, and bind wraps an already inflated row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;
import com.velsazo.mijnstucommapp.ui.screens.examregistration.ExamRegistrationViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one exam in the exam registration list (layout exam_registration_list_item): status
 * dot, name, course and period, and the divider to the next exam, with the exam (variable 26) and
 * the screen's view model (variable 64).
 */
public abstract class ExamRegistrationItemBinding extends ViewDataBinding {
    public final View statusDot;

    public final TextView nameText;

    public final TextView courseText;

    public final TextView periodText;

    public final View divider;

    protected ExamRegistration mItem;

    protected ExamRegistrationViewModel mViewModel;

    /**
     * The views come from the subclass's slot array; statusDot and divider are plain views because
     * only their visibility and tint are changed.
     */
    protected ExamRegistrationItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            View statusDot,
            TextView nameText,
            TextView courseText,
            TextView periodText,
            View divider) {
        super(bindingComponent, root, localFieldCount);
        this.statusDot = statusDot;
        this.nameText = nameText;
        this.courseText = courseText;
        this.periodText = periodText;
        this.divider = divider;
    }

    public abstract void setItem(ExamRegistration item);

    public ExamRegistration getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(ExamRegistrationViewModel viewModel);

    public ExamRegistrationViewModel getViewModel() {
        return this.mViewModel;
    }

    public static ExamRegistrationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.exam_registration_list_item, root, attachToRoot);
    }

    public static ExamRegistrationItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
