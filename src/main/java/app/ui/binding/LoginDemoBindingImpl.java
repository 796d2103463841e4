package app.ui.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginViewModel;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds the demo form to the view model: the form shows for a student when the login type is
 * DEMO (isDemoStudentLoginVisible); the button is enabled once the profile the activity passes on
 * is complete and valid (getLoginEnabled) and nothing is loading (isBusy). The fields themselves
 * are read by the activity. Colours of 0 keep the layout's own.
 */
public class LoginDemoBindingImpl extends LoginDemoBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x4 the LiveData of local fields 0 to 2, 0x8 the view model, 0x10 a full
    // rebind.
    private static final long FIELDS = 0x7L;

    private static final long VIEW_MODEL = 0x8L;

    private static final long FULL = 0x10L;

    static {
        // Views looked up only by id (the activity reads, checks and animates them) take slots 3
        // to 10.
        sViewsWithIds.put(R.id.ll_activity_form_cardview, 3);
        sViewsWithIds.put(R.id.demo_form, 4);
        sViewsWithIds.put(R.id.full_name_layout, 5);
        sViewsWithIds.put(R.id.full_name_field, 6);
        sViewsWithIds.put(R.id.phone_layout, 7);
        sViewsWithIds.put(R.id.phone_field, 8);
        sViewsWithIds.put(R.id.email_layout, 9);
        sViewsWithIds.put(R.id.email_field, 10);
    }

    private final View.OnClickListener mCallbackLogin;

    /** isDemoStudentLoginVisible() builds a new LiveData on each call, so it is taken once per view model. */
    private LiveData<Boolean> demoVisible;

    private long mDirtyFlags;

    public LoginDemoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root scroll view, 1 the title and 2 the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LoginDemoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (ScrollView) bindings[0], (LinearLayout) bindings[3],
                (LinearLayout) bindings[4], (TextView) bindings[1], (TextInputLayout) bindings[5],
                (TextInputEditText) bindings[6], (TextInputLayout) bindings[7], (TextInputEditText) bindings[8],
                (TextInputLayout) bindings[9], (TextInputEditText) bindings[10], (Button) bindings[2]);
        this.mDirtyFlags = -1L;
        this.demoScrollView.setTag(null);
        this.demoTitle.setTag(null);
        this.demoLoginButton.setTag(null);
        setRootTag(root);
        this.mCallbackLogin = new OnClickListener(this, 1);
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
            return this.mDirtyFlags != 0L;
        }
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
        if (64 == variableId) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        LoginViewModel viewModel = this.mViewModel;
        if (viewModel != null && sourceId == 1) {
            viewModel.onLoginButtonClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LoginViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & (VIEW_MODEL | FULL)) != 0L) {
            this.demoVisible = viewModel != null ? viewModel.isDemoStudentLoginVisible() : null;
        }
        if ((dirtyFlags & (FIELDS | VIEW_MODEL | FULL)) == 0L) {
            return;
        }
        updateLiveDataRegistration(0, this.demoVisible);
        updateLiveDataRegistration(1, viewModel != null ? viewModel.getLoginEnabled() : null);
        updateLiveDataRegistration(2, viewModel != null ? viewModel.isBusy : null);
        boolean visible = false;
        boolean profileComplete = false;
        boolean busy = false;
        int buttonColor = 0;
        int buttonTextColor = 0;
        int titleColor = 0;
        if (viewModel != null) {
            visible = Boolean.TRUE.equals(this.demoVisible.getValue());
            profileComplete = Boolean.TRUE.equals(viewModel.getLoginEnabled().getValue());
            busy = Boolean.TRUE.equals(viewModel.isBusy.getValue());
            // These come from the config, which may arrive after the view model.
            buttonColor = viewModel.getLoginButtonColor();
            buttonTextColor = viewModel.getLoginButtonTextColor();
            titleColor = viewModel.getDemoCardTitleColor();
        }
        ViewAdapters.setVisibility(getRoot(), visible);
        this.demoLoginButton.setEnabled(profileComplete && !busy);
        if (buttonColor != 0) {
            ViewCompat.setBackgroundTintList(this.demoLoginButton, ColorStateList.valueOf(buttonColor));
        }
        if (buttonTextColor != 0) {
            this.demoLoginButton.setTextColor(buttonTextColor);
        }
        if (titleColor != 0) {
            this.demoTitle.setTextColor(titleColor);
        }
        if ((dirtyFlags & FULL) != 0L) {
            this.demoLoginButton.setOnClickListener(this.mCallbackLogin);
        }
    }
}
