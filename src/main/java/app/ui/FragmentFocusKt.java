/*
 * Moves focus to the bottom navigation bar of a fragment's host activity; a detached fragment or a
 * layout without that view makes it do nothing.
 */
package app.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsazo.rocnijmegen.R;

public final class FragmentFocusKt {
    /**
     * Requests focus to the bottom navigation view of the fragment's activity.
     */
    public static void focusBottomNavigation(final Fragment fragment) {
        // getActivity returns null while the fragment is detached.
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            final BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
            if (nav != null) {
                nav.requestFocus();
            }
        }
    }
}
