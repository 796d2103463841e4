/*
 * Declares the binding contract for one row of the programme-part picker: two views from the
 * layout, three variables set through abstract setters, and getters that return what those setters
 * stored. The part, the detail view model and the selected flag feed
 * StudyProgramDropdownItemBindingImpl, which draws the row and handles its tap.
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

import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgram;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail.StudyProgressDetailViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one programme part in the detail screen's picker (layout
 * studyprogress_detail_dropdown_dialog_list_item): name and the mark of the selected row, with the
 * part (variable 26), the detail screen's view model (variable 64) and whether it is the selected
 * row (variable 48).
 */
public abstract class StudyProgramDropdownItemBinding extends ViewDataBinding {
    public final TextView nameText;

    public final ImageView checkIcon;

    protected StudyProgram mItem;

    protected StudyProgressDetailViewModel mViewModel;

    /**
     * Boxed, so it can be null before setSelected runs; the implementation shows the check mark
     * only for Boolean.TRUE.
     */
    protected Boolean mSelected;

    protected StudyProgramDropdownItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView nameText,
            ImageView checkIcon) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.checkIcon = checkIcon;
    }

    public abstract void setItem(StudyProgram item);

    public StudyProgram getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(StudyProgressDetailViewModel viewModel);

    public StudyProgressDetailViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setSelected(Boolean selected);

    public Boolean getSelected() {
        return this.mSelected;
    }

    /**
     * Returns what DataBindingUtil builds for this layout; with attachToRoot false the caller adds
     * the row to root itself.
     */
    public static StudyProgramDropdownItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.studyprogress_detail_dropdown_dialog_list_item, root, attachToRoot);
    }

    /**
     * Binds a view that was already inflated from this layout.
     */
    public static StudyProgramDropdownItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
