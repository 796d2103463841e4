/*
 * Checks the full student card on unchanged sample data, and provides two helpers that the
 * trimmed-data test also calls. showTab selects a tab and runs the main looper, so the returned
 * texts belong to the new tab. barcode reads the pixels of a shown ImageView's bitmap and lets
 * ZXing decode them, so the test checks the encoded value rather than the picture. The single test
 * waits for two cards, then walks tabs 1 to 3 in order on the same screen.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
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

/**
 * The student card (More, Student card): the card's face with the photo, birth date and barcode
 * that the served config turns on, a card per study programme and the tabs that the config
 * enables, from GET user and GET user/cards/library-card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StudentCardTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // An empty lambda serves the "student-card" data unchanged.
        backend = TestBackend.startQuiet("student-card", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Selects the tab as a tap does and gives the screen's texts. */
    static List<String> showTab(View screen, int index) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(index).select();
        // Running the main looper's pending tasks lets the tab change take effect before the texts
        // are collected. Without it, the previous tab's texts could be read.
        shadowOf(Looper.getMainLooper()).idle();
        return Screens.visibleTexts(screen);
    }

    /** The text that the shown barcode image reads as, decoded with ZXing. */
    static String barcode(View screen, int id) throws Exception {
        ImageView image = screen.findViewById(id);
        // A hidden barcode fails here with a clear assertion instead of a later decoding error.
        assertEquals(View.VISIBLE, image.getVisibility());
        // The cast requires the view to hold a BitmapDrawable; any other drawable throws
        // ClassCastException.
        Bitmap bars = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // One ARGB int per pixel: a 300 by 100 bitmap fills 30000 entries. They are read row by
        // row, with the width as stride.
        int[] pixels = new int[bars.getWidth() * bars.getHeight()];
        bars.getPixels(pixels, 0, bars.getWidth(), 0, 0, bars.getWidth(), bars.getHeight());
        // HybridBinarizer turns luminance into black and white, and MultiFormatReader tries each
        // format it supports. If no code is found it throws NotFoundException, which fails the
        // test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bars.getWidth(), bars.getHeight(), pixels)))).getText();
    }

    @Test
    public void showsTheCardsPerProgrammeAndSwitchesTabs() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View screen = MoreEntry.open(main, "Student card").requireView();
        RecyclerView cards = screen.findViewById(R.id.rv_student_cards);
        // Two adapter items, one per study programme in the sample data, show that the user data
        // has loaded.
        TestBackend.idleUntil(() -> cards.getAdapter().getItemCount() == 2);

        List<String> card = Screens.visibleTexts(screen);
        // NATIVE graphics gives bitmaps real pixels, which both this screenshot and the ZXing
        // decoding depend on.
        Screens.writePng(main, "student_card");
        assertTrue(card.containsAll(List.of("Student card", "Info", "Internship", "Library card", "Student One",
                "Student number: 100234", "Date of birth: 14-03-2004",
                "Programme code", "25604", "From 01-08-2025 until 31-07-2026", "Class", "SD4A",
                "This card shows your enrollment in this study programme.")));
        assertFalse("an empty learning track is hidden as the config asks", card.contains("Learning track"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.student_card_photo).getVisibility());
        // The card's barcode encodes the same student number shown in its text.
        assertEquals("100234", barcode(screen, R.id.student_card_barcode));
        List<String> info = showTab(screen, 1);
        assertTrue(info.containsAll(List.of("student1@example.org", "0612345678")));
        // The name from the card's face must be gone from the Info tab's texts, which shows that
        // the tab switch replaced the face.
        assertFalse(info.contains("Student One"));
        assertTrue(showTab(screen, 2).containsAll(List.of("Example Software B.V.", "Nijmegen")));
        assertTrue(showTab(screen, 3).containsAll(List.of("Borrower ID: B-100234", "Barcode: 2100234")));
        // The library barcode decodes to the same value as the "Barcode:" line on tab 3.
        assertEquals("2100234", barcode(screen, R.id.library_card_barcode_image));
        // The library card comes from a request of its own, found in the backend's request log by
        // path.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals("/explorer/user/cards/library-card")));
    }
}
