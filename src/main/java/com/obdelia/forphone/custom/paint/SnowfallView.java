/*
 * Animates fifteen snowflake images drifting down and to the right across a RelativeLayout,
 * positioned by their left and top margins. Each constructor reads the display size, sizes the
 * parallel per-flake arrays, then calls initFlakes. initFlakes places each flake at a random spot
 * with a random tilt and starts the loop. The loop runs every 50 ms on a Handler: it moves each
 * flake, steps its alpha up or down, and respawns it at random once it passes the bottom or right
 * edge of the screen.
 */
package com.obdelia.forphone.custom.paint;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdelia.forphone.R;

import java.util.Random;

public class SnowfallView extends RelativeLayout {

    private ImageView[] flakes;
    private int [] tops;
    private int [] lefts;

    private Handler handler;
    private int angle;
    private float[] alphas;
    private RelativeLayout.LayoutParams[] layoutParams;
    private Random random;
    /**
     * Sized by a literal 15 rather than flakes.length, so it must change together with the flake
     * count in the constructors.
     */
    private boolean[] fadingIn = new boolean[15];
    private int screenWidth, screenHeight;

    public SnowfallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Bounds come from the whole display, not from this view's measured size.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        flakes = new ImageView[15];
        tops = new int[flakes.length];
        lefts = new int[flakes.length];
        alphas = new float[flakes.length];
        layoutParams = new LayoutParams[flakes.length];
        initFlakes(context);
    }

    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        flakes = new ImageView[15];
        tops = new int[flakes.length];
        lefts = new int[flakes.length];
        alphas = new float[flakes.length];
        layoutParams = new LayoutParams[flakes.length];
        initFlakes(context);
    }

    public SnowfallView(Context context) {
        super(context);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        flakes = new ImageView[15];
        tops = new int[flakes.length];
        lefts = new int[flakes.length];
        alphas = new float[flakes.length];
        layoutParams = new LayoutParams[flakes.length];
        initFlakes(context);
    }

    private void initFlakes(Context context) {
        handler = new Handler();
        random = new Random();
        for (int i = 0; i < flakes.length; i++) {
            alphas[i] = 1f;
            layoutParams[i] = new LayoutParams((int) getResources().getDimension(R.dimen.size_image), (int) getResources().getDimension(R.dimen.size_image));
            // nextInt(30) - 15 gives a tilt from -15 to 14 degrees.
            angle = random.nextInt(30) - 15;
            // The bound must be positive, so the screen must be larger than size_image in each
            // direction, or nextInt throws IllegalArgumentException.
            lefts[i] = random.nextInt((int) (screenWidth - getResources().getDimension(R.dimen.size_image)));
            tops[i] = random.nextInt((int) (screenHeight - getResources().getDimension(R.dimen.size_image)));
            flakes[i] = new ImageView(context);
            flakes[i].setImageResource(R.drawable.icon_snowflake);
            layoutParams[i].setMargins(lefts[i], tops[i], 0, 0);
            flakes[i].setLayoutParams(layoutParams[i]);
            flakes[i].setRotation(angle);
            addView(flakes[i]);
        }
        start();
    }

    private Runnable moveRunnable = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < flakes.length; i++) {
                // Each tick moves a flake 5 px down and 6 px right.
                tops[i] += 5;
                lefts[i] += 6;
                // Each flake has its own fade direction, flipped when its alpha reaches a bound.
                if (!fadingIn[i]) {
                    // A step of 0.02 takes about 50 ticks, roughly 2.5 s at 50 ms per tick, to
                    // fade from 1 to 0. Alpha can overshoot slightly past 0 or 1 before the
                    // direction flips.
                    alphas[i] -= 0.02;
                    if (alphas[i] <= 0) {
                        fadingIn[i] = true;
                    }
                } else {
                    alphas[i] += 0.02;
                    if (alphas[i] >= 1) {
                        fadingIn[i] = false;
                    }
                }

                // Once past either screen edge, the flake jumps to a new random spot at full
                // opacity and keeps its current fade direction.
                if (tops[i] >= screenHeight || lefts[i] >= screenWidth) {
                    tops[i] = random.nextInt((int) (screenHeight - getResources().getDimension(R.dimen.size_image)));
                    alphas[i] = 1f;
                    lefts[i] = random.nextInt((int) (screenWidth - getResources().getDimension(R.dimen.size_image)));
                    // Respawned flakes use a wider tilt range, -20 to 19 degrees, than the initial
                    // placement.
                    angle = random.nextInt(40) - 20;
                    flakes[i].setRotation(angle);
                }
                layoutParams[i].setMargins(lefts[i], tops[i], 0, 0);
                flakes[i].setAlpha(alphas[i]);
                flakes[i].setLayoutParams(layoutParams[i]);
            }

            // Reposting itself keeps the loop alive until stop removes it.
            handler.postDelayed(this, 50);
        }
    };

    public void start() {
        // Removing any pending run first means repeated calls still leave only one loop running.
        handler.removeCallbacks(moveRunnable);
        handler.post(moveRunnable);
    }

    public void stop() {
        handler.removeCallbacks(moveRunnable);
    }
}
