package widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.system.DimenUtils;

/**
 * Page dots under a horizontal list of pages: one dot per item, the dot of the first visible page in
 * the given colour and the others in a faded version of it. The list gets room for the dots below
 * its items.
 */
public final class PageIndicatorDecoration extends RecyclerView.ItemDecoration {
    private final int activeColor;

    private final int inactiveColor;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int indicatorHeight = DimenUtils.dpToPx(24);

    private final int dotRadius = DimenUtils.dpToPx(4);

    private final int dotSpacing = DimenUtils.dpToPx(8);

    public PageIndicatorDecoration(int color) {
        this.activeColor = color;
        // The same colour at about a third of its opacity.
        this.inactiveColor = Color.argb(Color.alpha(color) / 3, Color.red(color), Color.green(color), Color.blue(color));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = indicatorHeight;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;
        if (count == 0) {
            return;
        }
        int active = 0;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            active = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (active == RecyclerView.NO_POSITION) {
                active = layoutManager.findFirstVisibleItemPosition();
            }
        }
        float totalWidth = count * 2 * dotRadius + (count - 1) * dotSpacing;
        float x = (parent.getWidth() - totalWidth) / 2f + dotRadius;
        float y = parent.getHeight() - indicatorHeight / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == active ? activeColor : inactiveColor);
            canvas.drawCircle(x, y, dotRadius, paint);
            x += 2 * dotRadius + dotSpacing;
        }
    }
}
