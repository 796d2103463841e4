/*
 * Holds the scanner's views and its view model, and creates the binding for
 * qr_code_scanner_activity through DataBindingUtil. The subclass passes in the three views found
 * in the inflated layout and implements setViewModel. getViewModel reads back what was stored,
 * which is null before the first call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner.QRCodeScannerViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the QR code scanner (layout qr_code_scanner_activity): the camera preview, the close
 * button and the loading indicator shown while a check-in is sent, with the view model (variable
 * 64). {@link QrCodeScannerBindingImpl} binds them.
 */
public abstract class QrCodeScannerBinding extends ViewDataBinding {
    /**
     * Carried only as a view reference; QrCodeScannerBindingImpl binds nothing to it.
     */
    public final PreviewView previewView;

    public final ImageView qrCodeScannerClose;

    public final ProgressBar pbQrCodeScanner;

    protected QRCodeScannerViewModel mViewModel;

    /**
     * localFieldCount is the number of observable fields the subclass watches:
     * QrCodeScannerBindingImpl passes 1, for isBusy.
     */
    protected QrCodeScannerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            PreviewView previewView, ImageView qrCodeScannerClose, ProgressBar pbQrCodeScanner) {
        super(bindingComponent, root, localFieldCount);
        this.previewView = previewView;
        this.qrCodeScannerClose = qrCodeScannerClose;
        this.pbQrCodeScanner = pbQrCodeScanner;
    }

    public abstract void setViewModel(QRCodeScannerViewModel viewModel);

    public QRCodeScannerViewModel getViewModel() {
        return this.mViewModel;
    }

    public static QrCodeScannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.qr_code_scanner_activity, root, attachToRoot);
    }

    /**
     * Returns the binding already on this layout root, or creates one for it.
     */
    public static QrCodeScannerBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
