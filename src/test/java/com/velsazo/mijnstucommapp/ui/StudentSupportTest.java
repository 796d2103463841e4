/*
 * Drives student support against the "student-support" sample data: the issue list, reporting a
 * new issue through its own activity, and opening an issue's detail and picture. The issues helper
 * opens the list from More and waits for enough rows, counting the header row before the issues.
 * Both tests share one backend whose data is not reset between them, so an issue reported in one
 * test is still listed in the other.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.StartApp;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.student_support.report_issue.StudentSupportReportIssueActivity;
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

/** Student support (More → Student support): the issues, an issue's detail, reporting an issue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StudentSupportTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("student-support", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Opens Student support; gives the list once it shows at least this many issues. */
    private static RecyclerView issues(MainActivity main, int count) throws Exception {
        RecyclerView list = MoreEntry.open(main, "Student support").requireView().findViewById(R.id.rv_student_support_overview);
        // the first row is the transparent header's
        TestBackend.idleUntil(() -> list.getChildCount() >= count + 1);
        return list;
    }

    @Test
    public void aReportedIssueIsSentAndListed() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        // Two sample issues: the child count minus the header row.
        assertEquals(2, issues(main, 2).getChildCount() - 1);
        Screens.writePng(main, "student-support");
        // The add button is on the list screen that MoreEntry.shown returns. Its click starts
        // another activity, which StartApp.follow returns.
        MoreEntry.shown(main).requireView().findViewById(R.id.btn_add_ticket).performClick();
        StudentSupportReportIssueActivity report = (StudentSupportReportIssueActivity) StartApp.follow(main);
        AutoCompleteTextView category = report.findViewById(R.id.act_student_support_report_issue_category);
        View send = report.findViewById(R.id.btn_student_support_report_issue_send);
        // The adapter can still be null while the categories load, hence the null check before
        // counting the three served categories.
        TestBackend.idleUntil(() -> category.getAdapter() != null && category.getAdapter().getCount() == 3);

        ((EditText) report.findViewById(R.id.et_student_support_report_issue_description)).setText("The door of B1.03 does not close.");
        // The description alone must leave Send disabled. Idling first lets any reaction to the
        // typed text run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a category is required", send.isEnabled());
        // the typed name leaves one row in the dropdown, which is picked as the dropdown hands it on
        category.setText("Building and facilities");
        TestBackend.idleUntil(() -> category.getAdapter().getCount() == 1);
        // Row 0 is the only row left after filtering. The listener is called directly, so it gets
        // null for the parent and the view.
        category.getOnItemClickListener().onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(send.isEnabled());
        Screens.writePng(report, "student-support-report");
        send.performClick();

        // The result shows as a DialogFragment on the report activity; waiting for one means the
        // send has been answered.
        TestBackend.idleUntil(() -> report.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment overlay = (DialogFragment) report.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        // Title and icon are compared with resource values, not literal text.
        assertEquals(report.getString(R.string.student_support_report_issue_overlay_succes_title),
                ((TextView) overlay.requireView().findViewById(R.id.title_text)).getText().toString());
        assertEquals(R.drawable.ic_thumb_up, shadowOf(((ImageView) overlay.requireView().findViewById(R.id.icon_view))
                .getDrawable()).getCreatedFromResId());
        // The backend's stored data holds what the app sent. The title is the chosen category's
        // name, and category_id is its id as a string.
        JsonObject sent = backend.data().getAsJsonObject("support_issues").getAsJsonArray("student1").get(0).getAsJsonObject();
        assertEquals("Building and facilities", sent.get("title").getAsString());
        assertEquals("3", sent.get("category_id").getAsString());
        overlay.requireView().findViewById(R.id.action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The overlay's button finishes the report activity.
        assertTrue(report.isFinishing());

        // Popping back leaves the list; the issues helper then reopens it and waits for three
        // issues.
        main.navController.popBackStack();
        RecyclerView list = issues(main, 3);
        // The new report is the first row below the header, with status "new".
        assertEquals(List.of("Building and facilities", "new"), Screens.visibleTexts(list.getChildAt(1)));
    }

    @Test
    public void anIssuesDetailOpensItsPicture() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        RecyclerView list = issues(main, 2);
        // the other test may have reported one first
        list.getChildAt(list.getChildCount() - 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A tap on an issue moves within MainActivity's nav graph rather than starting an
        // activity.
        assertEquals(R.id.StudentSupportDetail, main.navController.getCurrentDestination().getId());
        View detail = MoreEntry.shown(main).requireView();
        assertTrue(Screens.visibleTexts(detail).containsAll(List.of("Timetable", "in progress", "My timetable shows a lesson twice on Monday.")));

        detail.findViewById(R.id.iv_issue_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.FullscreenImage, main.navController.getCurrentDestination().getId());
        // The picture's URL reaches the full-screen destination as its "image_url" argument.
        assertEquals("https://example.org/img/issue-41.png",
                main.navController.getCurrentBackStackEntry().getArguments().getString("image_url"));
    }
}
