/*
 * Static helpers for the messaging screens: loading bitmaps from assets, converting string lists
 * to and from JSON, and painting the system bars and the background from a theme. They also post
 * and clear a single new-message notification, check default-SMS status, permissions and mobile
 * data, and wake the screen. The notification helpers share state through PreferenceStore:
 * showNotification stores the thread id it posted for, and clearNotificationForThread cancels only
 * when that stored id matches. applyBackground reads ThemeManager's static theme, so that theme
 * must be set before it runs.
 */
package com.obdelia.forphone.util;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.support.v4.app.NotificationCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdelia.forphone.MainActivity;
import com.obdelia.forphone.R;
import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.model.Conversation;
import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.theme.ThemeManager;
import com.obdelia.forphone.theme.json.AppMessageTheme;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AppUtils {
    /**
     * Opens the asset at path, relative to the assets folder, and decodes it. Returns null when
     * the asset cannot be opened (the IOException is only printed) or when BitmapFactory cannot
     * decode the bytes.
     */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        AssetManager manager = context.getAssets();
        InputStream stream;
        Bitmap bitmap = null;
        try {
            stream = manager.open(path);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Serializes the list as a JSON array of strings; for example a list holding a and b becomes
     * ["a","b"], and fromJson reverses it.
     */
    public static String toJson(ArrayList<String> input) {
        com.google.gson.Gson serializer = new com.google.gson.Gson();
        return serializer.toJson(input);
    }

    public static ArrayList<String> fromJson(String input) {
        // The anonymous TypeToken subclass keeps the ArrayList<String> type argument at runtime,
        // which a plain class literal would lose to erasure, so Gson builds a list of strings.
        Type type = new com.google.gson.reflect.TypeToken<ArrayList<String>>(){}.getType();
        com.google.gson.Gson builder = new com.google.gson.Gson();
        return builder.fromJson(input, type);
    }

    public static void applyStatusBarTheme(Activity activity, AppMessageTheme theme) {
        Window window = activity.getWindow();
        // On API 21 and up the window paints the bars itself: the draw flag must be set and
        // translucent status cleared, or setStatusBarColor has no effect. color_noti must be a
        // string Color.parseColor accepts, otherwise it throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(theme.color_noti));
            window.setNavigationBarColor(Color.parseColor(theme.color_noti));
        } else {
            // Older versions have no bar color API, so the status bar is made translucent and the
            // tint library draws a colored view behind it. Because content then extends under the
            // bar, rl_main is padded down by the bar height; the activity's layout must contain
            // rl_main as a RelativeLayout.
            RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.rl_main);
            int result = 0;
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the platform dimension is absent, leaving the top
            // padding at 0.
            if (resourceId > 0) {
                result = activity.getResources().getDimensionPixelSize(resourceId);
            }
            layout.setPadding(0, result, 0, 0);

            window = activity.getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
            com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(Color.parseColor(theme.color_noti));
        }
    }

    /**
     * Cancels the new-message notification only if it was last posted for this thread; resetting
     * the stored id to -1 makes a repeat call for the same thread do nothing.
     */
    public static void clearNotificationForThread(Context context, long threadId) {
        if (PreferenceStore.getInstance(context).getNumberNotification() == threadId) {
            PreferenceStore.getInstance(context).setNumberNotification(-1);
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Same fixed id that showNotification posts with.
            notificationManager.cancel(12342);
        }
    }

    public static void applyBackground(Context context, ImageView imageView) {
        String bg = PreferenceStore.getInstance(context).getUriWallpaper();
        // the default bg.jpg is read from the assets
        boolean isCustomBg = false;
        // isCustomBg is decided from the preference value before any theme substitution: a value
        // containing "bg.jpg" selects the bundled asset, any other value, an empty one included, a
        // file path. Example: an empty preference gives isCustomBg true, so a theme bg_all path
        // substituted below is then read with BitmapUtils.loadBitmap.
        if (bg != null) {
            isCustomBg = !bg.contains("bg.jpg");
        }
        // A missing wallpaper preference reads as "", so bg is not null here.
        if (bg.isEmpty()) {
            if (!ThemeManager.theme.bg_all.isEmpty()) {
                bg = ThemeManager.themePath + ThemeManager.theme.bg_all;
            }
        }
        // The theme's bg_all decides the mode, not the preference: with no bg_all a gradient is
        // drawn and any wallpaper preference is ignored; with bg_all set the chosen image is
        // loaded and blurred.
        if (ThemeManager.theme.bg_all.isEmpty()) {
            // If neither bg_all nor color_start is set, the image view keeps whatever it showed
            // and only its alpha is updated.
            if (!ThemeManager.theme.color_start.isEmpty()) {
                int[] colors;
                if (ThemeManager.theme.color_center.isEmpty()) {
                    // Colors run from end to start, so the first gradient color is color_end;
                    // color_center adds a middle stop when present.
                    colors = new int[2];
                    colors[0] = Color.parseColor(ThemeManager.theme.color_end);
                    colors[1] = Color.parseColor(ThemeManager.theme.color_start);
                } else {
                    colors = new int[3];
                    colors[0] = Color.parseColor(ThemeManager.theme.color_end);
                    colors[1] = Color.parseColor(ThemeManager.theme.color_center);
                    colors[2] = Color.parseColor(ThemeManager.theme.color_start);
                }
                GradientDrawable.Orientation orientation;
                // rote_gradien picks the direction: "tlbr" and "trbl" give diagonals, and any
                // other value falls back to top to bottom.
                switch (ThemeManager.theme.rote_gradien) {
                    case "tlbr":
                        orientation = GradientDrawable.Orientation.TL_BR;
                        break;
                    case "trbl":
                        orientation = GradientDrawable.Orientation.TR_BL;
                        break;
                    default:
                        orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                        break;
                }
                GradientDrawable drawable = new GradientDrawable(orientation, colors);
                drawable.setShape(GradientDrawable.RECTANGLE);
                imageView.setImageDrawable(drawable);
            }
        } else {
            Bitmap bitmap;
            if (isCustomBg) {
                bitmap = BitmapUtils.loadBitmap(bg);
            } else {
                bitmap = AppUtils.loadAssetBitmap(context, bg);
            }
            // The bitmap, whether read from a file path or from assets, is blurred with radius 25
            // before it is shown.
            imageView.setImageBitmap(BitmapUtils.blur(context, bitmap, 25));
        }
        // The alpha from the preference applies in every branch, including when no image was set.
        imageView.setAlpha(PreferenceStore.getInstance(context).getAlphaBackground());
    }

    /**
     * Builds and posts one notification for an incoming message under the fixed id 12342, so each
     * call replaces the previous notification instead of adding another.
     */
    public static void showNotification(Context context, Message message, Conversation conversation) {
        Bitmap iconBitmap;
        // The large icon is the contact photo URI when present and readable; a null or empty
        // photo, or an IOException while loading it, falls back to ic_contact_dark.
        if (conversation.getPhoto() != null) {
            if (!conversation.getPhoto().isEmpty()) {
                try {
                    iconBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(),
                            Uri.parse(conversation.getPhoto()));
                } catch (IOException e) {
                    iconBitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.ic_contact_dark);
                }
            } else {
                iconBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_contact_dark);
            }
        } else {
            iconBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_contact_dark);
        }

        String title;

        // The title is the contact name, or the address when the name is null or empty.
        if (conversation.getName() != null) {
            if (conversation.getName().isEmpty()) {
                title = conversation.getAddress();
            } else {
                title = conversation.getName();
            }
        } else {
            title = conversation.getAddress();
        }

        // Types 0 and 3 show the message body; every other type shows a fixed text instead.
        String subTitle = message.getType() == 0 || message.getType() == 3 ?
                message.getBody() : "this is mms messenger";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.message)
                .setContentTitle(title)
                .setLargeIcon(iconBitmap)
                .setContentText(subTitle);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.setBigContentTitle(title);
        bigText.bigText(subTitle);
        builder.setStyle(bigText);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("thread_id", message.getThreadId());
        // NEW_TASK is needed because context need not be an Activity; CLEAR_TASK starts
        // MainActivity in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so tapping carries the thread id of the most recent message.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(12342, builder.build());
        // Stores the thread id, which clearNotificationForThread compares with.
        PreferenceStore.getInstance(context).setNumberNotification(conversation.getThreadId());
    }

    /**
     * When the app is not the default SMS app, this also starts the system dialog asking to make
     * it default, and returns false right away without waiting for the user's answer.
     */
    public static boolean isDefaultSmsApp(Context context) {
        String myPackageName = context.getPackageName();
        if (!myPackageName.equals(Telephony.Sms.getDefaultSmsPackage(context))) {
            Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, myPackageName);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Sorts the given list in place; for example ids 5, 12, 7 become 12, 7, 5. Long.compare gives
     * the sign without subtracting, so large ids cannot overflow.
     */
    public static void sortConversations(ArrayList<Conversation> list) {
        Collections.sort(list, new Comparator<Conversation>() {
            public int compare(Conversation conversation, Conversation conversation2) {
                // Thread ids are compared as numbers in descending order, newest thread first.
                return Long.compare(conversation2.getThreadId(), conversation.getThreadId());
            }
        });
    }

    /**
     * Only checks grants and never requests them, so callers must ask for any missing permission
     * themselves.
     */
    public static boolean hasRequiredPermissions(Context context) {
        // All six permissions must be granted.
        int hasReadSms = context.checkCallingOrSelfPermission(Manifest.permission.READ_SMS);
        int hasReadContacts = context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS);
        int hasReadPhoneState = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
        int hasReadStorage = context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasRecordAudio = context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO);
        int hasCallPhone = context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE);

        return hasReadSms == PackageManager.PERMISSION_GRANTED
                && hasReadContacts == PackageManager.PERMISSION_GRANTED
                && hasReadPhoneState == PackageManager.PERMISSION_GRANTED
                && hasReadStorage == PackageManager.PERMISSION_GRANTED
                && hasRecordAudio == PackageManager.PERMISSION_GRANTED
                && hasCallPhone == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the mobile data state through the hidden getMobileDataEnabled method by reflection.
     * getDeclaredMethod looks only at the runtime class itself, and any failure (method absent,
     * access refused, null result) leaves false, so false means off or unknown.
     */
    public static boolean isMobileDataEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobileDataEnabled = false; // Assume disabled
        try {
            Class cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean) method.invoke(cm);
        } catch (Exception e) {
            // Some problem accessible private API
        }
        return mobileDataEnabled;
    }

    public static void acquireWakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on. The lock is not kept
        // anywhere, so nothing else can release it early.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, "TAG");
        // The screen is woken for 10 s; the lock then releases itself.
        wl.acquire(10000);
    }
}
