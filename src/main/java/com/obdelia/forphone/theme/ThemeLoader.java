/*
 * Reads the theme JSON from the app's assets off the main thread and passes the parsed
 * AppMessageTheme to a ThemeListener. doInBackground forwards to loadTheme, and onPostExecute
 * hands the result to notifyListener on the main thread. The asset path is built from
 * ThemeManager.themePath, so ThemeManager.init must set it before execute runs.
 */
package com.obdelia.forphone.theme;

import android.content.Context;
import android.os.AsyncTask;

import com.obdelia.forphone.theme.json.AppMessageTheme;
import com.obdelia.forphone.util.FileHelper;
import com.google.gson.Gson;

import java.io.InputStream;

public class ThemeLoader extends AsyncTask {


    Context context;

    private ThemeListener listener;

    public ThemeLoader(Context context, ThemeListener listener){
        this.context = context;
        this.listener = listener;
    }

    // Do the long-running work in here
    protected AppMessageTheme loadTheme(String... urls) {
        AppMessageTheme appTheme = null;
        try {
            // The file name is fixed and the prefix comes from ThemeManager.themePath, which init
            // sets with a trailing slash.
            InputStream stream = context.getAssets().open(ThemeManager.themePath + "json_style_imesseger.txt");
            String json = FileHelper.readStream(stream);
            appTheme = new Gson().fromJson(json,AppMessageTheme.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appTheme;
    }

    protected void notifyListener(AppMessageTheme appTheme) {
        super.onPostExecute(appTheme);
        listener.onThemeLoaded(appTheme);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The cast works only when execute is given a String[], which is what ThemeManager passes.
        return loadTheme((String [])objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyListener((AppMessageTheme)o);
    }

    public interface ThemeListener {
        void onThemeLoaded(AppMessageTheme theme);
    }

}
