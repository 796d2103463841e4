package com.velsazo.mijnstucommapp.ui.screens.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.MainScreenTest;
import com.velsazo.mijnstucommapp.ui.MoreEntry;
import com.velsazo.mijnstucommapp.ui.views.fullscreen_overlay.FullscreenOverlayFragment;
import com.velsazo.rocnijmegen.R;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.BackendStandIn;

/**
 * More → Exam registration: the exams of each tab grouped by period, an exam's detail, register
 * and deregister with the overlay that tells how it went, then a registration the backend refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class ExamRegistrationTest {
    /**
     * Its data() and requests() reflect every write, whether made by the app or by
     * registerElsewhere. status and the final assertion read them.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start(TestBackend.quietData("exam-registration", data -> { }));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Clicks each row whose visible texts contain the name, then waits for a detail, recognised by
     * its Course code label. If no row matches, nothing is clicked and the wait has no detail to
     * find.
     */
    private static View openExam(MainActivity main, View list, String name) throws Exception {
        RecyclerView exams = list.findViewById(R.id.rv_exam_registration);
        for (int i = 0; i < exams.getChildCount(); i++) {
            if (Screens.visibleTexts(exams.getChildAt(i)).contains(name)) {
                exams.getChildAt(i).performClick();
            }
        }
        return AreaSteps.shows(main, "Course code");
    }

    /**
     * Presses the detail's button and gives the texts of the one overlay that shows once the
     * backend has answered; its button closes it.
     */
    private static List<String> pressAndConfirm(MainActivity main, View detail) throws Exception {
        // Counting requests first lets the wait below demand a new request, not just an overlay.
        int before = backend.requests().size();
        detail.findViewById(R.id.registration_button).performClick();
        // Passes once the backend has received the write and an overlay fragment has its dialog.
        TestBackend.idleUntil(() -> backend.requests().size() > before && !overlays(main).isEmpty());
        // Waiting for the shown screen's own first text runs the idling in AreaSteps.shows, so
        // late answers arrive before overlays are counted.
        AreaSteps.shows(main, Screens.visibleTexts(MoreEntry.shown(main).requireView()).get(0));
        // Exactly one overlay: a second one would mean the outcome was reported twice.
        assertEquals(1, overlays(main).size());
        // The overlay's texts are in its dialog window, not in the screen's view, so they are read
        // from the window's decor view.
        View overlay = overlays(main).get(0).requireDialog().getWindow().getDecorView();
        List<String> texts = Screens.visibleTexts(overlay);
        overlay.findViewById(R.id.action_button).performClick();
        // Waits until the dialog is gone, so the next step starts from the screen itself.
        TestBackend.idleUntil(() -> overlays(main).isEmpty());
        return texts;
    }

    /**
     * Counts only FullscreenOverlayFragment children of the nav host whose dialog exists. An
     * overlay fragment without a dialog is left out, which lets the wait after the button click
     * end when the dialog goes.
     */
    private static List<DialogFragment> overlays(MainActivity main) {
        List<DialogFragment> shown = new ArrayList<>();
        for (Fragment fragment : main.navHostFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof FullscreenOverlayFragment && ((DialogFragment) fragment).getDialog() != null) {
                shown.add((DialogFragment) fragment);
            }
        }
        return shown;
    }

    private static int status(String examId) {
        for (JsonElement exam : backend.data().getAsJsonObject("exam_registration").getAsJsonArray("student1")) {
            if (examId.equals(exam.getAsJsonObject().get("id").getAsString())) {
                return exam.getAsJsonObject().getAsJsonObject("status").get("code").getAsInt();
            }
        }
        throw new AssertionError("no exam " + examId);
    }

    /**
     * Tab index 1 is My exams. Selecting it makes the screen load again, and the caller waits for
     * the given text.
     */
    private static View myExams(MainActivity main, View list, String shown) throws Exception {
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(1).select();
        return AreaSteps.shows(main, shown);
    }

    @Test
    public void registersAndDeregistersAnExam() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View list = AreaSteps.open(main, "Exam registration", "Mathematics 2 exam");
        assertEquals(List.of("All exams", "My exams", "Period 3", "Mathematics 2 exam", "Mathematics 2", "Period 3",
                "Programming 3 exam", "Programming 3", "Period 3", "Period 4", "Statistics resit", "Statistics",
                "Period 4", "English B1 exam", "English B1", "Period 4"), Screens.visibleTexts(list));

        View detail = openExam(main, list, "Mathematics 2 exam");
        assertEquals(List.of("Mathematics 2 exam", "Open for registration", "Course", "Mathematics 2", "Course code", "MAT2"),
                Screens.visibleTexts(detail).subList(0, 6));
        assertEquals(List.of("You are registered for this exam.", "OK"), pressAndConfirm(main, detail));
        assertEquals(3, status("EX-101"));

        // The wait for All exams returns the list once the overlay is closed. My exams is then
        // selected, and its load becomes the newest request.
        list = myExams(main, AreaSteps.shows(main, "All exams"), "Mathematics 2 exam");
        assertEquals("type=my_reg", "my_reg", backend.requests().get(backend.requests().size() - 1).query().get("type"));
        // the exams registered for or pending
        assertEquals(List.of("Period 3", "Mathematics 2 exam", "Programming 3 exam", "Period 4", "English B1 exam"),
                Screens.visibleTexts(list).stream().filter(t -> t.startsWith("Period") || t.endsWith("exam")).distinct().toList());

        // The same exam now opens with Registered as its state.
        detail = openExam(main, list, "Mathematics 2 exam");
        assertEquals(List.of("Mathematics 2 exam", "Registered"), Screens.visibleTexts(detail).subList(0, 2));
        assertEquals(List.of("You are deregistered for this exam.", "OK"), pressAndConfirm(main, detail));
        assertEquals(2, status("EX-101"));
        // After deregistering, the My exams list is reloaded without that exam.
        list = AreaSteps.shows(main, "Programming 3 exam");
        assertFalse(Screens.visibleTexts(list).contains("Mathematics 2 exam"));

        // registering again is refused, as the student has registered elsewhere meanwhile
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(0).select();
        // The detail is opened before the outside registration, so it still offers registering
        // when its button is pressed.
        detail = openExam(main, AreaSteps.shows(main, "Mathematics 2 exam"), "Mathematics 2 exam");
        registerElsewhere("EX-101");
        assertEquals(List.of("Registering for this exam failed. Please try again later.", "Close"),
                pressAndConfirm(main, detail));
        // Lists the writes to the exam-registration path, in order: the app's register, its
        // deregister and the outside register each got 204, then the app's second register got
        // 409.
        assertEquals(List.of(204, 204, 204, 409), backend.requests().stream()
                .filter(r -> r.path().equals("/explorer/exam-registration") && !r.method().equals("GET"))
                .map(BackendStandIn.RecordedRequest::status).toList());
    }

    private static void registerElsewhere(String examId) throws Exception {
        HttpClient http = HttpClient.newHttpClient();
        String base = "http://localhost:" + backend.port() + "/explorer/";
        // Basic authentication sends the Base64 of user:password, encoded here from UTF-8 bytes.
        String basic = Base64.getEncoder().encodeToString("student1:student1-pass".getBytes(StandardCharsets.UTF_8));
        HttpResponse<String> session = http.send(HttpRequest.newBuilder(URI.create(base + "session"))
                .header("Authorization", "Basic " + basic).POST(HttpRequest.BodyPublishers.ofString("{}")).build(),
                HttpResponse.BodyHandlers.ofString());
        String token = JsonParser.parseString(session.body()).getAsJsonObject().get("access_token").getAsString();
        HttpResponse<String> registered = http.send(HttpRequest.newBuilder(URI.create(base + "exam-registration"))
                .header("Authorization", "Bearer " + token)
                .POST(HttpRequest.BodyPublishers.ofString("[{\"id\": \"" + examId + "\"}]")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(204, registered.statusCode());
    }
}
