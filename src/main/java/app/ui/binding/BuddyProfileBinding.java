/*
 * Declares the typed view fields and the view-model slot of the buddy profile form's binding, plus
 * the static entry points that create one or attach one to an existing view. The constructor only
 * stores the views it is handed; the subclass decides which slot feeds which view and when the
 * views are filled. inflate and bind go through DataBindingUtil, which returns the concrete
 * binding the data binding library pairs with this layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.mijnstucommapp.ui.screens.buddy.master.BuddyProfileViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the buddy profile form (layout buddy_profile_fragment): the content, the avatar, a
 * labelled input for name, e-mail, telephone, education, hobbies and remarks, the save button and
 * the progress bar, with the form's view model (variable 64).
 * {@link BuddyProfileBindingImpl} binds it.
 */
public abstract class BuddyProfileBinding extends ViewDataBinding {
    public final View buddyProfileContent;

    public final ImageView ivProfileAvatar;

    /**
     * Each input has its layout beside it. The subclass writes to and reads from only the inputs,
     * so the layout fields are here for callers that reach them directly.
     */
    public final TextInputLayout nameLayout;

    public final TextInputEditText nameInput;

    public final TextInputLayout emailLayout;

    public final TextInputEditText emailInput;

    public final TextInputLayout phoneLayout;

    public final TextInputEditText phoneInput;

    public final TextInputLayout educationLayout;

    public final TextInputEditText educationInput;

    public final TextInputLayout hobbiesLayout;

    public final TextInputEditText hobbiesInput;

    public final TextInputLayout remarksLayout;

    public final TextInputEditText remarksInput;

    public final Button btnSaveProfile;

    public final ProgressBar pbBuddyProfile;

    /**
     * Changed only through setViewModel, which the subclass implements so that a new value also
     * schedules a rebind.
     */
    protected BuddyProfileViewModel mViewModel;

    /**
     * localFieldCount is the number of observed slots the subclass can register. The subclass
     * passes 2, for its profile and busy LiveData.
     */
    protected BuddyProfileBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View buddyProfileContent, ImageView ivProfileAvatar, TextInputLayout nameLayout, TextInputEditText nameInput, TextInputLayout emailLayout, TextInputEditText emailInput, TextInputLayout phoneLayout, TextInputEditText phoneInput, TextInputLayout educationLayout, TextInputEditText educationInput, TextInputLayout hobbiesLayout, TextInputEditText hobbiesInput, TextInputLayout remarksLayout, TextInputEditText remarksInput, Button btnSaveProfile, ProgressBar pbBuddyProfile) {
        super(bindingComponent, root, localFieldCount);
        this.buddyProfileContent = buddyProfileContent;
        this.ivProfileAvatar = ivProfileAvatar;
        this.nameLayout = nameLayout;
        this.nameInput = nameInput;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
        this.phoneLayout = phoneLayout;
        this.phoneInput = phoneInput;
        this.educationLayout = educationLayout;
        this.educationInput = educationInput;
        this.hobbiesLayout = hobbiesLayout;
        this.hobbiesInput = hobbiesInput;
        this.remarksLayout = remarksLayout;
        this.remarksInput = remarksInput;
        this.btnSaveProfile = btnSaveProfile;
        this.pbBuddyProfile = pbBuddyProfile;
    }

    /**
     * Abstract so that the assignment and its rebind request stay with the dirty-bit bookkeeping
     * in the subclass.
     */
    public abstract void setViewModel(BuddyProfileViewModel viewModel);

    public BuddyProfileViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * root and attachToRoot work as they do for LayoutInflater: true adds the new view to root,
     * and false only uses root for layout parameters.
     */
    public static BuddyProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.buddy_profile_fragment, root, attachToRoot);
    }

    /**
     * With no parent, the view is not attached anywhere, and the caller must add the root view
     * itself.
     */
    public static BuddyProfileBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.buddy_profile_fragment, null, false);
    }

    /**
     * For a view already inflated from buddy_profile_fragment. DataBindingUtil returns the binding
     * it creates for that view, or the one already attached to it.
     */
    public static BuddyProfileBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
