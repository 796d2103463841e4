package com.velsazo.mijnstucommapp.ui.screens.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.screens.jobs.overview.JobsOverviewFragment;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.settings.AppPreferences;
import app.ui.BaseDialogFragment;
import app.ui.binding.ModalDialogBinding;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import com.velsazo.mijnstucommapp.models.jobs.filter.JobQueryFilters;
import stubs.backend.BackendStandIn;

/**
 * Steps of the vacancy and talent tests: the sample data without the main screen's start-up
 * dialogs (as MoreMenuTest has it), changed as a test needs; the screens reached from More.
 */
public final class JobsSteps {
    private JobsSteps() {
    }

    /** Opens More, then its entry with this title; gives the screen shown. */
    public static Fragment openFromMore(MainActivity main, String title) throws Exception {
        main.findViewById(R.id.More).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = current(main).requireView().findViewById(R.id.menu_list);
        TestBackend.idleUntil(() -> entry(list, title) != null);
        entry(list, title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return current(main);
    }

    /** The vacancies overview from More, once its first page is shown. */
    public static JobsOverviewFragment openJobs(MainActivity main) throws Exception {
        JobsOverviewFragment overview = (JobsOverviewFragment) openFromMore(main, "Jobs");
        TestBackend.idleUntil(() -> overview.requireView().findViewById(R.id.shimmer_loader).getVisibility() == View.GONE);
        return overview;
    }

    public static Fragment current(MainActivity main) {
        return main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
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

    private static View entry(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.visibleTexts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
