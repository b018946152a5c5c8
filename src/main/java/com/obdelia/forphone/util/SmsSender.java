/*
 * Sends one message to several recipients from a background thread, as SMS through SmsManager or
 * as MMS through the klinker send_message library. Actions built from the package name plus the
 * suffix constants label the broadcasts sent around each send. On the MMS path the static settings
 * field is loaded, reloaded after APN setup on the UI thread when no MMSC is known, and then
 * copied into the library's Settings.
 */
package com.obdelia.forphone.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.obdelia.forphone.apn.SmsSettings;
import com.obdelia.forphone.model.Message;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class SmsSender {
    /**
     * Each suffix is appended to the package name to form a broadcast action, for example the
     * package name plus ".SMS_SENT" for the SMS sent intent.
     */
    public static final String SENT_ACTION_SUFFIX = ".SMS_SENT";
    public static final String SMS_START_SENT_SUFFIX = ".SMS_START_SENT";
    public static final String MMS_START_SENT_SUFFIX = ".MMS_START_SENT";
    public static final String MMS_SENT_SUFFIX = ".MMS_SENT";
    public static final String MMS_RECEIVER_SUFFIX = ".MMS_RECEIVER";
    private static SmsSettings settings;

    /**
     * Returns at once; a new thread waits delay ms, then sends to each number in list order. After
     * every send it pauses 5 s for types 0 and 3 or 20 s for the others, including after the last
     * number. An interrupt ends the loop and skips the remaining numbers.
     */
    public static void sendMessagesDelayed(final Activity activity, final Message message, final ArrayList<String> phoneNumbers, final long delay) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                    for (int i = 0; i < phoneNumbers.size(); i++) {
                        sendSingleMessage(activity, message, phoneNumbers.get(i));
                        if (message.getType() == 0 || message.getType() == 3) {
                            Thread.sleep(5000);
                        } else {
                            Thread.sleep(20000);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Must run off the main thread: the MMS path blocks on a latch that a runnable posted to the
     * UI thread releases, which would deadlock there. Only the worker thread in
     * sendMessagesDelayed calls it.
     */
    private static void sendSingleMessage(final Activity activity, Message message, String number) throws InterruptedException {
        Intent intent = new Intent();
        if (message.getType() == 0) {
            intent.setAction(activity.getPackageName() + SMS_START_SENT_SUFFIX);
            // The outgoing SMS is written to the SMS provider before sending, timestamped now and
            // marked read.
            ContentValues values = new ContentValues();
            values.put("address", number);
            values.put("body", message.getBody());
            values.put("date", "" + System.currentTimeMillis());
            values.put("read", 1);
            values.put("type", 4);
            activity.getContentResolver().insert(Uri.parse("content://sms/"), values);
            SmsManager smsManager = SmsManager.getDefault();
            // Request code 0 and no flags return the same PendingIntent on each call, so all SMS
            // sends report through one action; no delivery intent is requested.
            PendingIntent sentPI = PendingIntent.getBroadcast(activity, 0,
                    new Intent(activity.getPackageName() + SENT_ACTION_SUFFIX), 0);
            // A body that fits one SMS (160 GSM or 70 other characters) goes as one; longer ones
            // are split, with a sent intent only for the first part.
            ArrayList<String> parts = smsManager.divideMessage(message.getBody());
            if (parts.size() < 2) {
                smsManager.sendTextMessage(number, null, message.getBody(), sentPI, null);
            } else {
                ArrayList<PendingIntent> listPending = new ArrayList<>();
                listPending.add(sentPI);
                smsManager.sendMultipartTextMessage(number, null, parts, listPending, null);
            }
        } else {
            settings = SmsSettings.load(activity);
            // With no MMSC known, APN settings are loaded on the main thread (their toast and
            // chooser need it); this send waits for them.
            if (TextUtils.isEmpty(settings.getMmsc())) {
                final CountDownLatch apnsLoaded = new CountDownLatch(1);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        com.klinker.android.send_message.ApnUtils.initDefaultApns(activity, new com.klinker.android.send_message.ApnUtils.OnApnFinishedListener() {
                            @Override
                            public void onFinished() {
                                settings = SmsSettings.load(activity, true);
                                apnsLoaded.countDown();
                            }
                        });
                    }
                });
                // await has no timeout; the reload in onFinished happens before countDown, so this
                // thread sees the updated settings.
                apnsLoaded.await();
            }
            // This local shadows the static field, hence SmsSender.settings below for the loaded
            // values.
            com.klinker.android.send_message.Settings settings = new com.klinker.android.send_message.Settings();
            settings.setMmsc(SmsSender.settings.getMmsc());
            settings.setProxy(SmsSender.settings.getProxy());
            settings.setPort(SmsSender.settings.getPort());
            settings.setGroup(true);
            com.klinker.android.send_message.Transaction manager = new com.klinker.android.send_message.Transaction(activity, settings);
            manager.setExplicitBroadcastForSentMms(new Intent(activity.getPackageName() + MMS_SENT_SUFFIX));
            com.klinker.android.send_message.Message newMessage = new com.klinker.android.send_message.Message(message.getBody(), number);
            // Content type 1 sends data as a bitmap decoded from the bytes; other types pass the
            // data as-is.
            if (message.getType() == 1) {
                newMessage.setImage(BitmapUtils.decodeBitmap(message.getData()));
            } else {
                newMessage.setAudio(message.getData());
            }
            manager.sendNewMessage(newMessage, 0);
            intent.setAction(activity.getPackageName() + MMS_START_SENT_SUFFIX);
        }
        // The start-sent broadcast goes out after the send is handed off: SMS_START_SENT for type
        // 0, MMS_START_SENT otherwise.
        activity.sendBroadcast(intent);
    }
}
