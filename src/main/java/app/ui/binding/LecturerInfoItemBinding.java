/*
 * Declares a lecturer row's typed views and the two values it shows, a StaffMember and a
 * LecturerCardSource. A subclass stores these values through the abstract setters and binds the
 * views. inflate and bind return an instance for a newly created view or for an existing view of
 * this layout.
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

import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.ui.screens.results.detail.LecturerCardSource;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one lecturer of a result (layout lecturer_info_list_item): photo, name, e-mail address
 * and phone number, with the lecturer (variable 26) and the result detail's view model (variable
 * 64).
 */
public abstract class LecturerInfoItemBinding extends ViewDataBinding {
    public final ImageView photo;

    public final TextView nameText;

    public final TextView emailText;

    public final TextView phoneText;

    /**
     * The lecturer last passed to setItem; null until then.
     */
    protected StaffMember mItem;

    /**
     * Typed as LecturerCardSource, so any subtype of it can be bound here.
     */
    protected LecturerCardSource mViewModel;

    protected LecturerInfoItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView photo,
            TextView nameText,
            TextView emailText,
            TextView phoneText) {
        super(bindingComponent, root, localFieldCount);
        this.photo = photo;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
    }

    public abstract void setItem(StaffMember item);

    public StaffMember getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(LecturerCardSource viewModel);

    public LecturerCardSource getViewModel() {
        return this.mViewModel;
    }

    public static LecturerInfoItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns the binding created for lecturer_info_list_item.
        return DataBindingUtil.inflate(inflater, R.layout.lecturer_info_list_item, root, attachToRoot);
    }

    public static LecturerInfoItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
