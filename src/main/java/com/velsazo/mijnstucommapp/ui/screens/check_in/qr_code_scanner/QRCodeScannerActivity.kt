/*
 * Scans QR codes with CameraX, and also accepts a URL that arrives as the data of the launching
 * intent. The view model drives a chain of events. The camera-check event runs checkCameraFeature.
 * The permission event checks or requests the CAMERA permission, and the result reaches the view
 * model either at once or through onRequestPermissionsResult. The start event binds a back-camera
 * preview and an image analyzer to this activity's lifecycle. Decoded text goes to
 * submitScannedUrl. When it comes back through scannedUrl with some content, the analyzer is
 * removed, which stops further scanning. Registration events schedule or cancel alarms using the
 * AlarmManager obtained in onCreate.
 */
package com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import com.velsazo.rocnijmegen.R
import app.ui.binding.QrCodeScannerBinding
import app.system.SpaceAlarms

class QRCodeScannerActivity :
    QRCodeScannerBaseActivity<QrCodeScannerBinding, QRCodeScannerViewModel>() {

    private var imageAnalysis: ImageAnalysis? = null
    private var alarmManager: AlarmManager? = null

    override fun getLayoutId() = R.layout.qr_code_scanner_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The intent URL is submitted only on a fresh start, so that recreating the activity does
        // not submit the same URL a second time.
        if (savedInstanceState == null) handleIncomingUri(intent)
        observeViewModel()
    }

    private fun handleIncomingUri(intent: Intent?) {
        val incomingUrl = intent?.data?.toString()
        // A missing or blank intent URL is ignored, and the normal scan flow carries on.
        if (null != incomingUrl && !incomingUrl.isBlank()) {
            viewModel.submitManualUrl(incomingUrl)
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            // These events form a chain. The camera check comes first, then the permission check,
            // and then the camera is started.
            cameraCheckEvent.observe(this@QRCodeScannerActivity) {
                onCameraCheckRequested(it)
            }

            permissionCheckEvent.observe(this@QRCodeScannerActivity) {
                onPermissionRequested(it)
            }

            startCameraEvent.observe(this@QRCodeScannerActivity) {
                onStartCameraRequested(it)
            }

            scannedUrl.observe(this@QRCodeScannerActivity) {
                onQrTextReceived(it)
            }

            registrationEvent.observe(this@QRCodeScannerActivity) {
                scheduleRegistration(it)
            }

            unregisteredRegistration.observe(this@QRCodeScannerActivity) {
                cancelRegistration(it)
            }
        }
    }

    /**
     * The event's value is not used, because only the fact that it was emitted matters.
     */
    private fun onCameraCheckRequested(@Suppress("UNUSED_PARAMETER") ignored: Any?) {
        checkCameraFeature()
    }

    private fun onPermissionRequested(@Suppress("UNUSED_PARAMETER") ignored: Any?) {
        requestCameraPermission()
    }

    private fun onStartCameraRequested(@Suppress("UNUSED_PARAMETER") ignored: Any?) {
        startCamera()
    }

    private fun onQrTextReceived(qrText: String) {
        handleQrText(qrText)
    }

    private fun scheduleRegistration(registration: SpaceRegistration?) {
        SpaceAlarms.schedule(registration, this, alarmManager)
    }

    private fun cancelRegistration(registration: SpaceRegistration?) {
        SpaceAlarms.cancel(registration, this, alarmManager)
    }

    private fun requestCameraPermission() {
        val permission = Manifest.permission.CAMERA
        when (ContextCompat.checkSelfPermission(this, permission)) {
            PackageManager.PERMISSION_GRANTED -> {
                viewModel.onCameraPermissionGranted()
            }
            else -> {
                // Request code 10 must match the case that onRequestPermissionsResult handles. If
                // permission is already granted, the view model is told straight away and no
                // dialog is shown.
                ActivityCompat.requestPermissions(this, arrayOf(permission), 10)
            }
        }
    }

    private fun checkCameraFeature() {
        val pm: PackageManager = packageManager
        // Any camera counts, front or back, even though bindCamera asks for the back lens.
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            viewModel.onCameraAvailable()
        } else {
            viewModel.showNoCameraMessage()
        }
    }

    private fun startCamera() {
        // getInstance returns a future. The listener runs bindCamera on the main thread once the
        // future is complete, so get() inside it returns without waiting.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener( {
            bindCamera(cameraProviderFuture)
        }, ContextCompat.getMainExecutor(this))
    }

    private fun bindCamera(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        val cameraProvider = cameraProviderFuture.get()
        val mainExecutor = ContextCompat.getMainExecutor(this)

        val preview = Preview.Builder().build()
        @Suppress("DEPRECATION")
        imageAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        // The analyzer runs on the main executor, and every piece of decoded text is handed to the
        // view model.
        imageAnalysis?.setAnalyzer(mainExecutor, QRCodeAnalyzer { qrText -> viewModel.submitScannedUrl(qrText) })

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        try {
            // Everything is unbound first, so calling startCamera again replaces the earlier use
            // cases instead of adding to them.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis)
            preview?.setSurfaceProvider(binding.previewView.surfaceProvider)
        } catch (ex: Exception) {
            viewModel.logger.logError("${tag}_startCamera() - something went wrong: ${ex.message}", Exception(ex))
        }
    }

    private fun handleQrText(qrText: String) {
        // Empty text keeps scanning going. Any other text removes the analyzer until startCamera
        // builds a new one.
        if (qrText.isNotEmpty()) {
            imageAnalysis?.clearAnalyzer()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            10 -> {
                // Only the first entry is checked. Empty arrays, as when the request is
                // interrupted, lead to the no-permission message.
                if ((permissions.any() && permissions[0] == Manifest.permission.CAMERA) &&
                    (grantResults.any() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    viewModel.onCameraPermissionGranted()
                } else {
                    viewModel.showNoCameraPermissionMessage()
                }
            }
        }
    }
}
