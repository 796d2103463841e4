package app.system;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;

/**
 * Helpers for views: system bar sizes and insets, the soft keyboard, toasts, progress bars,
 * pull-to-refresh layouts and list placeholders.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The height of the status bar in pixels, 0 where the system has none. */
    public static int getStatusBarHeight() {
        return systemDimension("status_bar_height");
    }

    /** The height of the navigation bar in pixels, 0 where the system has none. */
    public static int getNavigationBarHeight() {
        return systemDimension("navigation_bar_height");
    }

    private static int systemDimension(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Colours the spinning progress bar with the screen's icon colour. */
    public static void tintProgressBar(ProgressBar progressBar, int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    /** Gives the pull-to-refresh spinner the theme's accent colour. */
    public static void setupSwipeRefresh(SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(themeColor(layout.getContext(), android.R.attr.colorAccent));
    }

    /** Gives the pull-to-refresh circle the background colour of the activity's theme (light or dark). */
    public static void toggleRefreshCircleColor(SwipeRefreshLayout layout, Activity activity) {
        Context context = activity != null ? activity : layout.getContext();
        layout.setProgressBackgroundColorSchemeColor(themeColor(context, android.R.attr.colorBackground));
    }

    private static int themeColor(Context context, int attribute) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attribute, value, true);
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    /** Moves the view's content below the status bar by adding its height to the top padding. */
    public static void applyStatusBarPadding(View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Keeps the view's content clear of the system bars of the activity's window: the bars'
     * insets are added to the view's own top and bottom padding whenever the window hands them out.
     */
    public static void applyInsetPadding(View view, Activity activity) {
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(left, top + bars.top, right, bottom + bars.bottom);
            return insets;
        });
        if (activity != null) {
            ViewCompat.requestApplyInsets(activity.getWindow().getDecorView());
        }
    }

    /** Touching the view (outside the text fields that take the touch) hides the soft keyboard. */
    public static void hideKeyboardOnTouch(View view, Activity activity) {
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard(activity);
            }
            return false;
        });
    }

    /** The keyboard's search key closes the keyboard; the typed text stays. */
    public static void setupSearchInput(TextView input) {
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            v.clearFocus();
            return true;
        });
    }

    /**
     * Shows the placeholder while the screen's placeholder type asks for one and hides it for
     * DONT_SHOW (or no type yet), for as long as the view's lifecycle owner (the fragment's view)
     * lives.
     */
    public static void bindPlaceholder(View placeholder, LiveData<PlaceholderType> type) {
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(placeholder);
        type.observe(owner, value -> placeholder.setVisibility(
                value == null || value == PlaceholderType.DONT_SHOW ? View.GONE : View.VISIBLE));
    }
}
