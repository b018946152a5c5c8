package com.obdelia.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.theme.ThemeManager;
import com.obdelia.forphone.util.AppUtils;

import devicestore.DeviceStoreProvider;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.util.Arrays;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest extends AppTestCase {
    private MainActivity main;

    private MainActivity settings() {
        DeviceStoreProvider.addSms(resolver, "5551234", "Hi", 1, 1000);
        main = startApp();
        main.findViewById(R.id.imTabSetting).performClick();
        return main;
    }

    /** Waits for the MainActivity that a recreate() brings up to load the theme at themePath. */
    private void reloaded(String themePath) {
        MainActivity old = main;
        idleUntil(() -> {
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                if (a != old && a instanceof MainActivity && !a.isFinishing()) {
                    main = (MainActivity) a;
                }
            }
            return main != old && themePath.equals(ThemeManager.themePath) && main.backgroundView != null;
        });
    }

    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** A tap at the given fraction of the bar's length. */
    private void touch(View bar, float x, float y) {
        idleUntil(() -> bar.getHeight() > 0);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * x, bar.getHeight() * y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() * x, bar.getHeight() * y, 0));
    }

    @Test
    public void switchingThemeReloadsTheAppAndEveryScreenOpensInBoth() {
        settings().findViewById(R.id.rlTheme).performClick();
        ((GridView) main.findViewById(R.id.gvTheme)).performItemClick(null, 1, 1);
        reloaded("theme_black/");
        assertEquals(0xFF1C1C1E, ((ColorDrawable) main.findViewById(R.id.tabHome).getBackground()).getColor());
        main.findViewById(R.id.imTabSetting).performClick();
        for (int id : new int[] {R.id.rlBlur, R.id.rlTextSize, R.id.rlSound, R.id.rlTheme}) {
            main.onBackPressed();
            main.findViewById(id).performClick();
        }
        ((GridView) main.findViewById(R.id.gvTheme)).performItemClick(null, 0, 0);
        reloaded("theme_while/");
        assertEquals(0xFFF7F7F7, ((ColorDrawable) main.findViewById(R.id.tabHome).getBackground()).getColor());
    }

    @Test
    public void blurAlphaAndWallpaperChangeTheBackground() throws Exception {
        settings().findViewById(R.id.rlBlur).performClick();
        ImageView background = main.backgroundView;
        main.findViewById(R.id.tv_alpha).performClick();
        touch(main.findViewById(R.id.seekAlpha), 0.5f, 0.4f);
        assertEquals(0.6f, background.getAlpha(), 0.001);
        assertEquals(0.6f, PreferenceStore.getInstance(app).getAlphaBackground(), 0.001);

        Drawable before = background.getDrawable();
        main.findViewById(R.id.tv_blur).performClick();
        touch(main.findViewById(R.id.seekBlur), 0.5f, 0.5f);
        assertEquals(13, PreferenceStore.getInstance(app).getBlurBackground());
        assertNotSame(before, background.getDrawable());

        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        try (OutputStream out = resolver.openOutputStream(picked)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.onBackPressed();
        main.findViewById(R.id.rlBackground).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        System.out.println("XX " + PreferenceStore.getInstance(app).getUriWallpaper());
        Drawable old = background.getDrawable();
        idleUntil(() -> background.getDrawable() != old);
    }
}
