/*
 * Declares the views of the exam detail layout and the two variables a concrete binding binds to
 * them: the view model and the exam shown. The constructor stores the four views the subclass
 * looked up. setViewModel and setExam are left to the subclass, which stores into mViewModel and
 * mExam and schedules the rebind; the getters read those fields back. inflate builds the layout
 * from its resource, and bind wraps a view inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;
import com.velsazo.mijnstucommapp.ui.screens.examregistration.ExamRegistrationViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the exam registration detail screen (layout exam_registration_fragment_detail): name,
 * status text, the list of detail rows and the registration button, with the screen's view model
 * (variable 64) and the exam.
 */
public abstract class ExamRegistrationDetailBinding extends ViewDataBinding {
    public final TextView nameText;

    public final TextView statusText;

    public final RecyclerView rvDetails;

    public final Button registrationButton;

    protected ExamRegistrationViewModel mViewModel;

    protected ExamRegistration mExam;

    /**
     * localFieldCount is passed on to size the base class's observer slots for the LiveData the
     * subclass registers.
     */
    protected ExamRegistrationDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView nameText,
            TextView statusText,
            RecyclerView rvDetails,
            Button registrationButton) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.statusText = statusText;
        this.rvDetails = rvDetails;
        this.registrationButton = registrationButton;
    }

    public abstract void setViewModel(ExamRegistrationViewModel viewModel);

    public ExamRegistrationViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setExam(ExamRegistration exam);

    public ExamRegistration getExam() {
        return this.mExam;
    }

    public static ExamRegistrationDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.exam_registration_fragment_detail, root, attachToRoot);
    }

    public static ExamRegistrationDetailBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
