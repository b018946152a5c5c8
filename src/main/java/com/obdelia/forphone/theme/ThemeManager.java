/*
 * Sets the shared theme path from stored preferences, makes sure that directory exists, then
 * starts a ThemeLoader 100 ms later that reports to the given listener. The fields are static, so
 * their values are shared across the app.
 */
package com.obdelia.forphone.theme;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;

import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.theme.json.AppMessageTheme;
import com.obdelia.forphone.util.FileHelper;

public class ThemeManager {
    public static AppMessageTheme theme = null;
    public static Typeface primaryTypeface, secondaryTypeface;

    /**
     * Set by init with a trailing slash, so ThemeLoader can append a file name directly.
     */
    public static String themePath;

    public static void init(final Context context, final ThemeLoader.ThemeListener listener) {

        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);

        themePath = preferenceStore.getPathTheme() + "/";
        FileHelper.ensureDirectory(context, themePath);

        // The Handler binds to the calling thread's Looper, so init must run on a thread that has
        // one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new ThemeLoader(context, listener).execute(new String[]{themePath});
            }
        }, 100);
    }

}
