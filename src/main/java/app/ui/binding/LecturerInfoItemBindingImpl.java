/*
 * Rebinds the whole lecturer row on each pass once both the lecturer and the view model are set.
 * The name and photo come from the view model, and the contact lines come from the StaffMember.
 * The view model's show flags decide what is visible. The setters only mark bits and ask for a
 * rebind; executeBindings clears the bits without checking which ones were set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.ui.screens.results.detail.LecturerCardSource;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds a lecturer: the name and photo as the view model gives them, the photo, e-mail address and
 * phone number each only when the lecturer info config shows it; a tap goes to the view model
 * (onStaffMemberClicked).
 */
public class LecturerInfoItemBindingImpl extends LecturerInfoItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: one per variable, then a full rebind.
    private static final long VARIABLES = 0x3L;

    private static final long FULL = 0x4L;

    static {
        // Slots 1 to 4 follow the order the constructor casts them: the image first, then the
        // name, e-mail and phone text views.
        sViewsWithIds.put(R.id.lecturer_photo, 1);
        sViewsWithIds.put(R.id.lecturer_name, 2);
        sViewsWithIds.put(R.id.lecturer_email, 3);
        sViewsWithIds.put(R.id.lecturer_phone, 4);
    }

    private long mDirtyFlags;

    public LecturerInfoItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root and the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LecturerInfoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        setRootTag(root);
        // Sets bit 4 in place of the all-ones start value, so a first pass runs, though it writes
        // nothing until both variables are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = FULL;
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            setItem((StaffMember) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((LecturerCardSource) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(StaffMember item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(LecturerCardSource viewModel) {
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
        StaffMember item = this.mItem;
        LecturerCardSource viewModel = this.mViewModel;
        // With either value missing, the pass returns at once and the views keep what they last
        // showed or what the layout set.
        if (item == null || viewModel == null) {
            return;
        }
        this.nameText.setText(viewModel.getStaffMemberName(item));
        boolean showPhoto = viewModel.showsLecturerPhoto();
        ViewAdapters.setVisibility(this.photo, showPhoto);
        // A hidden photo also has its drawable cleared, so the view holds no image while hidden.
        this.photo.setImageDrawable(showPhoto ? viewModel.getStaffMemberImage(item) : null);
        String email = item.getEmail();
        this.emailText.setText(email);
        // The text is set even when the line is hidden. The line shows only if the config allows
        // e-mail and the address is non-empty; for example, "" with the config on stays hidden.
        ViewAdapters.setVisibility(this.emailText, viewModel.showsLecturerEmail() && email != null && !email.isEmpty());
        String phone = item.getPhone();
        this.phoneText.setText(phone);
        ViewAdapters.setVisibility(this.phoneText, viewModel.showsLecturerPhone() && phone != null && !phone.isEmpty());
        // A new listener is set on each pass and captures that pass's item and view model, so a
        // later setItem reaches taps only after the next pass.
        getRoot().setOnClickListener(v -> viewModel.onStaffMemberClicked(item));
    }
}
