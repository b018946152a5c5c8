/*
 * Tests of the settings pages driven through MainActivity: theme switching with its activity
 * recreate, blur and alpha of the background, wallpaper picking, text size, notification sound,
 * sound and vibrate switches, reset to defaults, and the theme gradient drawn by
 * AppUtils.applyBackground. settings() seeds one thread and opens Settings. Theme changes recreate
 * the activity, so reloaded() swaps the shared main field for the new instance before the test
 * goes on. touch() turns fractions of a view's size into a tap, and image() reads the resource id
 * behind an ImageView.
 */
package com.obdelia.forphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.theme.ThemeManager;
import com.obdelia.forphone.theme.json.AppMessageTheme;
import com.obdelia.forphone.util.AppUtils;

import devicestore.DeviceStoreProvider;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.OutputStream;

public class SettingsJobsTest extends AppTestCase {
    /**
     * Holds the current MainActivity; reloaded() replaces it after a recreate, so tests read main
     * again after any theme change.
     */
    private MainActivity main;

    private PreferenceStore prefs() {
        return PreferenceStore.getInstance(app);
    }

    /** Starts the app with one thread and opens Settings from the home header. */
    private MainActivity settings() {
        // One thread, so the home list and thread screens have content to open after a theme
        // switch.
        DeviceStoreProvider.addSms(resolver, "5551234", "Hi", 1, 1000);
        main = startApp();
        main.findViewById(R.id.imTabSetting).performClick();
        return main;
    }

