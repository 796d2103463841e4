/*
 * Tests the filter screen opened from the jobs overview's toolbar and the place picker it opens.
 * Each is a separate Robolectric activity, chained through queued intents and handed-back results.
 * openFilter logs in, opens the overview, clicks the toolbar's right icon and waits for the
 * filter's sections. leave sends the filter's result back and waits for a new vacancies POST and
 * the expected row count. Instance fields carry the main activity, the overview and the request
 * intents between helpers, so openFilter must run before leave, and openPlaces before pickPlace.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.MainScreenAccess;
import com.velsazo.mijnstucommapp.ui.screens.jobs.filter.JobsFilterActivity;
import com.velsazo.mijnstucommapp.ui.screens.jobs.location.JobsLocationActivity;
import com.velsazo.mijnstucommapp.ui.screens.jobs.overview.JobsOverviewFragment;
import com.velsazo.rocnijmegen.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.BackendStandIn;

/**
 * The job filter (the overview's toolbar icon) with the place screen it opens: the overview
 * reloads with what was chosen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobsFilterTest {
    /**
     * Started once for the class; each test reads its request log and data.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("jobs", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Set by openFilter; JUnit creates a new instance for each test method, so these do not carry
     * over between tests.
     */
    private MainActivity main;
    private JobsOverviewFragment overview;
    /**
     * The intent that started the filter, which returnResult needs to deliver the filter's result
     * to the main activity.
     */
    private Intent filterRequest;

    private JobsFilterActivity openFilter() throws Exception {
        main = MainScreenAccess.logInAsStudent();
        overview = JobsSteps.openJobs(main);
        overview.requireView().findViewById(R.id.jobs_overview_toolbar).findViewById(R.id.icon_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        filterRequest = shadowOf(main).peekNextStartedActivity();
        JobsFilterActivity filter = JobsSteps.follow(main, JobsFilterActivity.class);
        // The results container is filled once the categories have loaded; four children marks it
        // complete, and child 1 holds the sector pills that sectors reads.
        TestBackend.idleUntil(() -> filter.binding.resultsContainer.getChildCount() == 4);
        return filter;
    }

    /** The pills of the first section (Sector). */
    private static ChipGroup sectors(JobsFilterActivity filter) {
        // Index 1 depends on the order in which the container's children are added; the cast fails
        // if that order changes.
        return (ChipGroup) filter.binding.resultsContainer.getChildAt(1);
    }

    /** Leaves the filter as its back button does; the overview reloads. */
    private RecyclerView leave(JobsFilterActivity filter, int jobsShown) throws Exception {
        // The request count taken before leaving lets the wait consider only requests made
        // afterwards, so the overview's earlier load cannot satisfy it.
        int before = backend.requests().size();
        filter.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filter.isFinishing());
        JobsSteps.returnResult(filter, main, filterRequest);
        RecyclerView jobs = overview.requireView().findViewById(R.id.jobs_rv);
        // the overview has searched again with the filters
        TestBackend.idleUntil(() -> backend.requests().stream().skip(before).anyMatch(r -> r.method().equals("POST")
                && r.path().endsWith("/jobs/vacancies")) && jobs.getAdapter().getItemCount() == jobsShown);
        return jobs;
    }

    /**
     * The intent that started the place screen from the filter, kept for pickPlace.
     */
    private Intent placesRequest;

    /**
     * The place screen is started by the filter, not the main activity, so the filter is the
     * activity that follow and returnResult use.
     */
    private JobsLocationActivity openPlaces(JobsFilterActivity filter) {
        filter.binding.locationContainer.performClick();
        placesRequest = shadowOf(filter).peekNextStartedActivity();
        return JobsSteps.follow(filter, JobsLocationActivity.class);
    }

    private void pickPlace(JobsFilterActivity filter, JobsLocationActivity places) throws Exception {
        // The place screen finishes itself after a pick, which may wait on a lookup, so the test
        // polls instead of idling once.
        TestBackend.idleUntil(places::isFinishing);
        JobsSteps.returnResult(places, filter, placesRequest);
    }

    @Test
    public void aCategoryAndAPlaceFoundByNameNarrowTheOverview() throws Exception {
        JobsFilterActivity filter = openFilter();
        // The radius slider stays disabled until a place has been chosen.
        assertFalse("no place yet", filter.binding.radiusSlider.isEnabled());
        ((Chip) sectors(filter).getChildAt(0)).performClick();

        JobsLocationActivity places = openPlaces(filter);
        places.binding.searchInput.setText("nij");
        RecyclerView found = places.binding.rvLocations;
        // Typing "nij" narrows the search results to a single row.
        TestBackend.idleUntil(() -> found.getChildCount() == 1);
        assertEquals("Nijmegen", Screens.visibleTexts(found.getChildAt(0)).get(0));
        Screens.writePng(places, "jobs_location");
        found.getChildAt(0).performClick();
        pickPlace(filter, places);

        assertEquals("Nijmegen", filter.binding.location.getText().toString());
        assertTrue("a place enables the radius", filter.binding.radiusSlider.isEnabled());
        Screens.writePng(filter, "jobs_filter");
        // of the 7 ICT vacancies, the 3 in Nijmegen
        RecyclerView jobs = leave(filter, 3);
        assertEquals("Software tester", Screens.visibleTexts(jobs.getChildAt(0)).get(0));
        JsonObject sent = JsonParser.parseString(JobsSteps.last(backend, "POST", "jobs/vacancies").body()).getAsJsonObject();
        assertEquals("Nijmegen", sent.getAsJsonObject("filters").get("city").getAsString());
        // The place's latitude is also sent, compared with a tolerance of 1e-6.
        assertEquals(51.8126, sent.getAsJsonObject("filters").getAsJsonObject("latLng").get("latitude").getAsDouble(), 1e-6);
    }

    @Test
    public void theFiltersAreKeptUntilReset() throws Exception {
        JobsFilterActivity filter = openFilter();
        filter.binding.queryInput.setText("developer");
        ((Chip) sectors(filter).getChildAt(0)).performClick();
        leave(filter, 3);

        overview.requireView().findViewById(R.id.jobs_overview_toolbar).findViewById(R.id.icon_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Followed from main, because the overview, hosted there, starts the filter again.
        filter = JobsSteps.follow(main, JobsFilterActivity.class);
        // An effectively final copy for the lambda, since filter is reassigned above.
        JobsFilterActivity reopened = filter;
        // the kept filters show at once; reset needs the served categories too
        TestBackend.idleUntil(() -> reopened.binding.resultsContainer.getChildCount() == 4
                && !reopened.viewModel.getCategories().getValue().isEmpty());
        assertEquals("developer", filter.binding.queryInput.getText().toString());
        assertTrue("ICT stays picked", ((Chip) sectors(filter).getChildAt(0)).isChecked());

        // The header's right icon is the reset, which clears both the query and the picked pills.
        filter.binding.header.findViewById(R.id.icon_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", filter.binding.queryInput.getText().toString());
        assertFalse(((Chip) sectors(filter).getChildAt(0)).isChecked());
        // With the filters reset, the overview shows the unfiltered first page of 15 again.
        leave(filter, 15);
    }

    @Test
    public void theDevicesLocationIsAPlaceToo() throws Exception {
        JobsFilterActivity filter = openFilter();
        // Granting fine location lets the app read the device location without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.84);
        here.setLongitude(5.86);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The enabled GPS provider now reports this fix as its last known location, which the
        // place screen's current-location row uses.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        JobsLocationActivity places = openPlaces(filter);
        places.findViewById(R.id.current_location).performClick();
        pickPlace(filter, places);

        // the host's geocoder names no town there
        assertEquals(main.getString(R.string.location_unknown), filter.binding.location.getText().toString());
        leave(filter, 15);
        JsonObject sent = JsonParser.parseString(JobsSteps.last(backend, "POST", "jobs/vacancies").body()).getAsJsonObject();
        // The device's longitude, 5.86, reaches the request even though the label reads as
        // unknown.
        assertEquals(5.86, sent.getAsJsonObject("filters").getAsJsonObject("latLng").get("longitude").getAsDouble(), 1e-6);
    }
}
