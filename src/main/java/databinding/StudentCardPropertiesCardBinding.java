/*
 * Abstract binding for one study programme card, holding the card's four views and the programme
 * and view model that drive them. Callers get it from one of the inflate methods or from bind and
 * then set both variables. The subclass rebinds the views whenever either variable, or the
 * programme's details, changes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.mijnstucommapp.models.user.StudentCardStudyProgram;
import com.velsazo.mijnstucommapp.ui.screens.student_card.StudentCardViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one study programme card (layout student_card_properties_card): the card, its
 * title (where focus goes up to), the list of the programme's properties and the disclaimer, with
 * the programme (variable 26) and the student card view model (64).
 * {@link StudentCardPropertiesCardBindingImpl} binds it.
 */
public abstract class StudentCardPropertiesCardBinding extends ViewDataBinding {
    /**
     * Receives the programme's content description from the view model, which accessibility
     * services read out for the card.
     */
    public final View cardContainer;

    /**
     * Shows the programme name, or nothing while no programme is set.
     */
    public final TextView focusUpTarget;

    /**
     * Filled only when its adapter is a BindingListAdapter. The binding never sets an adapter
     * itself, so the caller must install one.
     */
    public final RecyclerView rvProperties;

    /**
     * Hidden unless the view model reports a disclaimer for the programme.
     */
    public final TextView tvDisclaimer;

    protected StudentCardStudyProgram mStudyProgram;

    protected StudentCardViewModel mViewModel;

    protected StudentCardPropertiesCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View cardContainer, TextView focusUpTarget, RecyclerView rvProperties, TextView tvDisclaimer) {
        super(bindingComponent, root, localFieldCount);
        this.cardContainer = cardContainer;
        this.focusUpTarget = focusUpTarget;
        this.rvProperties = rvProperties;
        this.tvDisclaimer = tvDisclaimer;
    }

    public abstract void setStudyProgram(StudentCardStudyProgram studyProgram);

    public StudentCardStudyProgram getStudyProgram() {
        return this.mStudyProgram;
    }

    public abstract void setViewModel(StudentCardViewModel viewModel);

    public StudentCardViewModel getViewModel() {
        return this.mViewModel;
    }

    public static StudentCardPropertiesCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.student_card_properties_card, root, attachToRoot);
    }

    /**
     * Inflates with no parent, so the layout parameters of the XML root are not applied until the
     * caller adds the view to a parent.
     */
    public static StudentCardPropertiesCardBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.student_card_properties_card, null, false);
    }

    /**
     * Wraps a view that was already inflated from student_card_properties_card.
     */
    public static StudentCardPropertiesCardBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
