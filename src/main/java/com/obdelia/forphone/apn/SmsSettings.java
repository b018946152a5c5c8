package com.obdelia.forphone.apn;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.text.TextUtils;

/**
 * MMSC, proxy and port of the APN that MMS go out through, kept in the app's default preferences
 * under the keys android-smsmms's ApnUtils writes when an APN is picked.
 */
public class SmsSettings {
    private String mmsc;
    private String proxy;
    private String port;

    public static SmsSettings load(Context context) {
        // Reads only the values kept in preferences; the system APN is not queried.
        return load(context, false);
    }

    /**
     * With fromSystem, the phone's preferred APN is read first and, when it names an MMSC, kept.
     * Since API 17 only system apps may read it; otherwise the values kept before stay.
     */
    public static SmsSettings load(Context context, boolean fromSystem) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (fromSystem) {
            try {
                Cursor cursor = context.getContentResolver().query(
                        Uri.withAppendedPath(Telephony.Carriers.CONTENT_URI, "preferapn"),
                        new String[]{Telephony.Carriers.MMSC, Telephony.Carriers.MMSPROXY, Telephony.Carriers.MMSPORT},
                        null, null, null);
                if (cursor != null) {
                    // An APN with no MMSC is skipped, so the saved values are not overwritten with
                    // empty ones.
                    if (cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                        prefs.edit().putString("mmsc_url", cursor.getString(0))
                                .putString("mms_proxy", cursor.getString(1))
                                .putString("mms_port", cursor.getString(2)).apply();
                    }
                    cursor.close();
                }
            } catch (SecurityException e) {
                // A refused read leaves the earlier saved values in place.
                e.printStackTrace();
            }
        }
        SmsSettings settings = new SmsSettings();
        // A missing key gives an empty string, not null.
        settings.mmsc = prefs.getString("mmsc_url", "");
        settings.proxy = prefs.getString("mms_proxy", "");
        settings.port = prefs.getString("mms_port", "");
        return settings;
    }

    public String getMmsc() {
        return mmsc;
    }

    public String getProxy() {
        return proxy;
    }

    public String getPort() {
        return port;
    }
}
