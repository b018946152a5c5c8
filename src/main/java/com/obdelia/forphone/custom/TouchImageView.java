package com.obdelia.forphone.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image and then zooms it with two fingers (1x to 5x, around the
 * fingers) and pans it with one finger while zoomed.
 */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * The zoom relative to the fitted image, kept in step with the scaling applied to matrix.
     */
    private float scale = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The result is clamped to 1..5 and turned back into the step to apply. At scale
                // 4, a gesture factor of 1.5 gives 6, which clamps to 5, so the step is 1.25.
                float factor = Math.max(1f, Math.min(5f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A new image starts fitted to the view again.
        setScaleType(ScaleType.FIT_CENTER);
        scale = 1f;
        super.setImageBitmap(bm);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScaleType() != ScaleType.MATRIX) {
            // Zooming starts from the fitted position.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
        scaleDetector.onTouchEvent(event);
        // Panning happens only with one finger, outside a pinch, and only while zoomed in. At 1x
        // the image stays fitted.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !scaleDetector.isInProgress() && scale > 1f) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // The last point is stored on every event, so the first move after a touch down or a pinch
        // pans from the finger's current place.
        lastX = event.getX();
        lastY = event.getY();
        // Every event is consumed, so the gesture detector sees the whole sequence.
        return true;
    }
}
