/*
 * Binds the more menu in three tiers driven by dirty bits. The entry list reruns when
 * navigationItems emits or the view model changes. The fixed rows' visibility and the environment
 * label rerun when the view model changes. The click listeners are set only on a full rebind. Each
 * row's listener carries a source id that onClick maps to a view-model method, except id 5, which
 * runs the website handler even with no view model. Setters and onFieldChange set bits under the
 * object's lock, and executeBindings takes and clears them.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.navigation.NavigationItem;
import com.velsazo.mijnstucommapp.ui.screens.moremenu.MoreMenuFragment;
import com.velsazo.mijnstucommapp.ui.screens.moremenu.MoreMenuViewModel;

import java.util.List;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds the more menu to its view model: the entries follow navigationItems (through
 * MoreMenuFragment.updateMenuItems), each fixed row shows as the config allows and reports its
 * click to the view model; the website row runs the handler of variable 33.
 */
public class MoreMenuFragmentBindingImpl extends MoreMenuFragmentBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 the navigationItems LiveData (local field 0), 0x2 the view model, 0x4 the
    // website handler, 0x8 a full rebind.
    private static final long ITEMS = 0x1L;

    private static final long VIEW_MODEL = 0x2L;

    private static final long FULL = 0x8L;

    /**
     * Each listener holds a source id from 1 to 7, set in the constructor and switched on in
     * onClick. The two must agree, or a row would trigger another row's action.
     */
    private final View.OnClickListener mCallbackSettings;

    private final View.OnClickListener mCallbackBetaTester;

    private final View.OnClickListener mCallbackFeedback;

    private final View.OnClickListener mCallbackRateApp;

    private final View.OnClickListener mCallbackWebsite;

    private final View.OnClickListener mCallbackSaveSupportInfo;

    private final View.OnClickListener mCallbackLogout;

    private long mDirtyFlags;

    public MoreMenuFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root scroll view, 1 the entry list, 2 to 5 the settings, beta tester,
        // support and rate rows, 6 the about section with its website (7) and support file (8)
        // rows, 9 the logout row and 10 the environment name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MoreMenuFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (NestedScrollView) bindings[0], (RecyclerView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5],
                (LinearLayout) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9],
                (TextView) bindings[10]);
        this.mDirtyFlags = -1L;
        this.scrollView.setTag(null);
        this.menuList.setTag(null);
        this.settingsRow.setTag(null);
        this.betaTesterRow.setTag(null);
        this.feedbackRow.setTag(null);
        this.rateAppRow.setTag(null);
        this.aboutSection.setTag(null);
        this.websiteRow.setTag(null);
        this.saveSupportInfoRow.setTag(null);
        this.logoutRow.setTag(null);
        this.environmentName.setTag(null);
        setRootTag(root);
        // Ids 1 to 7 follow the row order. Id 5 is the website row, which onClick handles before
        // checking the view model.
        this.mCallbackSettings = new OnClickListener(this, 1);
        this.mCallbackBetaTester = new OnClickListener(this, 2);
        this.mCallbackFeedback = new OnClickListener(this, 3);
        this.mCallbackRateApp = new OnClickListener(this, 4);
        this.mCallbackWebsite = new OnClickListener(this, 5);
        this.mCallbackSaveSupportInfo = new OnClickListener(this, 6);
        this.mCallbackLogout = new OnClickListener(this, 7);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // FULL alone (0x8) matches every block test in executeBindings, so the first pass
            // binds everything.
            this.mDirtyFlags = FULL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered. Any other id returns false and asks for no rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= ITEMS;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Two variables can be set by id: 64 for the view model and 33 for the website handler.
        // Any other id returns false.
        if (64 == variableId) {
            setViewModel((MoreMenuViewModel) variable);
            return true;
        }
        if (33 == variableId) {
            setWebsiteClick((Runnable) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(MoreMenuViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setWebsiteClick(Runnable websiteClick) {
        // Read only when the website row is clicked.
        this.mWebsiteClick = websiteClick;
        notifyPropertyChanged(33);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The website handler is checked first, so it runs even when no view model is set.
        if (sourceId == 5) {
            Runnable websiteClick = this.mWebsiteClick;
            if (websiteClick != null) {
                websiteClick.run();
            }
            return;
        }
        MoreMenuViewModel viewModel = this.mViewModel;
        // Without a view model, the six other rows do nothing when tapped.
        if (viewModel == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                viewModel.openSettings();
                break;
            case 2:
                viewModel.openBetaTester();
                break;
            case 3:
                viewModel.contactSupport();
                break;
            case 4:
                viewModel.onRateAppClicked();
                break;
            case 6:
                viewModel.notifyStoragePermission();
                break;
            case 7:
                viewModel.showLogoutDialog();
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the bits under the lock keeps a change that arrives mid-pass for the next
            // pass.
            this.mDirtyFlags = 0L;
        }
        MoreMenuViewModel viewModel = this.mViewModel;
        // For example, when navigationItems emits, onFieldChange sets 0x1 and only this block
        // runs, so the rows and label are left as they are.
        if ((dirtyFlags & (ITEMS | VIEW_MODEL | FULL)) != 0L) {
            // Registration follows the current view model. A null view model drops the
            // registration and passes null items to updateMenuItems.
            updateLiveDataRegistration(0, viewModel != null ? viewModel.navigationItems : null);
            List<NavigationItem> items = viewModel != null ? viewModel.navigationItems.getValue() : null;
            // The fragment's static helper fills menuList, so this binding never touches the
            // list's adapter itself.
            MoreMenuFragment.updateMenuItems(this.menuList, items);
        }
        if ((dirtyFlags & (VIEW_MODEL | FULL)) != 0L) {
            // Every row defaults to hidden and the label to no text, which is what a null view
            // model shows.
            boolean settingsEnabled = false;
            boolean betaTesterVisible = false;
            boolean feedbackVisible = false;
            boolean rateAppVisible = false;
            boolean aboutSectionVisible = false;
            boolean logoutVisible = false;
            String environment = null;
            if (viewModel != null) {
                // These come from the config.
                settingsEnabled = viewModel.isSettingsEnabled();
                betaTesterVisible = viewModel.isBetaTesterVisible();
                feedbackVisible = viewModel.isFeedbackVisible();
                rateAppVisible = viewModel.isRateAppVisible();
                aboutSectionVisible = viewModel.isAboutSectionVisible();
                logoutVisible = viewModel.isLogoutVisible();
                environment = viewModel.environmentName;
            }
            ViewAdapters.setVisibility(this.settingsRow, settingsEnabled);
            ViewAdapters.setVisibility(this.betaTesterRow, betaTesterVisible);
            ViewAdapters.setVisibility(this.feedbackRow, feedbackVisible);
            ViewAdapters.setVisibility(this.rateAppRow, rateAppVisible);
            ViewAdapters.setVisibility(this.aboutSection, aboutSectionVisible);
            ViewAdapters.setVisibility(this.logoutRow, logoutVisible);
            TextViewBindingAdapter.setText(this.environmentName, environment);
            // The label appears only when the name is non-null and non-empty.
            ViewAdapters.setVisibility(this.environmentName, environment != null && !environment.isEmpty());
        }
        // Listeners are set once per full rebind. They read the view model and handler at tap
        // time, so later changes need no new listeners.
        if ((dirtyFlags & FULL) != 0L) {
            this.settingsRow.setOnClickListener(this.mCallbackSettings);
            this.betaTesterRow.setOnClickListener(this.mCallbackBetaTester);
            this.feedbackRow.setOnClickListener(this.mCallbackFeedback);
            this.rateAppRow.setOnClickListener(this.mCallbackRateApp);
            this.websiteRow.setOnClickListener(this.mCallbackWebsite);
            this.saveSupportInfoRow.setOnClickListener(this.mCallbackSaveSupportInfo);
            this.logoutRow.setOnClickListener(this.mCallbackLogout);
        }
    }
}