    /** Waits for the MainActivity that a recreate() brings up to load the theme at themePath. */
    private void reloaded(String themePath) {
        MainActivity old = main;
        // Scans the resumed activities on each check, because the recreated instance shows up only
        // after the looper runs.
        idleUntil(() -> {
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                if (a != old && a instanceof MainActivity && !a.isFinishing()) {
                    main = (MainActivity) a;
                }
            }
            // The wait ends only when three things hold: a new instance has been found, the global
            // theme path matches the expected folder, and the new instance has built its
            // background view.
            return main != old && themePath.equals(ThemeManager.themePath) && main.backgroundView != null;
        });
    }

    private static int image(View view) {
        // The shadow keeps the resource id a drawable was inflated from, which lets the tests tell
        // the switch and play icons apart.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** A finger put down and lifted at the given fractions of the view's width and height. */
    private static void touch(View bar, float x, float y) {
        // Before layout the view is 0 by 0 and every tap would land at its corner, so the helper
        // waits for a height.
        idleUntil(() -> bar.getHeight() > 0);
        // Down and up at the same point form a tap; for example x = 0.5 and y = 0.4 on a 100 by
        // 200 bar hit (50, 80).
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * x, bar.getHeight() * y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() * x, bar.getHeight() * y, 0));
    }

    @Test
    public void switchingThemeReloadsTheAppAndEveryScreenOpensInBoth() {
        settings().findViewById(R.id.rlTheme).performClick();
        ((GridView) main.findViewById(R.id.gvTheme)).performItemClick(null, 1, 1);
        reloaded("theme_black/");
        assertEquals(0xFF1C1C1E, ((ColorDrawable) main.findViewById(R.id.tabHome).getBackground()).getColor());
        ((ListView) main.findViewById(R.id.lvFragmentHome)).performItemClick(null, 1, 0);
        main.findViewById(R.id.imTabContentInfo).performClick();
        // The first back leaves the contact info page and the second leaves the thread.
        main.onBackPressed();
        main.onBackPressed();
        main.findViewById(R.id.imTabNewSms).performClick();
        main.onBackPressed();
        main.findViewById(R.id.imTabSetting).performClick();
        // Each settings page is opened and left in the black theme, so a page that fails to
        // inflate under it fails the test.
        for (int id : new int[] {R.id.rlBlur, R.id.rlTextSize, R.id.rlSound, R.id.rlTheme}) {
            main.findViewById(id).performClick();
            main.onBackPressed();
        }
        main.findViewById(R.id.rlTheme).performClick();
        ((GridView) main.findViewById(R.id.gvTheme)).performItemClick(null, 0, 0);
        // Position 0 returns to the theme stored under "theme_while/", whose header colour is
        // checked next.
        reloaded("theme_while/");
        assertEquals(0xFFF7F7F7, ((ColorDrawable) main.findViewById(R.id.tabHome).getBackground()).getColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void blurAlphaAndWallpaperChangeTheBackground() throws Exception {
        // The blur level is preset so the later tap can be checked against a known level.
        prefs().setBlurBackground(12);
        settings().findViewById(R.id.rlBlur).performClick();
        ImageView background = main.backgroundView;
        main.findViewById(R.id.tv_alpha).performClick();
        // The alpha bar runs bottom to top: a tap 40% down from the top gives 1 - 0.4 = 0.6.
        touch(main.findViewById(R.id.seekAlpha), 0.5f, 0.4f);
        assertEquals(0.6f, background.getAlpha(), 0.001);
        assertEquals(0.6f, prefs().getAlphaBackground(), 0.001);

        main.findViewById(R.id.tv_blur).performClick();
        // A tap on the blur bar where it stands keeps the level, whatever the alpha bar holds.
        SeekBar blur = main.findViewById(R.id.seekBlur);
        // The y fraction (max - progress + 0.5) / max is the middle of the step the bar now holds,
        // counted from the top, so with progress 12 the tap should leave the level at 12.
        touch(blur, 0.5f, (blur.getMax() - blur.getProgress() + 0.5f) / blur.getMax());
        assertEquals(12, prefs().getBlurBackground());
        Drawable before = background.getDrawable();
        // A tap at mid-height lands one step above the stored 12, and the level becomes 13.
        touch(blur, 0.5f, 0.5f);
        assertEquals(13, prefs().getBlurBackground());
        // A new blur level builds a new bitmap and does not change the old drawable in place.
        assertNotSame(before, background.getDrawable());
        // The blurred bitmap is 90 pixels wide.
        assertEquals(90, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());

        // A real 40 by 60 PNG is written to MediaStore so that the second pick below has an image
        // to copy.
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        try (OutputStream out = resolver.openOutputStream(picked)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.onBackPressed();
        main.findViewById(R.id.rlBackground).performClick();
        // The background row starts an ACTION_PICK for a result, and that same intent is answered
        // twice below.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A pick that names no image leaves no wallpaper path.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 9999)));
        assertEquals("", prefs().getUriWallpaper());
        Drawable old = background.getDrawable();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The chosen image is copied into a file whose path is saved, and the file must not be
        // empty.
        assertTrue(new File(prefs().getUriWallpaper()).length() > 0);
        // The new wallpaper reaches the background view later, so the test waits for its drawable
        // to change.
        idleUntil(() -> background.getDrawable() != old);
    }

    @Test
    public void textSizeShowsInBubblesAndAChosenSoundIsSavedAndPlayed() {
        settings().findViewById(R.id.rlTextSize).performClick();
        // A tap at the right end of the size bar sets text size 19.
        touch(main.findViewById(R.id.seekSize), 1, 0.5f);
        assertEquals(19, prefs().getTextSize());
        // The preview shows the size in sp, so 19 sp is turned into pixels with the screen's
        // metrics before the compare.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19, app.getResources().getDisplayMetrics());
        assertEquals(size, ((TextView) main.findViewById(R.id.tvTextSize)).getTextSize(), 0.1);

        main.onBackPressed();
        main.findViewById(R.id.rlSound).performClick();
        ListView sounds = main.findViewById(R.id.lvSound);
        idleUntil(() -> sounds.getChildCount() > 2);
        // Row 1 of the sound list is the bird sound; choosing it stores its raw resource id.
        sounds.performItemClick(sounds.getChildAt(1), 1, 1);
        assertEquals(R.raw.bird, prefs().getIdSound());
        // A stated 1000 ms length lets the shadow player reach the end, so the icon can flip back
        // to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        sounds.getChildAt(1).findViewById(R.id.imPlay).performClick();
        // The choose mark moves to row 1 and is hidden on row 0, so only one sound is marked at a
        // time.
        idleUntil(() -> sounds.getChildAt(1).findViewById(R.id.imChooseSound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sounds.getChildAt(0).findViewById(R.id.imChooseSound).getVisibility());
        // While the sound plays the button shows pause, and it shows play again once the sound
        // ends.
        assertEquals(R.drawable.pause, image(sounds.getChildAt(1).findViewById(R.id.imPlay)));
        idleUntil(() -> image(sounds.getChildAt(1).findViewById(R.id.imPlay)) == R.drawable.play);

        // Two backs leave the sound page and then Settings, so the home list is on screen again.
        main.onBackPressed();
        main.onBackPressed();
        ((ListView) main.findViewById(R.id.lvFragmentHome)).performItemClick(null, 1, 0);
        ListView bubbles = main.findViewById(R.id.lvContent);
        idleUntil(() -> bubbles.getChildCount() > 0);
        // The chosen size carries over into the thread's message bubbles, not just the settings
        // preview.
        assertEquals(size, ((TextView) bubbles.getChildAt(0).findViewById(R.id.tv_item_message_sms)).getTextSize(), 0.1);
    }

    @Test
    public void soundAndVibrateSwitchesAndResetRestoresTheDefaults() {
        // The test switches to the black theme first so that reset has a theme to undo.
        settings().findViewById(R.id.rlTheme).performClick();
        ((GridView) main.findViewById(R.id.gvTheme)).performItemClick(null, 1, 1);
        reloaded("theme_black/");
        main.findViewById(R.id.imTabSetting).performClick();
        main.findViewById(R.id.imEnableSound).performClick();
        main.findViewById(R.id.imEnableVibrate).performClick();
        assertFalse(prefs().isEnableSound() || prefs().isEnableVibrate());
        assertEquals(R.drawable.switch_off, image(main.findViewById(R.id.imEnableSound)));
        assertEquals(R.drawable.switch_off, image(main.findViewById(R.id.imEnableVibrate)));
        // Alpha and sound are set straight in preferences so that reset must also restore values
        // the screens never touched.
        prefs().setAlphaBackground(0.3f);
        prefs().setIdSound(R.raw.bird);

        // Reset recreates the app in the "theme_while/" theme and turns both switches back on.
        main.findViewById(R.id.rlDefault).performClick();
        reloaded("theme_while/");
        main.findViewById(R.id.imTabSetting).performClick();
        assertEquals(R.drawable.switch_on, image(main.findViewById(R.id.imEnableSound)));
        assertEquals(R.drawable.switch_on, image(main.findViewById(R.id.imEnableVibrate)));
        // After reset the background is fully opaque (alpha 1) and the sound id is back to 0.
        assertEquals(1, main.backgroundView.getAlpha(), 0);
        assertEquals(0, prefs().getIdSound());
        assertEquals(0xFFF7F7F7, ((ColorDrawable) main.findViewById(R.id.tabHome).getBackground()).getColor());
    }

    @Test
    public void withoutABackgroundImageTheThemeGradientShows() {
        // The theme is set in ThemeManager directly, so applyBackground runs with no activity or
        // theme files.
        AppMessageTheme theme = ThemeManager.theme = new AppMessageTheme();
        // An empty bg_all means no background image, so the colour fields build a gradient.
        theme.bg_all = "";
        theme.color_start = "#FF0000";
        theme.color_center = "";
        theme.color_end = "#0000FF";
        theme.rote_gradien = "tlbr";
        prefs().setAlphaBackground(0.5f);
        ImageView view = new ImageView(app);
        AppUtils.applyBackground(app, view);
        GradientDrawable gradient = (GradientDrawable) view.getDrawable();
        // The colours come back end first: start red and end blue give {blue, red}.
        assertArrayEquals(new int[] {0xFF0000FF, 0xFFFF0000}, gradient.getColors());
        assertEquals(GradientDrawable.Orientation.TL_BR, gradient.getOrientation());
        assertEquals(0.5f, view.getAlpha(), 0);

        theme.color_center = "#00FF00";
        theme.rote_gradien = "trbl";
        AppUtils.applyBackground(app, view);
        gradient = (GradientDrawable) view.getDrawable();
        // A non-empty centre colour adds a middle stop, and the order still runs end, centre,
        // start.
        assertArrayEquals(new int[] {0xFF0000FF, 0xFF00FF00, 0xFFFF0000}, gradient.getColors());
        assertEquals(GradientDrawable.Orientation.TR_BL, gradient.getOrientation());

        theme.rote_gradien = "tb";
        AppUtils.applyBackground(app, view);
        // Each rotation code picks its own orientation: "tlbr" gives TL_BR, "trbl" gives TR_BL and
        // "tb" gives TOP_BOTTOM.
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, ((GradientDrawable) view.getDrawable()).getOrientation());

        theme.color_start = "";
        // The drawable is cleared first, so a gradient left over from before cannot pass the null
        // check.
        view.setImageDrawable(null);
        AppUtils.applyBackground(app, view);
        // With an empty start colour no gradient is set, and the view keeps no drawable.
        assertNull(view.getDrawable());
    }
}
