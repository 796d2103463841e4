package com.velsazo.mijnstucommapp.ui.screens.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.models.jobs.filter.JobQueryFilters;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.MoreEntry;
import com.velsazo.mijnstucommapp.ui.screens.jobs.overview.JobsOverviewFragment;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.settings.AppPreferences;
import app.ui.BaseDialogFragment;
import app.ui.binding.ModalDialogBinding;
import stubs.backend.BackendStandIn;

/**
 * Steps of the vacancy and talent tests: the sample data without the main screen's start-up
 * dialogs (as MoreMenuTest has it), changed as a test needs; the screens reached from More.
 */
public final class JobsSteps {
    private JobsSteps() {
    }

    /** The vacancies overview from More, once its first page is shown. */
    public static JobsOverviewFragment openJobs(MainActivity main) throws Exception {
        JobsOverviewFragment overview = (JobsOverviewFragment) MoreEntry.open(main, "Jobs");
        TestBackend.idleUntil(() -> overview.requireView().findViewById(R.id.shimmer_loader).getVisibility() == View.GONE);
        return overview;
    }

    /** Starts the activity that the given one started last. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Hands the finished activity's result to the one that started it for a result. */
    public static void returnResult(Activity started, Activity starter, Intent request) {
        shadowOf(starter).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The filters the overview will search with, as the filter screen stores them. */
    public static void saveFilters(JobQueryFilters filters) {
        new AppPreferences(RuntimeEnvironment.getApplication()).setJobQueryFilters(filters);
    }

    /** The last request to this path (after the API's prefix) that reached the stand-in. */
    public static BackendStandIn.RecordedRequest last(BackendStandIn backend, String method, String path) {
        List<BackendStandIn.RecordedRequest> all = backend.requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).method().equals(method) && all.get(i).path().endsWith("/" + path)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** The views of the modal dialog shown over the main screen, once there is one. */
    @SuppressWarnings("unchecked")
    public static ModalDialogBinding dialog(MainActivity main) throws Exception {
        TestBackend.idleUntil(() -> shownDialog(main) != null);
        return ((BaseDialogFragment<ModalDialogBinding, ?>) shownDialog(main)).binding;
    }

    private static Fragment shownDialog(MainActivity main) {
        for (Fragment fragment : main.navHostFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ModalDialogFragment && ((ModalDialogFragment) fragment).getDialog() != null
                    && ((ModalDialogFragment) fragment).getDialog().isShowing()) {
                return fragment;
            }
        }
        return null;
    }
}
