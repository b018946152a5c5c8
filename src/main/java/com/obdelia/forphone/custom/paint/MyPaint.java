/*
 * Provides a finger-drawing canvas that records each touch point so the drawing can later be
 * replayed or erased with animation. paths and paints are parallel lists: onDraw strokes path i
 * with paint i, and a new pair is added whenever a stroke needs a new color. points keeps the
 * logical record of the drawing, with the position, color and flags of each point. replay and
 * animateErase rebuild paths from that record on a 20 ms Handler tick. A second finger clears
 * everything after 500 ms and shows a heart background.
 */
package com.obdelia.forphone.custom.paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obdelia.forphone.R;

import java.util.ArrayList;

public class MyPaint extends View implements View.OnTouchListener {
    public interface OnStrokeStartListener {
        public void onStrokeStart();
    }

    private boolean touchEnabled;
    /**
     * Indexes must stay aligned with paints; every add or remove is made on both lists.
     */
    private ArrayList<Path> paths;
    private ArrayList<Paint> paints;
    /**
     * Public so callers can save it and feed it back in with setArrPointPaint. clear does not
     * touch it, so a replay can redraw from it.
     */
    public ArrayList<PaintStroke> points;
    public int backgroundRes;
    private int currentColor;
    private boolean colorChanged;
    private boolean multiTouchActive;
    public OnStrokeStartListener strokeStartListener;

    public MyPaint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MyPaint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyPaint(Context context) {
        super(context);
        init();
    }

    private Paint createPaint(int color) {
        Paint p = new Paint();
        p.setColor(color);
        p.setStrokeWidth(5);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setFlags(Paint.ANTI_ALIAS_FLAG);

        return p;
    }

    private void init() {
        setBackgroundColor(Color.BLACK);
        touchEnabled = true;
        paths = new ArrayList<>();
        points = new ArrayList<>();
        paints = new ArrayList<>();
        setOnTouchListener(this);
    }

    public void clear() {
        paths.clear();
        paints.clear();
        invalidate();
    }

    private int playbackIndex;

