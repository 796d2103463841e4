/*
 * Keeps a buddy detail view in step with two variables, the buddy and the view model. Each setter
 * records its own dirty bit under the lock and asks for a rebind. executeBindings later takes and
 * clears all pending bits in one step, then rewrites the avatar, name and both click listeners in
 * a single pass. No observable fields are tracked, so a new pass starts only from a setter or from
 * invalidateAll, which the constructor calls once so the first pass runs with the full-rebind bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.BuddyBeginnerViewModel;
import com.velsazo.rocnijmegen.R;
import imaging.ImageOptions;

/**
 * Binds a buddy's details: avatar (a click opens the picture full screen) and name, and the connect
 * button (BuddyBeginnerViewModel.connectToBuddy). The fragment fills the list.
 */
public class BuddyDetailBindingImpl extends BuddyDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array mapBindings fills. Slot 0 is the root, so the
     * four views take slots 1 to 4, which the private constructor casts in that same order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the buddy, 0x2L the viewModel, 0x4L a full rebind.
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.iv_buddy_avatar, 1);
        sViewsWithIds.put(R.id.tv_buddy_name, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.btn_connect_buddy, 4);
    }

    public BuddyDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the slot count: the root plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BuddyDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3], (Button) bindings[4]);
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 5 and 64 are the variable ids that the setters also report through
        // notifyPropertyChanged. Any other id returns false, so the caller can tell the variable
        // was not taken.
        if (5 == variableId) {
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
            // Set under the lock because executeBindings swaps the word out under the same lock. A
            // bit set just after that swap is not lost; it waits for the rebind this setter
            // requests.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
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
        // 0x7 covers all three bits. When none is set, nothing is due and the views keep what they
        // show.
        if ((dirtyFlags & 0x7L) == 0L) {
            return;
        }
        // The avatar loads only when both are present, because the placeholder and fallback
        // drawables come from the view model. Otherwise the image view keeps whatever it last
        // showed.
        if (buddy != null && viewModel != null) {
            // The buddy's picture, cropped round; its initials while it loads or when there is none.
            Glide.with(this.ivBuddyAvatar).load(buddy.getProfile() != null ? buddy.getProfile().getImageUrl() : null)
                    .apply(ImageOptions.avatarOptions().placeholder(viewModel.createAvatarDrawable(buddy))
                            .fallback(viewModel.createAvatarDrawable(buddy)))
                    .into(this.ivBuddyAvatar);
        }
        // A missing buddy or profile clears the name instead of leaving the previous buddy's name
        // in place.
        this.tvBuddyName.setText(buddy != null && buddy.getProfile() != null ? buddy.getProfile().getName() : null);
        // The lambdas capture the buddy and view model read at the top of this pass, so a tap acts
        // on those until the next pass replaces them. Passing null removes the listener, so a tap
        // does nothing when either variable is missing.
        this.ivBuddyAvatar.setOnClickListener(buddy != null && viewModel != null ? v -> viewModel.openFullscreenImage(buddy) : null);
        this.btnConnectBuddy.setOnClickListener(buddy != null && viewModel != null ? v -> viewModel.connectToBuddy(buddy) : null);
    }
}
