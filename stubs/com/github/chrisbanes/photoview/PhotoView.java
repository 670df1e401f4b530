// Stand-in for the PhotoView library (not served here): an ImageView that a pinch scales while it
// is zoomable.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector detector;
    private boolean zoomable = true;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The view itself is scaled here, capped at 4, whereas the library zooms through
                // its image matrix with a default maximum of 3.
                float scale = Math.max(1f, Math.min(getScaleX() * d.getScaleFactor(), MAX_SCALE));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return zoomable ? detector.onTouchEvent(event) : super.onTouchEvent(event);
    }
}
