package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.rocnijmegen.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps of the More and settings tests: More and Settings opened as a student reaches them, a row
 * tapped by the text it shows, and the activity that a tap starts.
 */
final class SettingsSteps {
    private SettingsSteps() {
    }

    static MainActivity openMore() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        main.findViewById(R.id.More).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static MainActivity openSettings() throws Exception {
        MainActivity main = openMore();
        main.findViewById(R.id.more_menu_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.Settings, destination(main));
        return main;
    }

    /** Back to the screen before, as the back button goes. */
    static void back(MainActivity main) {
        main.navController.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int destination(MainActivity main) {
        return main.navController.getCurrentDestination().getId();
    }

    /** Taps the list row (or the view itself) that shows the text on the activity's screen. */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible TextView with this text, or null. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The intent of the activity started last, from the application or from the activity. */
    static Intent started(Activity activity) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null ? next : shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity that the intent names, as the system would. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }
}
