/*
 * Lets the user edit a buddy profile and replace its avatar. The view model emits events that
 * observeViewModel routes to handlers: check for a camera, check or request the camera or storage
 * permission, launch the camera or gallery, and reload or clear the avatar. Results come back in
 * onRequestPermissionsResult and onActivityResult, each dispatched by request code. A picked or
 * captured bitmap is shown at once, then shrunk and saved as a PNG in the app's files directory,
 * and the file is passed to viewModel.onImageSaved. The text fields are validated when they lose
 * focus, and their hints are set again after state restore.
 */
package com.velsazo.mijnstucommapp.ui.screens.buddy.master

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.View.OnFocusChangeListener
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile
import com.velsazo.mijnstucommapp.models.fields.Fields
import com.velsazo.mijnstucommapp.models.fields.ValidField
import com.velsazo.rocnijmegen.R
import app.ui.binding.BuddyProfileBinding
import imaging.ImageOptions
import app.ui.BaseFragment
import app.system.AppProvider
import app.system.ViewUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class BuddyProfileFragment : BaseFragment<BuddyProfileBinding, BuddyProfileViewModel>() {

    override fun getLayoutId(): Int = R.layout.buddy_profile_fragment

    /** The class's simple name, which log lines start with. */
    private val logTag: String = javaClass.simpleName

    /**
     * With false, the avatar view is cleared; with true, the view model's current profile is
     * loaded into it with the avatar image options.
     */
    private fun updateAvatar(saved: Boolean) {
        val glideRequests = Glide.with(binding.ivProfileAvatar)
        when (saved) {
            false -> glideRequests.clear(binding.ivProfileAvatar)
            true -> {
                val data = viewModel.getProfileData().value as BuddyProfile?
                val uri = data?.attachment ?: data?.imageUrl
                val options = ImageOptions.avatarOptions()
                glideRequests.load(uri).apply(options).into(binding.ivProfileAvatar)
            }
        }
    }

    // Avatar Image
    private fun onCameraClick(ignored: Any?) { checkCameraFeature() }
    /**
     * These handlers ignore the event payload; only the arrival of each event matters.
     */
    private fun onCameraPermissionClick(ignored: Any?) { requestCameraPermission() }
    private fun onGalleryPermissionClick(ignored: Any?) { requestGalleryPermission() }

    private fun onCaptureClick(ignored: Any?) { startCameraIntent() }

    /**
     * With no output URI set, the camera returns its picture as a small bitmap in the "data"
     * extra, which onActivityResult reads.
     */
    private fun startCameraIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(intent, RC_CAMERA)
    }

    private fun onGalleryClick(ignored: Any?) { startGalleryIntent() }

    /**
     * Any image type may be picked through a chooser; the returned content URI is decoded in
     * decodeGalleryBitmap.
     */
    private fun startGalleryIntent() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        val chooser = Intent.createChooser(
            intent,
            getString(R.string.buddy_profile_overlay_attachment_gallery_chooser_title),
        )
        startActivityForResult(chooser, RC_GALLERY)
    }

    private fun requestCameraPermission() {
        val permission = Manifest.permission.CAMERA
        // The check is null when the fragment has no context, and null falls to the else branch,
        // which requests the permission.
        val permissionCheck = context?.let { ContextCompat.checkSelfPermission(it, permission) }
        when (permissionCheck) {
            PackageManager.PERMISSION_GRANTED -> viewModel.onCameraPermissionGranted()
            else -> requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                RC_CAMERA_PERMISSION,
            )
        }
    }

    private fun checkCameraFeature() {
        val packageManager = context?.packageManager
        // Comparing with true turns a missing context into false, so the camera is reported
        // unavailable.
        val hasFeature = packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) == true
        when {
            hasFeature -> viewModel.onCameraAvailable()
            else -> viewModel.onCameraUnavailable()
        }
    }

    private fun requestGalleryPermission() {
        val permission = Manifest.permission.READ_EXTERNAL_STORAGE
        val permissionCheck = context?.let { ContextCompat.checkSelfPermission(it, permission) }
        when (permissionCheck) {
            PackageManager.PERMISSION_GRANTED -> viewModel.onGalleryPermissionGranted()
            else -> requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                RC_GALLERY_PERMISSION,
            )
        }
    }

    @Suppress("LoopWithTooManyJumpStatements")
    private fun saveProfileImage(bitmap: Bitmap?) {
        // A failed capture or decode yields null; nothing is written and the view model is not
        // told.
        if (bitmap == null) {
            return
        }
        // The file is named after the current time in milliseconds, so two saves in the same
        // millisecond share one file.
        val filename = AppProvider.now().millis.toString()
        var filepath = context?.filesDir?.absolutePath + "/" + filename + IMAGE_EXTENSION

        var file = File(filepath)
        try {
            FileOutputStream(file).use { fos ->

                var scaledBitmap: Bitmap = bitmap
                // Caps the longest side at 1000 px: a 3000x2000 image gives 1000, while an 800x600
                // image keeps 800.
                var maxResolution = minOf(SAVED_IMAGE_MAX_RESOLUTION, maxOf(bitmap.width, bitmap.height))

                // Only images with a side above 1000 px are scaled before the first write; a
                // 3000x2000 image becomes 1000x666.
                if (bitmap.height > SAVED_IMAGE_MAX_RESOLUTION || bitmap.width > SAVED_IMAGE_MAX_RESOLUTION) {
                    scaledBitmap = scaleBitmap(bitmap, maxResolution)
                }

                // PNG is lossless, so the quality value has no effect and only resolution can
                // reduce the size.
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)

                // Uses integer division, so 1,025,000 bytes counts as 1000 KB and does not exceed
                // the limit.
                val getFileSizeInKB = { f: File -> f.length() / KILOBYTE }

                // Shrink the image step by step until the saved file is small enough
                while (getFileSizeInKB(file) > SAVED_IMAGE_MAX_FILE_SIZE_IN_KB) {
                    maxResolution -= SAVED_IMAGE_STEP_RESOLUTION
                    scaledBitmap = scaleBitmap(scaledBitmap, maxResolution)
                    file = File(filepath)
                    writeBitmapToFile(scaledBitmap, file)
                }

                // The view model receives the file only after it is within the size limit.
                viewModel.onImageSaved(file)
            }
        } catch (exception: Exception) {
            val message = logTag + "_createFileForBitmap() - something went wrong: " + exception
            // Any failure is only logged; the avatar already shows the bitmap, but no file is
            // reported.
            viewModel.logger.logError(message, Throwable(exception))
        }
    }

    /**
     * Opening the stream truncates the file; a null bitmap leaves it empty. Failures are logged,
     * not thrown, so the caller's size loop keeps running.
     */
    private fun writeBitmapToFile(bitmap: Bitmap?, file: File) {
        try {
            FileOutputStream(file).use { fileOutputStream ->
                bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            }
        } catch (exception: Exception) {
            val message = logTag + "_createFileForBitmap() while - something went wrong: " + exception
            viewModel.logger.logError(message, Throwable(exception))
        }
    }

    /**
     * Returns null when there is no URI, no context, an undecodable stream, or a
     * FileNotFoundException, which is logged; other exceptions propagate to the caller.
     */
    private fun decodeGalleryBitmap(data: Intent?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            data?.data?.let { uri ->
                val inputStream = context?.contentResolver?.openInputStream(uri)
                inputStream?.use { bitmap = BitmapFactory.decodeStream(it) }
            }
        } catch (exception: FileNotFoundException) {
            val message = logTag + "_getBitmapForGalleryRequest() - something went wrong: " + exception
            viewModel.logger.logError(message, exception)
        }
        return bitmap
    }

    /**
     * Grants only when the first permission is CAMERA and its result is granted; empty arrays, as
     * from an interrupted request, count as denied.
     */
    private fun handleCameraPermissionResult(permissions: Array<out String>, grantResults: IntArray) {
        when {
            permissions.isNotEmpty() && permissions.first() == Manifest.permission.CAMERA &&
                grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED -> viewModel.onCameraPermissionGranted()
            else -> viewModel.onCameraPermissionDenied()
        }
    }

    /**
     * Uses the same rule as the camera result, applied to READ_EXTERNAL_STORAGE.
     */
    private fun handleGalleryPermissionResult(permissions: Array<out String>, grantResults: IntArray) {
        when {
            permissions.isNotEmpty() && permissions.first() == Manifest.permission.READ_EXTERNAL_STORAGE &&
                grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED -> viewModel.onGalleryPermissionGranted()
            else -> viewModel.onGalleryPermissionDenied()
        }
    }

    // Field hints when the Fragment is restored.
    private fun setFieldHints() {
        binding.nameLayout.hint = getString(R.string.buddy_profile_name_label)
        binding.emailLayout.hint = getString(R.string.buddy_profile_email_label)
        binding.phoneLayout.hint = getString(R.string.buddy_profile_telephone_label)
        binding.educationLayout.hint = getString(R.string.buddy_profile_course_label)
        binding.hobbiesLayout.hint = getString(R.string.buddy_profile_hobbies_label)
        binding.remarksLayout.hint = getString(R.string.buddy_profile_remarks_label)
    }

    // Field validation
    private fun bindFocusListeners() {
        // Each validator runs on focus loss. The remarks field gets a hint in setFieldHints but no
        // validator.
        binding.nameInput.onFocusChangeListener = OnFocusChangeListener { v, hasFocus -> validateName(v, hasFocus) }
        binding.emailInput.onFocusChangeListener = OnFocusChangeListener { v, hasFocus -> validateEmail(v, hasFocus) }
        binding.phoneInput.onFocusChangeListener = OnFocusChangeListener { v, hasFocus -> validatePhone(v, hasFocus) }
        binding.educationInput.onFocusChangeListener = OnFocusChangeListener { v, hasFocus -> validateEducation(v, hasFocus) }
        binding.hobbiesInput.onFocusChangeListener = OnFocusChangeListener { v, hasFocus -> validateHobbies(v, hasFocus) }
    }

    /**
     * Validates only when focus leaves. The view must be a TextInputEditText, and a null result
     * from validate clears the layout's error.
     */
    private fun validateName(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val editable = (v as TextInputEditText).editableText
            // Name, education and hobbies pass only a "required" message; email and phone also
            // pass an "invalid" message for badly formed input.
            val error = ValidField(editable, R.string.buddy_profile_name_required, field = Fields.NAME)
            binding.nameLayout.error = getErrorText(error.validate())
        }
    }

    private fun validateEmail(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val editable = (v as TextInputEditText).editableText
            val error = ValidField(
                editable,
                R.string.buddy_profile_email_required,
                R.string.buddy_profile_email_invalid,
                Fields.EMAIL,
            )
            binding.emailLayout.error = getErrorText(error.validate())
        }
    }

    private fun validatePhone(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val editable = (v as TextInputEditText).editableText
            val error = ValidField(
                editable,
                R.string.buddy_profile_telephone_number_required,
                R.string.buddy_profile_telephone_number_invalid,
                Fields.PHONE_NUMBER,
            )
            binding.phoneLayout.error = getErrorText(error.validate())
        }
    }

    private fun validateEducation(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val editable = (v as TextInputEditText).editableText
            val error = ValidField(editable, R.string.buddy_profile_education_required, field = Fields.EDUCATION)
            binding.educationLayout.error = getErrorText(error.validate())
        }
    }

    private fun validateHobbies(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val editable = (v as TextInputEditText).editableText
            val error = ValidField(editable, R.string.buddy_profile_hobby_required, field = Fields.HOBBIES)
            binding.hobbiesLayout.error = getErrorText(error.validate())
        }
    }

    /**
     * A null message id gives a null error text, which removes the error shown on the layout.
     */
    private fun getErrorText(errorMessage: Int?): String? = errorMessage?.let { getString(it) }

    // Observe the LiveData in the ViewModel that change the UI.
    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, the observers stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        viewModel.getCameraClickEvent().observe(viewLifecycleOwner) { onCameraClick(it) }
        viewModel.getCameraPermissionEvent().observe(viewLifecycleOwner) { onCameraPermissionClick(it) }
        viewModel.getGalleryPermissionEvent().observe(viewLifecycleOwner) { onGalleryPermissionClick(it) }
        viewModel.getCaptureEvent().observe(viewLifecycleOwner) { onCaptureClick(it) }
        viewModel.getGalleryEvent().observe(viewLifecycleOwner) { onGalleryClick(it) }
        // The Boolean payload selects whether updateAvatar reloads or clears the image.
        viewModel.getImageChangedEvent().observe(viewLifecycleOwner) { updateAvatar(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.hideKeyboardOnTouch(binding.buddyProfileContent, activity)
        bindFocusListeners()

        // Observe the changes here
        observeViewModel()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setFieldHints()
    }

    /**
     * Handles results for the camera and gallery requests only. A cancelled or empty result, or
     * any other request code, is logged as unknown, and the method returns without touching the
     * avatar.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val bitmap: Bitmap?
        when {
            requestCode == RC_CAMERA && resultCode == Activity.RESULT_OK && data?.extras != null -> {
                val extras = data.extras
                // The camera's "data" extra holds the captured bitmap.
                bitmap = extras!!.get("data") as Bitmap?
            }
            requestCode == RC_GALLERY && resultCode == Activity.RESULT_OK && data?.data != null -> {
                bitmap = decodeGalleryBitmap(data)
            }
            else -> {
                val message = logTag + "_onActivityResult() - unknown requestCode is called: " + requestCode
                viewModel.logger.logError(message, IllegalStateException())
                return
            }
        }

        // The in-memory bitmap is shown before saving, so the new picture appears even if the save
        // fails.
        val glideRequests = Glide.with(binding.ivProfileAvatar)
        glideRequests.load(bitmap).apply(ImageOptions.avatarOptions()).into(binding.ivProfileAvatar)
        saveProfileImage(bitmap)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Routes by the codes passed to requestPermissions; an unmatched code is only logged.
        when (requestCode) {
            RC_CAMERA_PERMISSION -> handleCameraPermissionResult(permissions, grantResults)
            RC_GALLERY_PERMISSION -> handleGalleryPermissionResult(permissions, grantResults)
            else -> {
                val message = logTag + "_onRequestPermissionResult() - unknown requestCode is called: " + requestCode
                viewModel.logger.logError(message, IllegalStateException())
            }
        }
    }

    companion object {
        /**
         * The activity result codes (1, 2) and permission codes (10, 11) must stay distinct, since
         * each handler dispatches on them.
         */
        private const val RC_CAMERA = 1
        private const val RC_GALLERY = 2
        private const val RC_CAMERA_PERMISSION = 10
        private const val RC_GALLERY_PERMISSION = 11

        // Image extensions
        private const val IMAGE_EXTENSION = ".png"

        // Save image constants
        private const val SAVED_IMAGE_MAX_RESOLUTION = 1000
        /**
         * The longest side shrinks by this many pixels on each size-reduction pass.
         */
        private const val SAVED_IMAGE_STEP_RESOLUTION = 10
        /**
         * The saved file may be at most 1000 KB, where KILOBYTE sets 1 KB to 1024 bytes.
         */
        private const val SAVED_IMAGE_MAX_FILE_SIZE_IN_KB = 1000
        private const val KILOBYTE = 1024

        /**
         * Sets the longest side to maxResolution, keeps the aspect ratio and truncates the other
         * side with toInt. For maxResolution 1000, a 600x1200 image gives 500x1000 and a 3000x2000
         * image gives 1000x666; a square image takes the else branches and becomes 1000x1000.
         */
        private fun scaleBitmap(bitmap: Bitmap, maxResolution: Int): Bitmap = Bitmap.createScaledBitmap(
            bitmap,
            when {
                bitmap.width / bitmap.height.toFloat() > 1 -> maxResolution
                else -> (maxResolution * (bitmap.width / bitmap.height.toFloat())).toInt()
            },
            when {
                bitmap.width / bitmap.height.toFloat() > 1 -> (maxResolution / (bitmap.width / bitmap.height.toFloat())).toInt()
                else -> maxResolution
            },
            true,
        )
    }
}
