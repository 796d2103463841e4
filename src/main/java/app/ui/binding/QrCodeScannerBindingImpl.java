/*
 * Keeps the loading indicator in step with the view model's isBusy LiveData and sends taps on the
 * close button to navigateBack. Setters and LiveData changes only set dirty bits and request a
 * rebind. executeBindings reads and clears the bits under the lock, then updates the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner.QRCodeScannerViewModel;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds the QR code scanner to its view model: the loading indicator follows isBusy and the close
 * button leaves the scanner. The preview is driven by QRCodeScannerActivity.
 */
public class QrCodeScannerBindingImpl extends QrCodeScannerBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 isBusy (local field 0), 0x2 the view model, 0x4 a full rebind.
    private static final long BUSY = 0x1L;

    private static final long VIEW_MODEL = 0x2L;

    /**
     * invalidateAll, which the constructor calls, sets this bit alone, so the first bind also
     * installs the close listener.
     */
    private static final long FULL = 0x4L;

    static {
        // The preview is looked up only by id.
        sViewsWithIds.put(R.id.preview_view, 3);
    }

    /**
     * Built once with source id 1 and reused, so every bind hands the same listener to the button.
     */
    private final View.OnClickListener mCallbackClose;

    private long mDirtyFlags;

    public QrCodeScannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the close button, 2 the loading indicator, 3 the preview.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private QrCodeScannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (PreviewView) bindings[3], (ImageView) bindings[1], (ProgressBar) bindings[2]);
        // -1 marks every bit dirty until invalidateAll below narrows it to FULL.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.qrCodeScannerClose.setTag(null);
        this.pbQrCodeScanner.setTag(null);
        setRootTag(root);
        this.mCallbackClose = new OnClickListener(this, 1);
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
        // Only local field 0, the isBusy LiveData, is ever registered, so any other id returns
        // false; returning true asks the base class to rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= BUSY;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((QRCodeScannerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(QRCodeScannerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        QRCodeScannerViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.navigateBack();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags together means a change that arrives during the bind sets
        // fresh bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        QRCodeScannerViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & (BUSY | VIEW_MODEL | FULL)) != 0L) {
            LiveData<Boolean> busy = viewModel != null ? viewModel.isBusy : null;
            // Observes the current view model's isBusy and drops the previous registration; with a
            // null view model it only unregisters.
            updateLiveDataRegistration(0, busy);
            // Shown only when the value is TRUE; a null LiveData, a null value or false all hide
            // it.
            ViewAdapters.setVisibility(this.pbQrCodeScanner, busy != null && Boolean.TRUE.equals(busy.getValue()));
        }
        if ((dirtyFlags & FULL) != 0L) {
            this.qrCodeScannerClose.setOnClickListener(this.mCallbackClose);
        }
    }
}
