package app.campusmap;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the map image of a campus floor, loaded from its address, fitted into the view. The map
 * can be zoomed by pinching (between the fitted size and the maximum zoom), moved by dragging, and
 * a double tap fits it again. In dark mode the image's colours are inverted, so a plan drawn dark
 * on white shows light on dark.
 */
public class CampusMapView extends AppCompatImageView {
    /** Inverts red, green and blue and keeps alpha. */
    private static final float[] INVERT = {
            -1f, 0f, 0f, 0f, 255f,
            0f, -1f, 0f, 0f, 255f,
            0f, 0f, -1f, 0f, 255f,
            0f, 0f, 0f, 1f, 0f
    };

    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /** The zoom relative to the fitted image; 1 is fitted. */
    private float zoom = 1f;
    private float maxZoom = 3f;

    public CampusMapView(Context context) {
        this(context, null);
    }

    public CampusMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CampusMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newZoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInView();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                imageMatrix.postTranslate(-distanceX, -distanceY);
                keepInView();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitImage();
                return true;
            }
        });
    }

    /** The largest zoom, as a multiple of the fitted image. */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /** Starts showing the map image at the given address; {@link Request#show()} loads it. */
    public Request load(String address) {
        return new Request(address);
    }

    /** Removes the shown map and stops a load in progress. */
    public void clear() {
        Glide.with(this).clear(this);
        setImageDrawable(null);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor can set a drawable before the fields exist.
        if (imageMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (zoom > 1f) {
            // While zoomed in, the map keeps the drag instead of a scrolling parent.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /** Scales the image to fit the view, centred, at zoom 1. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        imageMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, getWidth(), getHeight());
            imageMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(imageMatrix);
    }

    /**
     * Moves the image back so it covers the view where it is larger than the view, and centres it
     * where it is smaller.
     */
    private void keepInView() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(bounds);
        float dx = offset(bounds.left, bounds.right, getWidth());
        float dy = offset(bounds.top, bounds.bottom, getHeight());
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    private static float offset(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0f;
    }

    /** One load of a map image into this view. */
    public final class Request {
        private final String address;
        private boolean darkMode;

        private Request(String address) {
            this.address = address;
        }

        /** Whether the image is shown with inverted colours, for the dark theme. */
        public Request setDarkMode(boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        /** Loads the image and shows it fitted into the view. */
        public void show() {
            setColorFilter(darkMode ? new ColorMatrixColorFilter(new ColorMatrix(INVERT)) : null);
            Glide.with(CampusMapView.this).load(address).into(CampusMapView.this);
        }
    }
}
