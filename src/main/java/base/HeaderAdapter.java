package base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the lists that scroll over a screen header: their first row is a transparent spacer, and
 * the screen passes the list's measured height through {@link #setHeaderHeight(int)} on every
 * layout. The last row can then be stretched so the content fills the list's height, which lets a
 * short list scroll fully over the header.
 */
public abstract class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int headerHeight;

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    protected int getHeaderHeight() {
        return headerHeight;
    }

    /**
     * Sizes a bound row: the last row is stretched, once it is laid out, by the space left between
     * its bottom and the list's height; any other row keeps its own height.
     */
    protected void sizeRow(View row, boolean isLastRow) {
        row.setMinimumHeight(0);
        if (!isLastRow) {
            return;
        }
        row.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                // Removed first: setMinimumHeight triggers another layout.
                v.removeOnLayoutChangeListener(this);
                int remaining = headerHeight - v.getBottom();
                if (remaining > 0) {
                    v.setMinimumHeight(v.getMeasuredHeight() + remaining);
                }
            }
        });
    }
}
