/*
 * Declares the views and variables of a contact row for the implementation to fill, and offers
 * three factory methods that inflate the contacts_list_item layout or bind an inflated one through
 * DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velsazo.mijnstucommapp.models.contacts.Contact;
import com.velsazo.mijnstucommapp.ui.screens.contacts.ContactsOverviewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one contact (layout contacts_list_item): avatar, name and the e-mail and phone
 * buttons, with the contact (variable 26) and the contacts view model (64).
 * {@link ContactsListItemBindingImpl} binds it.
 */
public abstract class ContactsListItemBinding extends ViewDataBinding {
    public final ImageView ivContactAvatar;

    public final TextView tvContactName;

    public final ImageButton btnContactEmail;

    public final ImageButton btnContactPhone;

    /**
     * Written through setContact; the getter returns the last stored value, possibly null.
     */
    protected Contact mContact;

    /**
     * Supplies the avatar drawable, the contact checks and the e-mail and dial actions that the
     * implementation uses.
     */
    protected ContactsOverviewViewModel mViewModel;

    /**
     * The four views arrive already found from the layout, matching the implementation's binding
     * slots 1 to 4 in order.
     */
    protected ContactsListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView ivContactAvatar, TextView tvContactName, ImageButton btnContactEmail, ImageButton btnContactPhone) {
        super(bindingComponent, root, localFieldCount);
        this.ivContactAvatar = ivContactAvatar;
        this.tvContactName = tvContactName;
        this.btnContactEmail = btnContactEmail;
        this.btnContactPhone = btnContactPhone;
    }

    public abstract void setContact(Contact contact);

    public Contact getContact() {
        return this.mContact;
    }

    public abstract void setViewModel(ContactsOverviewViewModel viewModel);

    public ContactsOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false the caller adds the view itself, and root only supplies layout
     * parameters.
     */
    public static ContactsListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.contacts_list_item, root, attachToRoot);
    }

    /**
     * Inflates with no parent, so the layout parameters declared on the root in the XML are not
     * applied.
     */
    public static ContactsListItemBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.contacts_list_item, null, false);
    }

    /**
     * Expects the root view of a contacts_list_item layout.
     */
    public static ContactsListItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
