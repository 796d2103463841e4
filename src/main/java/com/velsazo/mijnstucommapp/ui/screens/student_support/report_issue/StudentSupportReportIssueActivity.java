package com.velsazo.mijnstucommapp.ui.screens.student_support.report_issue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import base.BaseActivity;

import com.velsazo.mijnstucommapp.models.student_support.Category;
import com.velsazo.rocnijmegen.R;

import databinding.StudentSupportReportIssueBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import app.system.AppProvider;
import app.system.ViewUtils;

/**
 * Activity that displays the student support issue report screen.
 * Allows users to select an issue category, describe the issue, and attach photos.
 *
 * Manages UI interactions, permissions for camera/storage and image capture.
 */
public final class StudentSupportReportIssueActivity extends BaseActivity<StudentSupportReportIssueBinding, StudentSupportReportIssueViewModel> {

    /**
     * Permission request codes are matched in onRequestPermissionsResult. The two codes must stay
     * distinct from each other.
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 10;
    private static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 11;
    /**
     * Activity result codes are matched in onActivityResult. They only need to differ from each
     * other, not from the permission codes.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_IMAGE_GALLERY = 2;

    /** The class's simple name, which log lines start with. */
    private final String tag = getTag();

    /** Gives the status bar the colour of the screen's header. */
    private void applyHeaderColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.student_support_report_issue_activity;
    }

    /**
     * Checks if camera permission is granted and triggers camera launch
     * or requests permission if not granted.
     */
    private void requestCameraPermission() {
        // Reached only after checkCameraFeature found a camera. A granted permission goes straight
        // to launch; otherwise the answer arrives in onRequestPermissionsResult under
        // PERMISSIONS_REQUEST_CAMERA.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            viewModel.emitCameraPermission();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
        }
    }

    /**
     * Verifies if the device has a camera feature available.
     * Continues with the camera permission check if available, otherwise shows an error message.
     */
    private void checkCameraFeature() {
        PackageManager pm = getPackageManager();
        // FEATURE_CAMERA_ANY counts front, back and external cameras. This check runs before the
        // permission check, so a device without a camera gets an error instead of a permission
        // prompt.
        boolean isCameraAvailable = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        if (isCameraAvailable) {
            viewModel.emitCameraLaunch();
        } else {
            viewModel.showNoCameraError();
        }
    }

    /**
     * Checks if storage permission is granted and triggers gallery launch
     * or requests permission if not granted.
     */
    private void requestStoragePermission() {
        // The gallery path has no feature check and goes straight to the storage permission. A
        // granted permission opens the picker at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            viewModel.emitStoragePermission();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Saves the given bitmap to the specified file.
     * Logs any exceptions that occur during the process.
     *
     * @param bitmap The bitmap image to be saved.
     * @param file  The file where the bitmap should be stored.
     */
    private void saveBitmapToFile(Bitmap bitmap, File file) {
        // Opening the stream truncates any file already at this path, so each call replaces the
        // previous write. A null bitmap leaves an empty file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) {
                // PNG is lossless, so the quality value 100 is ignored. The file only gets smaller
                // by reducing the bitmap dimensions.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {

            String log = tag + "createFileForBitmap() while - something went wrong: " + e;
            viewModel.logger.logError(log, e);
        }
    }

    /**
     * Saves the captured bitmap as a file and attaches it to the report issue request.
     * If the image is too large, it scales it down before saving.
     *
     * @param bitmap The bitmap image to be saved and attached.
     */
    private void saveCapturedBitmap(Bitmap bitmap) {
        if (bitmap == null) return;
        // The file name comes from the timestamp. Equal timestamps share a path, and the later
        // image overwrites the earlier one.
        String timeStamp = "" + AppProvider.now().getMillis();
        String path = getFilesDir().getAbsolutePath() + "/" + timeStamp + ".png";
        File file = new File(path);

        try (FileOutputStream out = new FileOutputStream(file)) {
            // Either side above 1000 px triggers scaling so the longer side becomes 1000, e.g.
            // 4000x3000 becomes 1000x750.
            if (bitmap.getHeight() > 1000 || bitmap.getWidth() > 1000) {
                bitmap = Companion.scaleBitmap(bitmap, 1000);
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            // Shrink in steps until the file is no larger than 1000 KB
            int height = 1000;
            // The size is checked in whole KB, e.g. 1,024,999 bytes / 1024 = 1000, which ends the
            // loop. Each pass shrinks the longer side by another 10 px (990, 980, ...) and
            // rewrites the same path.
            while ((file.length() / 1024) > 1000) {
                height -= 10;
                bitmap = Companion.scaleBitmap(bitmap, height);
                file = new File(path);
                saveBitmapToFile(bitmap, file);
            }

            // Only the final file is attached. Any exception above skips attaching and is only
            // logged.
            viewModel.attachFile(file);
        } catch (Exception e) {

            String log = tag + "createFileForBitmap() - something went wrong: " + e;
            viewModel.logger.logError(log, e);
        }
    }

    /**
     * Handles the result of image capture or selection from camera or gallery.
     * If an image is retrieved, it is displayed in the UI and saved for attachment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bitmap bitmap = null;
        // Without EXTRA_OUTPUT the camera returns only a small thumbnail in the "data" extra, so
        // the attachment is at most that size.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_IMAGE_GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
            bitmap = getBitmapFromGallery(data);
        } else {

            String log = tag + "onActivityResult() - unknown requestCode is called: " + requestCode;
            viewModel.logger.logError(log, new IllegalStateException());
            return;
        }

        // A null bitmap from a failed decode clears the preview. saveCapturedBitmap then returns
        // without attaching anything.
        binding.contentStudentSupportReportIssue.ivStudentSupportReportIssuePhoto.setImageBitmap(bitmap);
        saveCapturedBitmap(bitmap);
    }

    /**
     * Retrieves a bitmap from the gallery URI passed in the intent.
     * Handles an IOException, such as a missing file, and returns null.
     *
     * @param data The intent containing the gallery URI.
     * @return The bitmap image from the gallery, or null if not found.
     */
    private Bitmap getBitmapFromGallery(Intent data) {
        try {
            Uri uri = data != null ? data.getData() : null;
            if (uri != null) {
                // decodeStream returns null when the content cannot be decoded. That null is
                // treated the same as a missing image.
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    return BitmapFactory.decodeStream(in);
                }
            }
        }
        catch (IOException e) {

            String log = tag + "getBitmapForGalleryRequest() - something went wrong: " + e;
            viewModel.logger.logError(log, e);
            return null;
        }

        return null;
    }

    /**
     * Handles the result of camera permission request.
     */
    private void onCameraPermissionResult(String[] permissions, int[] grantResults) {
        // Only one permission is requested per code, so only index 0 is checked. Empty arrays, as
        // from an interrupted request, count as denied.
        if (permissions.length != 0 && Manifest.permission.CAMERA.equals(permissions[0])
                && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            viewModel.emitCameraPermission();
        } else {
            viewModel.showCameraPermissionDenied();
        }
    }

    /**
     * Handles the result of storage permission request.
     */
    private void onStoragePermissionResult(String[] permissions, int[] grantResults) {
        // Same rule as the camera result: only the first entry is checked, and empty arrays count
        // as denied.
        if (permissions.length != 0 && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0])
                && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            viewModel.emitStoragePermission();
        } else {
            viewModel.showStoragePermissionDenied();
        }
    }

    /**
     * Reapplies the hints of the description and category fields after a configuration change.
     */
    private static void updateHints(StudentSupportReportIssueActivity activity) {
        activity.binding.contentStudentSupportReportIssue.tilStudentSupportReportIssueDescription.setHint(activity.getString(R.string.student_support_report_issue_description_header));
        activity.binding.contentStudentSupportReportIssue.tilStudentSupportReportIssueCategory.setHint(activity.getString(R.string.student_support_report_issue_select_category));
    }

    /**
     * Populates the autocomplete dropdown with the provided categories.
     *
     * @param categories The list of category objects.
     */
    private void populateCategories(List<Category> categories) {
        List<String> categoryNames = categories.stream()
                .map(Category::getName)
                .collect(Collectors.toList());

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                R.layout.support_dropdown_item,
                categoryNames
        );

        // The binding exposes this field as a View. The adapter and click listener are attached
        // only when it is an AutoCompleteTextView; otherwise the dropdown stays empty.
        View rawView = binding.contentStudentSupportReportIssue.actStudentSupportReportIssueCategory;
        if (rawView instanceof AutoCompleteTextView) {
            AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) rawView;

            autoCompleteTextView.setAdapter(adapter);

            autoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> {
                // The clicked name is looked up in the list the adapter was built from. Reading the
                // current LiveData value assumes that list still has the same order.
                int index = categoryNames.indexOf(adapter.getItem(position));
                List<Category> updatedCategories = viewModel.categories.getValue();
                if (updatedCategories != null) {
                    Category item = updatedCategories.get(index);
                    if (item != null) {
                        viewModel.selectCategory(item);
                    }
                }
            });
        }
    }

    /**
     * Observes changes in the ViewModel, including category updates and various event triggers.
     * Updates UI elements or performs actions based on the event type.
     */
    private void observeViewModel() {
        // Camera chain: choice event, feature check, launch event, permission check, permission
        // event, camera intent. Gallery chain: choice event, permission check, permission event,
        // picker.
        viewModel.categories.observe(this, this::populateCategories);
        viewModel.getCameraChoiceEvent().observe(this, unused -> this.checkCameraFeature());
        viewModel.getCameraLaunchEvent().observe(this, unused -> this.requestCameraPermission());
        viewModel.getGalleryChoiceEvent().observe(this, unused -> this.requestStoragePermission());
        viewModel.getCameraPermissionEvent().observe(this, unused -> this.launchCamera());
        viewModel.getStoragePermissionEvent().observe(this, unused -> this.launchGallery());
        // isBusy is true while loading. Each true value makes the progress bar announce the
        // loading text to accessibility services.
        viewModel.isBusy.observe(this, isLoading -> {
            if (isLoading != null && isLoading) {
                String loadingText = this.getResources().getString(R.string.general_progress_bar_loading);
                binding.pbStudentSupportReportIssue.announceForAccessibility(loadingText);
            }
        });
    }

    /**
     * Launches the camera intent to capture an image.
     */
    private void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * Launches the gallery intent to pick an image.
     */
    private void launchGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        // The chooser lets the user pick which app supplies the image. The result still arrives
        // under REQUEST_IMAGE_GALLERY.
        startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.student_support_report_issue_overlay_attachment_gallery_chooser_title)), REQUEST_IMAGE_GALLERY);
    }

    /**
     * Handles the result of permission requests for camera and storage.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSIONS_REQUEST_CAMERA:
                onCameraPermissionResult(permissions, grantResults);
                break;
            case PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                this.onStoragePermissionResult(permissions, grantResults);
                break;
            default:
                String log = tag + "onRequestPermissionResult() - unknown requestCode is called: " + requestCode;
                viewModel.logger.logError(log, new IllegalStateException());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.setupSwipeRefresh(binding.srlStudentSupportReportIssue);
        ViewUtils.tintProgressBar(binding.pbStudentSupportReportIssue, viewModel.getIconColor());
        ViewUtils.toggleRefreshCircleColor(binding.srlStudentSupportReportIssue, this);

        observeViewModel();

        viewModel.trackScreenWithClass(getLocalClassName(), "StudentSupportReportIssue");

        applyHeaderColor(viewModel.getHeaderBackgroundColor());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Hints are read from resources again for the new configuration before the activity is
        // recreated.
        updateHints(this);
        recreate();
    }

    // Shared instance used for scaling bitmaps.
    public static final BitmapScaler Companion = new BitmapScaler();

    /**
     * Scales bitmaps so that their longer side gets the given size.
     * The aspect ratio of the original image is kept when resizing.
     */
    public static final class BitmapScaler {
        private BitmapScaler() {
        }

        private Bitmap scaleBitmap(Bitmap image, int maxDimension) {
            int originalWidth = image != null ? image.getWidth() : 0;
            int originalHeight = image != null ? image.getHeight() : 0;
            // A ratio above 1 means landscape, and the width gets maxDimension. Portrait and
            // square images take the else branch, and the height gets maxDimension. Examples at
            // 1000: 4000x3000 gives 1000x750, 3000x4000 gives 750x1000, and 2000x2000 gives
            // 1000x1000. The other side is truncated by the int cast.
            float bitmapRatio = (float) originalWidth / (float) originalHeight;

            int width;
            int height;
            if (bitmapRatio > 1) { width = maxDimension; height = (int) (width / bitmapRatio); } else { height = maxDimension; width = (int) (height * bitmapRatio); }
            assert image != null;
            return Bitmap.createScaledBitmap(image, width, height, true);
        }
    }
}
