/*
 * Lets the user pick a location, either from place autocomplete predictions or from the device's
 * current position, and hands it back to the calling screen as an activity result. The view
 * model's events drive the flow. `currentLocationEvent` makes the activity ask `LocationService`
 * for a fix, and that result goes back through `onCurrentLocationFound`. Either route ends in
 * `selectedLocation`, which the activity turns into `RESULT_OK` and `finish()`. Prediction updates
 * from the view model replace the list's items as they arrive.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs.location

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.velsazo.mijnstucommapp.models.jobs.filter.SelectedLocation
import com.velsazo.rocnijmegen.R
import app.ui.BindingListAdapter
import base.BaseActivity
import common.collectWithLifecycle
import databinding.ActivityJobsLocationBinding

class JobsLocationActivity :
    BaseActivity<ActivityJobsLocationBinding, JobsLocationViewModel>() {

    private lateinit var locationService: LocationService

    private val adapter = BindingListAdapter<AutocompletePrediction>(
        R.layout.jobs_location_item
    )

    override fun getLayoutId(): Int = R.layout.jobs_location_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here rather than at declaration because it takes the activity; it must exist
        // before a current-location event can reach requestCurrentLocation.
        locationService = LocationService(this)

        // The view model is passed to the adapter as an extra binding under variable id 64,
        // alongside each prediction item.
        adapter.setExtraBinding(64, viewModel)

        binding.rvLocations.adapter = adapter
        binding.rvLocations.isNestedScrollingEnabled = false

        setupObservers()
    }

    private fun setupObservers() {
        // Use current location → request device location
        viewModel.currentLocationEvent.observe(this) {
            requestCurrentLocation()
        }
        // A location was selected (either prediction or current location) → return it
        viewModel.selectedLocation.observe(this) { location ->
            if (location != null) {
                returnSelectedLocation(location)
            }
        }
        // Predictions list for the RecyclerView
        collectWithLifecycle(viewModel.predictions) { predictions ->
            adapter.replaceItems(predictions)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Every permission result is forwarded to `LocationService` as is; `super` is not called
        // here.
        locationService.onPermissionResult(requestCode, permissions, grantResults)
    }

    private fun requestCurrentLocation() {
        locationService.requestLocation(object : LocationCallback {
            // The address may be null; it is passed on unchanged, and the view model decides how
            // to handle it.
            override fun onLocationResult(latLng: LatLng, address: String?) {
                viewModel.onCurrentLocationFound(latLng, address)
            }
        })
    }

    private fun returnSelectedLocation(location: SelectedLocation) {
        val resultIntent = Intent().apply {
            // The caller must read the result with the same "selectedLocation" key.
            // `SelectedLocation` has to be a type that `putExtra` accepts for this to compile.
            putExtra("selectedLocation", location)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    companion object
}
