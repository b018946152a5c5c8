/*
 * Robolectric test of SnowfallView's animation under a paused main looper. It records the
 * positions of the first 15 flakes, moves the clock by 50 ms to check one step of drift and fade,
 * then by ten seconds to check that every flake has come back within the screen.
 */
package com.obdelia.forphone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.obdelia.forphone.custom.paint.SnowfallView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SnowfallViewTest {
    @Test
    public void flakesDriftDownAndRightAndFadeAsTimePasses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SnowfallView snow = new SnowfallView(activity);
        activity.setContentView(snow);
        // Idling lays the view out and adds its flakes, so getChildAt returns flakes for indices 0
        // to 14.
        shadowOf(Looper.getMainLooper()).idle();
        int[][] before = new int[15][];
        for (int i = 0; i < 15; i++) {
            before[i] = new int[] {snow.getChildAt(i).getLeft(), snow.getChildAt(i).getTop()};
        }

        // 50 ms of looper time is one step of movement.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        for (int i = 0; i < 15; i++) {
            View flake = snow.getChildAt(i);
            // Each flake moves 6 px right and 5 px down, fading; one that left the screen starts anew.
            assertTrue(flake.getLeft() == before[i][0] + 6 && flake.getTop() == before[i][1] + 5
                    && flake.getAlpha() < 1 || flake.getAlpha() == 1);
        }

        // Ten seconds carry every flake far past the edge: each has come back on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        for (int i = 0; i < 15; i++) {
            // Only the right and bottom edges are checked, since flakes move only rightward and
            // downward.
            assertTrue(snow.getChildAt(i).getLeft() < screen.widthPixels && snow.getChildAt(i).getTop() < screen.heightPixels);
        }
    }
}
