/*
 * Keeps the profile form in step with its view model through two observed LiveData values, the
 * profile and the busy flag, and one plain variable, the view model. Setting the view model, or a
 * full rebind, re-reads both LiveData from the view model and registers them in local slots 0 and
 * 1. A later change in either LiveData sets its own bit through onFieldChange and asks for another
 * pass. Each pass clears the pending bits under the lock, then updates the listeners, inputs and
 * progress bar from whatever the LiveData hold at that moment.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile;
import com.velsazo.mijnstucommapp.ui.screens.buddy.master.BuddyProfileViewModel;
import com.velsazo.rocnijmegen.R;
import views.ViewAdapters;

/**
 * Binds the buddy profile form to BuddyProfileViewModel: a loaded profile fills the inputs (once
 * per profile, so typing is not overwritten), a click on the avatar asks for a camera or gallery
 * picture, the save button sends what is typed, and the progress bar shows while the view model
 * loads or saves (isBusy).
 */
public class BuddyProfileBindingImpl extends BuddyProfileBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the LiveData of local field 0 (profile), 0x2L the LiveData of local
    // field 1 (loading), 0x4L the viewModel, 0x8L a full rebind.
    private long mDirtyFlags;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<BuddyProfile> profile;

    /**
     * Observed in local slot 1. Its value decides whether the progress bar shows.
     */
    private LiveData<Boolean> loading;

    /** The profile last written into the inputs. */
    private BuddyProfile shownProfile;

    static {
        sViewsWithIds.put(R.id.buddy_profile_content, 1);
        sViewsWithIds.put(R.id.iv_profile_avatar, 2);
        sViewsWithIds.put(R.id.name_layout, 3);
        sViewsWithIds.put(R.id.name_input, 4);
        sViewsWithIds.put(R.id.email_layout, 5);
        sViewsWithIds.put(R.id.email_input, 6);
        sViewsWithIds.put(R.id.phone_layout, 7);
        sViewsWithIds.put(R.id.phone_input, 8);
        sViewsWithIds.put(R.id.education_layout, 9);
        sViewsWithIds.put(R.id.education_input, 10);
        sViewsWithIds.put(R.id.hobbies_layout, 11);
        sViewsWithIds.put(R.id.hobbies_input, 12);
        sViewsWithIds.put(R.id.remarks_layout, 13);
        sViewsWithIds.put(R.id.remarks_input, 14);
        sViewsWithIds.put(R.id.btn_save_profile, 15);
        sViewsWithIds.put(R.id.pb_buddy_profile, 16);
    }

    public BuddyProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 slots: the root in slot 0 and the sixteen mapped ids in slots 1 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private BuddyProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the local field count so that slots 0 and 1 can hold the profile and busy
        // LiveData.
        super(bindingComponent, root, 2, (View) bindings[1], (ImageView) bindings[2], (TextInputLayout) bindings[3], (TextInputEditText) bindings[4], (TextInputLayout) bindings[5], (TextInputEditText) bindings[6], (TextInputLayout) bindings[7], (TextInputEditText) bindings[8], (TextInputLayout) bindings[9], (TextInputEditText) bindings[10], (TextInputLayout) bindings[11], (TextInputEditText) bindings[12], (TextInputLayout) bindings[13], (TextInputEditText) bindings[14], (Button) bindings[15], (ProgressBar) bindings[16]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x8L;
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
        synchronized (this) {
            // Turns the slot number into its bit. Slot 0 sets 0x1 and slot 1 sets 0x2, which
            // matches the bit layout above. Returning true asks for a rebind.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((BuddyProfileViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(BuddyProfileViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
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
        BuddyProfileViewModel viewModel = this.mViewModel;
        // 0xc is the view-model bit 0x4 plus the full-rebind bit 0x8. Only these replace the held
        // LiveData. For example, a busy change alone sets 0x2, so the same objects stay observed.
        if ((dirtyFlags & 0xcL) != 0L) {
            // With no view model, both fields become null. This clears both slots below and hides
            // the progress bar.
            this.profile = viewModel != null ? viewModel.getProfileData() : null;
            this.loading = viewModel != null ? viewModel.isBusy : null;
        }
        // Runs on every pass, after the fields may have been replaced, so the two slots follow the
        // objects just read. A null value clears its slot.
        updateLiveDataRegistration(0, this.profile);
        updateLiveDataRegistration(1, this.loading);
        if ((dirtyFlags & 0xcL) != 0L) {
            // The lambdas capture this pass's view model. Null removes a listener when no view
            // model is set.
            this.ivProfileAvatar.setOnClickListener(viewModel != null ? v -> viewModel.showAttachmentDialog() : null);
            // The inputs' text is read when the button is tapped, not when the pass runs. Save
            // therefore sends what the user has typed since the profile was shown.
            this.btnSaveProfile.setOnClickListener(viewModel != null ? v -> viewModel.saveProfile(this.nameInput.getText(),
                    this.emailInput.getText(), this.phoneInput.getText(), this.educationInput.getText(),
                    this.hobbiesInput.getText(), this.remarksInput.getText()) : null);
        }
        BuddyProfile loaded = this.profile != null ? this.profile.getValue() : null;
        // The check compares identity, not equals. The same profile object seen again, for example
        // when a busy change reruns this pass, leaves the typed text alone. A new object, even
        // with equal content, overwrites all six inputs. A null profile leaves them as they are.
        if (loaded != null && loaded != this.shownProfile) {
            this.shownProfile = loaded;
            this.nameInput.setText(loaded.getName());
            this.emailInput.setText(loaded.getEmail());
            this.phoneInput.setText(loaded.getTelephone());
            this.educationInput.setText(loaded.getEducation());
            this.hobbiesInput.setText(loaded.getHobbies());
            this.remarksInput.setText(loaded.getComments());
        }
        // Shows the bar only when the LiveData holds true. A null or false value, or no LiveData
        // at all, hides it.
        ViewAdapters.setVisibility(this.pbBuddyProfile, this.loading != null && Boolean.TRUE.equals(this.loading.getValue()));
    }
}
