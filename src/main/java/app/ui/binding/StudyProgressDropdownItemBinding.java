/*
 * Declares the binding contract for one programme row in the study progress picker: four views
 * from the layout, three variables set through abstract setters, and getters that return what
 * those setters stored. StudyProgressDropdownItemBindingImpl fills the texts and the check mark
 * from them and routes the row's tap to the overview view model.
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

import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressOverviewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one programme in the study progress picker (layout
 * studyprogress_dropdown_dialog_list_item): name, description, study type and the mark of the
 * selected row, with the programme (variable 26), the screen's view model (variable 64) and whether
 * it is the selected row (variable 48).
 */
public abstract class StudyProgressDropdownItemBinding extends ViewDataBinding {
    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView typeText;

    /**
     * Shown only for the selected row; the implementation hides it for false or null.
     */
    public final ImageView checkIcon;

    protected StudyProgress mItem;

    protected StudyProgressOverviewViewModel mViewModel;

    /**
     * Boxed, so it stays null until setSelected runs.
     */
    protected Boolean mSelected;

    /**
     * The views arrive in the slot order the implementation maps them in; localFieldCount is 0
     * there, as nothing is observed.
     */
    protected StudyProgressDropdownItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView titleText,
            TextView subtitleText,
            TextView typeText,
            ImageView checkIcon) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.typeText = typeText;
        this.checkIcon = checkIcon;
    }

    public abstract void setItem(StudyProgress item);

    public StudyProgress getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(StudyProgressOverviewViewModel viewModel);

    public StudyProgressOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setSelected(Boolean selected);

    public Boolean getSelected() {
        return this.mSelected;
    }

    /**
     * Returns what DataBindingUtil builds for this layout; with attachToRoot false, root only
     * provides layout params.
     */
    public static StudyProgressDropdownItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.studyprogress_dropdown_dialog_list_item, root, attachToRoot);
    }

    public static StudyProgressDropdownItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
