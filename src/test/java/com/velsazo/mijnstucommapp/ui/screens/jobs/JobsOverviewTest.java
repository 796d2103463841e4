package com.velsazo.mijnstucommapp.ui.screens.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.models.jobs.filter.JobQueryFilters;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.MainScreenAccess;
import com.velsazo.mijnstucommapp.ui.screens.jobs.overview.JobsOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.jobs.overview.PagingScrollView;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.BackendStandIn;

/** The vacancies overview (More, Jobs): featured jobs, the paged list and its placeholder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobsOverviewTest {
    /**
     * Reassigned by aFailedLoadShowsTheServerIssue after its restart.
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

    @Test
    public void showsFeaturedJobsAndLoadsTheNextPageAtTheListsEnd() throws Exception {
        MainActivity main = MainScreenAccess.logInAsStudent();
        JobsOverviewFragment overview = JobsSteps.openJobs(main);
        View view = overview.requireView();
        RecyclerView featured = view.findViewById(R.id.featured_jobs_rv);
        // The sample data has 3 featured jobs, and their section is shown.
        assertEquals(3, featured.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.page_featured_jobs).getVisibility());
        RecyclerView jobs = view.findViewById(R.id.jobs_rv);
        // The first page holds 15 vacancies.
        assertEquals(15, jobs.getAdapter().getItemCount());
        // A row's visible texts are the title followed by "company | city".
        assertEquals(List.of("Junior developer", "Codehuis | Arnhem"), Screens.visibleTexts(jobs.getChildAt(1)));
        Screens.writePng(main, "jobs_overview");

        ((PagingScrollView) view.findViewById(R.id.recyclerview)).fullScroll(View.FOCUS_DOWN);
        TestBackend.idleUntil(() -> jobs.getAdapter().getItemCount() == 20);

        // The last vacancies POST asks for page "2" in its query.
        assertEquals("2", JobsSteps.last(backend, "POST", "jobs/vacancies").query().get("page"));
        assertEquals(List.of("Dental assistant", "Tandartspraktijk Noord | Nijmegen"), Screens.visibleTexts(jobs.getChildAt(19)));
    }

    @Test
    public void aFailedLoadShowsTheServerIssue() throws Exception {
        MainActivity main = MainScreenAccess.logInAsStudent();
        // Stopped before the overview opens, so its first load fails; the replacement is started
        // only after openJobs has waited for the loader to finish, by which point the failure is
        // already shown.
        backend.stop();
        View view = JobsSteps.openJobs(main).requireView();
        backend = TestBackend.startQuiet("jobs", data -> { });

        assertTrue(Screens.visibleTexts(view).contains(main.getString(R.string.job_overview_empty_state_server_issue)));
    }

    @Test
    public void aSearchWithoutJobsShowsThePlaceholder() throws Exception {
        MainActivity main = MainScreenAccess.logInAsStudent();
        // Saved before opening, so the overview's first search uses the query "astronaut", which
        // matches no vacancy in the sample data.
        JobsSteps.saveFilters(new JobQueryFilters("astronaut", null, null, 0, List.of(), 0));
        View view = JobsSteps.openJobs(main).requireView();

        // With no results, the list is hidden and the placeholder text takes its place.
        assertEquals(View.GONE, view.findViewById(R.id.jobs_rv).getVisibility());
        assertTrue(Screens.visibleTexts(view).contains(main.getString(R.string.job_overview_empty_state_no_jobs_found)));
    }
}
