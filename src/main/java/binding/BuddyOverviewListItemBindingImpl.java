/*
 * Keeps one dirty-bit word for the buddy and the view model. Each setter sets its bit and requests
 * a rebind. executeBindings takes and clears the bits under the lock, then rebinds every view from
 * both variables. Nothing inside a Buddy is observed, so a change to one shows only after setBuddy
 * is called again.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bumptech.glide.Glide;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.BuddyBeginnerViewModel;
import com.velsazo.rocnijmegen.R;
import imaging.ImageOptions;

/**
 * Binds a buddy row: the avatar (the picture, or the initials from createAvatarDrawable), the name
 * and the education, and a click that opens the buddy's details.
 */
public class BuddyOverviewListItemBindingImpl extends BuddyOverviewListItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the buddy, 0x2L the viewModel, 0x4L a full rebind.
    private long mDirtyFlags;

    static {
        // The value is the view's slot in the array mapBindings returns; slot 0 is the root.
        sViewsWithIds.put(R.id.iv_buddy_avatar, 1);
        sViewsWithIds.put(R.id.tv_buddy_name, 2);
        sViewsWithIds.put(R.id.tv_buddy_education, 3);
    }

    public BuddyOverviewListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BuddyOverviewListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observables, so onFieldChange never marks anything.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        // -1L marks everything dirty until invalidateAll narrows it to the full-rebind bit.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4L is the full-rebind bit; it replaces any pending bits.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 26 is the buddy's variable id and 64 the view model's; other ids return false.
        if (26 == variableId) {
            setBuddy((Buddy) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((BuddyBeginnerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBuddy(Buddy buddy) {
        this.mBuddy = buddy;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        // requestRebind schedules the pass rather than running it, so calling setBuddy and then
        // setViewModel still gives one rebind.
        super.requestRebind();
    }

    @Override
    public void setViewModel(BuddyBeginnerViewModel viewModel) {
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
        Buddy buddy = this.mBuddy;
        BuddyBeginnerViewModel viewModel = this.mViewModel;
        // Any of the three bits rebinds all views; the mask only skips a pass with nothing dirty.
        if ((dirtyFlags & 0x7L) == 0L) {
            return;
        }
        // The avatar needs both variables, because the drawable comes from the view model. With
        // either one missing, no load starts and the image view is left as it was.
        if (buddy != null && viewModel != null) {
            // The buddy's picture, cropped round; its initials while it loads or when there is none.
            Glide.with(this.ivBuddyAvatar).load(buddy.getProfile() != null ? buddy.getProfile().getImageUrl() : null)
                    .apply(ImageOptions.avatarOptions().placeholder(viewModel.createAvatarDrawable(buddy))
                            .fallback(viewModel.createAvatarDrawable(buddy)))
                    .into(this.ivBuddyAvatar);
        }
        // A null buddy or profile sets null text, which clears what a recycled row showed before.
        this.tvBuddyName.setText(buddy != null && buddy.getProfile() != null ? buddy.getProfile().getName() : null);
        this.tvBuddyEducation.setText(buddy != null && buddy.getProfile() != null ? buddy.getProfile().getEducation() : null);
        // The lambda captures this pass's locals, so a click opens the buddy bound now. A null
        // listener leaves the row unclickable when either variable is missing.
        getRoot().setOnClickListener(buddy != null && viewModel != null ? v -> viewModel.openBuddyDetail(buddy) : null);
    }
}