    /**
     * Draws one recorded point every 20 ms. Index 0 or a point flagged newPaint opens a new path
     * and paint pair. A pen-down point moves to its position, and any other point draws a line
     * from the previous one. For example, a red down point, two moves, then a blue down point
     * flagged newPaint gives two paths: a red line through three points, and a blue path starting
     * at the fourth.
     */
    public void replay(int background, final OnPlaybackFinishedListener listener) {
        setBackground(background);

        clear();
        playbackIndex = 0;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playbackIndex < points.size()) {
                    if (playbackIndex == 0 || points.get(playbackIndex).newPaint) {
                        paints.add(createPaint(points.get(playbackIndex).color));
                        paths.add(new Path());
                    }

                    if (playbackIndex == 0 || points.get(playbackIndex).penDown) {
                        paths.get(paths.size() - 1).moveTo(points.get(playbackIndex).x, points.get(playbackIndex).y);
                    } else {
                        paths.get(paths.size() - 1).lineTo(points.get(playbackIndex).x, points.get(playbackIndex).y);
                    }
                    invalidate();

                    playbackIndex++;
                    handler.postDelayed(this, 20);
                } else {
                    // The runnable is not reposted on this branch, so the loop ends and the
                    // listener fires once.
                    handler.removeCallbacks(this);
                    listener.onPlaybackFinished();
                }
            }
        }, 20);
    }

    /**
     * On each 20 ms tick, redraws every remaining point and then drops the first one, so the
     * drawing vanishes from its start. When the record is empty, it clears the canvas and
     * setBackground(0) restores black.
     */
    public void animateErase() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (points.size() > 0) {
                    paths.clear();
                    // When the first point opened its own paint, that paint leaves with it, which
                    // keeps paints aligned with the paths rebuilt below.
                    if (points.get(0).newPaint) {
                        paints.remove(0);
                    }
                    for (int i = 0; i < points.size(); i++) {
                        if (i == 0 || points.get(i).newPaint) {
                            Path p = new Path();
                            p.moveTo(points.get(i).x, points.get(i).y);
                            paths.add(p);
                        } else if (points.get(i).penDown) {
                            paths.get(paths.size() - 1).moveTo(points.get(i).x, points.get(i).y);
                        } else {
                            paths.get(paths.size() - 1).lineTo(points.get(i).x, points.get(i).y);
                        }
                    }

                    invalidate();

                    points.remove(0);
                    handler.postDelayed(this, 20);
                } else {
                    paints.clear();
                    paths.clear();
                    invalidate();
                    setBackground(0);
                    handler.removeCallbacks(this);
                }
            }
        }, 20);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draws only as many pairs as paints holds, which relies on paths having at least that
        // many entries.
        if (paints.size() > 0) {
            for (int i = 0; i < paints.size(); i++) {
                canvas.drawPath(paths.get(i), paints.get(i));
            }
        }
    }

    /**
     * Returning true consumes the event, so this view keeps receiving the move and up events of
     * the gesture even while touch is disabled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchEnabled) {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    // strokeStartListener must be set before the first touch, because it is called
                    // here without a null check.
                    strokeStartListener.onStrokeStart();
                    // The first stroke on an empty canvas gets its starting pair in the current
                    // color.
                    if (paints.size() == 0) {
                        paths.add(new Path());
                        paints.add(createPaint(currentColor));
                    }
                    multiTouchActive = false;
                    boolean changeColor = false;
                    // A new pair is opened only if setColor was called and the color really
                    // differs from the last paint's color. Picking the same color again reuses the
                    // existing path.
                    if (colorChanged && paints.get(paints.size() - 1).getColor() != currentColor) {
                        colorChanged = false;
                        changeColor = true;
                        paths.add(new Path());
                        paints.add(createPaint(currentColor));
                    }
                    paths.get(paths.size() - 1).moveTo(x, y);

                    points.add(new PaintStroke(x, y, currentColor, changeColor, true));
                    break;

                // A second finger blocks drawing, and after 500 ms it wipes the paths, paints and
                // record and sets the heart background.
                case MotionEvent.ACTION_POINTER_DOWN:
                    multiTouchActive = true;
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            paths.clear();
                            paints.clear();
                            points.clear();
                            invalidate();
                            backgroundRes = R.drawable.ic_heart;
                            setBackgroundResource(R.drawable.ic_heart);
                            handler.removeCallbacks(this);
                        }
                    }, 500);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Moves are ignored while a second finger is down, and before any path exists.
                    if (!multiTouchActive && paths.size() > 0) {
                        paths.get(paths.size() - 1).lineTo(x, y);
                        points.add(new PaintStroke(x, y, currentColor, false, false));
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // After a finger lifts, a fresh pair makes the next stroke start a separate
                    // path. These pairs are not logged in points.
                    paths.add(new Path());
                    paints.add(createPaint(currentColor));
                    break;

                default:
                    break;
            }

            invalidate();
        }
        return true;
    }

    /**
     * Replaces the record with a copy of the list's entries; a null list simply empties it.
     */
    public void setArrPointPaint(ArrayList<PaintStroke> list) {
        points.clear();
        if (list != null) points.addAll(list);
    }


    /**
     * A resource id of 0 means no image, so the background falls back to black.
     */
    public void setBackground(int res) {
        backgroundRes = res;
        if (res != 0) {
            setBackgroundResource(res);
        } else {
            setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * On an empty canvas no flag is needed, because the first ACTION_DOWN creates its paint with
     * currentColor.
     */
    public void setColor(int color) {
        currentColor = color;
        if (paints.size() != 0) {
            colorChanged = true;
        }
    }

    public void setTouchActive(boolean active) {
        touchEnabled = active;
    }

    public interface OnPlaybackFinishedListener {
        public void onPlaybackFinished();
    }
}
