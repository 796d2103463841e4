/*
 * Fills a contact row from a contact and the contacts view model. Both setters raise a dirty bit
 * and request a rebind. executeBindings copies and clears the bits under the lock and, once both
 * variables are set, rebuilds every view and both click listeners together rather than per changed
 * bit. Until both are set, a pass changes nothing on screen.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velsazo.mijnstucommapp.models.contacts.Contact;
import com.velsazo.mijnstucommapp.ui.screens.contacts.ContactsOverviewViewModel;
import com.velsazo.rocnijmegen.R;
import views.ViewAdapters;

/**
 * Binds a contact: the initials avatar (hidden for departments and nameless contacts), the name, and
 * the e-mail and phone buttons while the contact has an address or a number.
 */
public class ContactsListItemBindingImpl extends ContactsListItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Each of the four child views is found by its id and mapped to the slot given in the static
     * block.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the contact, 0x2L the viewModel, 0x4L a full rebind.
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.iv_contact_avatar, 1);
        sViewsWithIds.put(R.id.tv_contact_name, 2);
        sViewsWithIds.put(R.id.btn_contact_email, 3);
        sViewsWithIds.put(R.id.btn_contact_phone, 4);
    }

    public ContactsListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 and the four views listed in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ContactsListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (ImageButton) bindings[3], (ImageButton) bindings[4]);
        // All bits are set until invalidateAll narrows them to 0x4.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so only the setters trigger rebinds.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 26 and 64 match the ids the setters pass to notifyPropertyChanged; other ids return
        // false.
        if (26 == variableId) {
            setContact((Contact) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((ContactsOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setContact(Contact contact) {
        this.mContact = contact;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ContactsOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Contact contact = this.mContact;
        ContactsOverviewViewModel viewModel = this.mViewModel;
        // Any set bit leads to a full refresh; with a null contact or view model the pass returns
        // and the views keep what they showed before.
        if ((dirtyFlags & 0x7L) == 0L || contact == null || viewModel == null) {
            return;
        }
        // Example: isHiddenContact true clears the drawable and hides the view; false sets
        // buildAvatar's result and shows it.
        boolean showAvatar = !viewModel.isHiddenContact(contact);
        this.ivContactAvatar.setImageDrawable(showAvatar ? viewModel.buildAvatar(contact) : null);
        ViewAdapters.setVisibility(this.ivContactAvatar, showAvatar);
        this.tvContactName.setText(contact.getName());
        // Without contact types both buttons are hidden and their listeners removed, so hasEmail
        // and hasPhone are never called with null.
        boolean hasTypes = contact.getContactTypes() != null;
        ViewAdapters.setVisibility(this.btnContactEmail, hasTypes && viewModel.hasEmail(contact.getContactTypes()));
        ViewAdapters.setVisibility(this.btnContactPhone, hasTypes && viewModel.hasPhone(contact.getContactTypes()));
        // The lambdas capture this pass's contact and view model, so a tap uses the values from
        // the last bind, not from later setter calls that have not been bound yet.
        this.btnContactEmail.setOnClickListener(hasTypes ? v -> viewModel.openEmails(contact.getContactTypes()) : null);
        this.btnContactPhone.setOnClickListener(hasTypes ? v -> viewModel.dialPhones(contact.getContactTypes()) : null);
    }
}
