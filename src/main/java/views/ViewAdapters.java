package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Binding adapters for plain views: visibility from a boolean, a faded visibility change and a
 * height in pixels.
 */
public final class ViewAdapters {
    private ViewAdapters() {
    }

    /** Shows the view when visible is true; otherwise the view is GONE and takes no space. */
    public static void setVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Fades the view in or out over the platform's short animation time. A hidden view ends up
     * INVISIBLE when keepSpace is true (it keeps its place in the layout), else GONE. A view that
     * already has the wanted state is left as it is.
     */
    public static void setVisibleAnimated(View view, boolean visible, boolean keepSpace) {
        int hiddenState = keepSpace ? View.INVISIBLE : View.GONE;
        long duration = view.getResources().getInteger(android.R.integer.config_shortAnimTime);
        view.animate().cancel();
        if (visible) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0.0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1.0f).setDuration(duration).start();
        } else if (view.getVisibility() == View.VISIBLE) {
            // The end action runs only when the fade finishes, so a show that cancels the fade
            // keeps the view visible.
            view.animate().alpha(0.0f).setDuration(duration).withEndAction(() -> view.setVisibility(hiddenState)).start();
        } else {
            view.setVisibility(hiddenState);
        }
    }

    /** Sets the view's layout height in pixels. */
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }
}
