/*
 * Reads and writes app settings in one private SharedPreferences file named "preferences", reached
 * through a single lazily created instance. Each setter writes one key with apply(), which updates
 * the in-memory copy at once and writes to disk in the background, so a getter called right after
 * sees the new value. Each getter passes its own default for a missing key. The SMS block list is
 * kept as JSON text through AppUtils.
 */
package com.obdelia.forphone.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdelia.forphone.util.AppUtils;

import java.util.ArrayList;

public class PreferenceStore {

    /**
     * Bound once in the constructor; every getter and setter reads or writes this same file.
     */
    private SharedPreferences prefs;
    /**
     * Shared by all callers once getInstance has created it.
     */
    private static PreferenceStore instance;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * Only the Context from the first call is used to open the file. Later calls return the
     * existing instance and ignore their argument.
     */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public void setAlphaBackground(float alphaBackground) {
        // Each setter opens its own editor and applies a single key, so changing several settings
        // means several separate writes.
        prefs.edit().putFloat("alpha_background", alphaBackground).apply();
    }

    public float getAlphaBackground() {
        return prefs.getFloat("alpha_background", 1);
    }

    public void setBlurBackground(int blurBackground) {
        prefs.edit().putInt("blur_background", blurBackground).apply();
    }

    public int getBlurBackground() {
        return prefs.getInt("blur_background", 1);
    }

    public void setUserFirebase(String userFirebase) {
        prefs.edit().putString("user_firebase", userFirebase).apply();
    }

    public String getUserFirebase() {
        return prefs.getString("user_firebase", "");
    }

    public void setArrUserFirebase(String id) {
        prefs.edit().putString("arr_user_firebase", id).apply();
    }

    public String getArrUserFirebase() {
        return prefs.getString("arr_user_firebase", "");
    }

    public void setEnableSound(boolean enableSound) {
        prefs.edit().putBoolean("enable_sound", enableSound).apply();
    }

    public boolean isEnableSound() {
        return prefs.getBoolean("enable_sound", true);
    }

    public void setEnableVibrate(boolean enableVibrate) {
        prefs.edit().putBoolean("enable_vibrate", enableVibrate).apply();
    }

    public boolean isEnableVibrate() {
        return prefs.getBoolean("enable_vibrate", true);
    }

    public void setActivityRun(boolean isActivityRun) {
        prefs.edit().putBoolean("activity_run", isActivityRun).apply();
    }

    public boolean isActivityRun() {
        return prefs.getBoolean("activity_run", false);
    }

    public void setPassword(String password) {
        prefs.edit().putString("password", password).apply();
    }

    public String getPassword() {
        return prefs.getString("password", "");
    }

    public void setIdSound(int idSound) {
        prefs.edit().putInt("id_sound", idSound).apply();
    }

    public int getIdSound() {
        return prefs.getInt("id_sound", 0);
    }

    public void setPathTheme(String pathTheme) {
        prefs.edit().putString("path_theme", pathTheme).apply();
    }

    public String getPathTheme() {
        return prefs.getString("path_theme", "theme_while");
    }

    public void setLoginMessage(boolean loginMessage) {
        prefs.edit().putBoolean("login_message", loginMessage).apply();
    }

    public boolean isLoginMessage() {
        return prefs.getBoolean("login_message", true);
    }

    public void setSyncMessage(boolean syncMessage) {
        // Both the setter and the getter use the key "sysn_message". Changing the spelling in only
        // one of them would leave the stored value unreachable.
        prefs.edit().putBoolean("sysn_message", syncMessage).apply();
    }

    public boolean isSyncMessage() {
        return prefs.getBoolean("sysn_message", true);
    }

    public void setNameTheme(String nameTheme) {
        prefs.edit().putString("name_theme", nameTheme).apply();
    }

    public String getNameTheme() {
        return prefs.getString("name_theme", "theme_default");
    }

    /**
     * Stores the whole list as one JSON string, so each call replaces the previous list entirely.
     */
    public void setSmsBlockList(ArrayList<String> smsBlockList) {
        prefs.edit().putString("arr_sms_block", AppUtils.toJson(smsBlockList)).apply();
    }

    public ArrayList<String> getSmsBlockList() {
        // Parses the text that setSmsBlockList stored under "arr_sms_block". Both methods must
        // keep the same key and the same AppUtils format.
        return AppUtils.fromJson(prefs.getString("arr_sms_block", ""));
    }

    public void setEnablePass(boolean enablePass) {
        prefs.edit().putBoolean("enable_pass", enablePass).apply();
    }

    public boolean isEnablePass() {
        return prefs.getBoolean("enable_pass", false);
    }

    public void setChooseColor(int chooseColor) {
        prefs.edit().putInt("choose_color", chooseColor).apply();
    }

    public int getChooseColor() {
        return prefs.getInt("choose_color", 0);
    }

    public void setJsonArrColor(String jsonArrColor) {
        prefs.edit().putString("json_arr_color", jsonArrColor).apply();
    }

    public String getJsonArrColor() {
        return prefs.getString("json_arr_color", "");
    }

    public void setUriWallpaper(String uriWallpaper) {
        prefs.edit().putString("uri_wallpaper", uriWallpaper).apply();
    }

    public String getUriWallpaper() {
        return prefs.getString("uri_wallpaper", "");
    }

    public void setTextSize(int textSize) {
        prefs.edit().putInt("text_size", textSize).apply();
    }

    public int getTextSize() {
        return prefs.getInt("text_size", 15);
    }

    public void setNumberNotification(long isNumberNotification) {
        prefs.edit().putLong("number_notification", isNumberNotification).apply();
    }

    public long getNumberNotification() {
        // The -1 default is outside the range of counts, so callers can tell a key that was never
        // set apart from a stored 0.
        return prefs.getLong("number_notification", -1);
    }
}
