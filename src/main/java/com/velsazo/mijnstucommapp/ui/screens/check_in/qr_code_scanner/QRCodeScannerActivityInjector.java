package com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner;

/**
 * Injects QRCodeScannerActivity; QRCodeScannerBaseActivity casts the activity component to it.
 */
public interface QRCodeScannerActivityInjector {
    void inject(QRCodeScannerActivity activity);
}
