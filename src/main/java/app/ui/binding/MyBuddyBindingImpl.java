package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.BindingListAdapter;
import app.ui.DetailItem;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.mybuddy.MyBuddyViewModel;
import com.velsazo.rocnijmegen.R;
import java.util.List;
import views.ViewAdapters;

/**
 * Binds the chosen buddy's page to MyBuddyViewModel: avatar (a click opens the picture) and name,
 * the details (getListItems) into the list's BindingListAdapter, the e-mail and WhatsApp buttons
 * while the buddy has an address or a number, the report button, and the progress bar while the
 * view model loads (isBusy).
 */
public class MyBuddyBindingImpl extends MyBuddyBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the LiveData of local field 0 (listItems), 0x2L the LiveData of local
    // field 1 (hasEmail), 0x4L the LiveData of local field 2 (hasTelephone), 0x8L the LiveData
    // of local field 3 (loading), 0x10L the buddy, 0x20L the viewModel, 0x40L a full rebind.
    private long mDirtyFlags;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<List<DetailItem>> listItems;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<Boolean> hasEmail;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<Boolean> hasTelephone;

    private LiveData<Boolean> loading;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_buddy_avatar, 2);
        sViewsWithIds.put(R.id.tv_buddy_name, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.btn_buddy_email, 5);
        sViewsWithIds.put(R.id.btn_buddy_whatsapp, 6);
        sViewsWithIds.put(R.id.btn_report_buddy, 7);
        sViewsWithIds.put(R.id.pb_buddy_beginner, 8);
    }

    public MyBuddyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MyBuddyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (View) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (RecyclerView) bindings[4], (Button) bindings[5], (Button) bindings[6], (Button) bindings[7], (ProgressBar) bindings[8]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x40L;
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
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (5 == variableId) {
            setBuddy((Buddy) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((MyBuddyViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBuddy(Buddy buddy) {
        this.mBuddy = buddy;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MyBuddyViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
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
        MyBuddyViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x70L) != 0L) {
            this.listItems = viewModel != null ? viewModel.getListItems() : null;
            this.hasEmail = viewModel != null ? viewModel.getHasEmail() : null;
            this.hasTelephone = viewModel != null ? viewModel.getHasTelephone() : null;
            this.loading = viewModel != null ? viewModel.isBusy : null;
        }
        updateLiveDataRegistration(0, this.listItems);
        updateLiveDataRegistration(1, this.hasEmail);
        updateLiveDataRegistration(2, this.hasTelephone);
        updateLiveDataRegistration(3, this.loading);
        if ((dirtyFlags & 0x70L) != 0L) {
            this.ivBuddyAvatar.setImageDrawable(buddy != null && buddy.getProfile() != null && viewModel != null
                    ? viewModel.createAvatarDrawable(buddy) : null);
            this.tvBuddyName.setText(buddy != null && buddy.getProfile() != null ? buddy.getProfile().getName() : null);
            boolean bound = buddy != null && viewModel != null;
            this.ivBuddyAvatar.setOnClickListener(bound ? v -> viewModel.openProfileImage(buddy) : null);
            this.btnBuddyEmail.setOnClickListener(bound ? v -> viewModel.sendEmail(buddy) : null);
            this.btnBuddyWhatsApp.setOnClickListener(bound ? v -> viewModel.openWhatsApp(buddy) : null);
            this.btnReportBuddy.setOnClickListener(bound ? v -> viewModel.showReportDialog(buddy) : null);
        }
        List<DetailItem> items = this.listItems != null ? this.listItems.getValue() : null;
        if (items != null && this.recyclerView.getAdapter() instanceof BindingListAdapter) {
            ((BindingListAdapter<Object>) this.recyclerView.getAdapter()).replaceItems(items);
        }
        ViewAdapters.setVisibility(this.btnBuddyEmail, this.hasEmail != null && Boolean.TRUE.equals(this.hasEmail.getValue()));
        ViewAdapters.setVisibility(this.btnBuddyWhatsApp,
                this.hasTelephone != null && Boolean.TRUE.equals(this.hasTelephone.getValue()));
        ViewAdapters.setVisibility(this.pbBuddyBeginner, this.loading != null && Boolean.TRUE.equals(this.loading.getValue()));
    }
}
