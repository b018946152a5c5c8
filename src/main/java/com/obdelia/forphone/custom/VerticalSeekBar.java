/*
 * Width and height are swapped in the measure and size callbacks and the canvas is rotated for
 * drawing, so the horizontal SeekBar logic can run in a tall view. Touches are converted here
 * rather than passed to the base class. For that reason the listener is kept, so start and stop of
 * tracking can still be reported.
 */
package com.obdelia.forphone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar turned upright: drawn rotated by -90 degrees with 0 at the bottom, and a touch at
 * height y sets the progress that height stands for.
 */
public class VerticalSeekBar extends SeekBar {
    /**
     * A second reference to the listener, needed because onTouchEvent never calls the base touch
     * handling that would report start and stop.
     */
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class lays out the track and thumb as if horizontal, so it is given the height
        // as its width.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base class measured with the specs swapped; swapping its results back makes the view
        // tall.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree turn the drawing would sit above the view. Shifting it by the
        // height brings it back and puts 0 at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb is placed in onSizeChanged, so it is moved to the new progress here.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // getAction is not masked, so the events of a second finger match no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                // Height maps to progress from the top. With max 100 and height 400, a touch at
                // y=100 gives 100 - 25 = 75. A y outside the view gives a value past 0..max, which
                // setProgress clamps.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                break;
            case MotionEvent.ACTION_MOVE:
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                break;
            case MotionEvent.ACTION_UP:
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel both end the press and report stop tracking; a cancel keeps
                // the last progress.
                setPressed(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
        }
        return true;
    }
}
