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

public class SmsSender {
    public static final String SENT_ACTION_SUFFIX = ".SMS_SENT";
    public static final String SMS_START_SENT_SUFFIX = ".SMS_START_SENT";
    public static final String MMS_START_SENT_SUFFIX = ".MMS_START_SENT";
    public static final String MMS_SENT_SUFFIX = ".MMS_SENT";
    public static final String MMS_RECEIVER_SUFFIX = ".MMS_RECEIVER";
    private static SmsSettings settings;

    public static void sendMessagesDelayed(final Activity activity, final Message message, final ArrayList<String> phoneNumbers, final long delay) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                    // Messages go out one number at a time, with a 5 s pause after SMS types 0 and
                    // 3 and 20 s after others, all on one background thread.
                    for (int i = 0; i < phoneNumbers.size(); i++) {
                        sendSingleMessage(activity, message, phoneNumbers.get(i));
                        if (message.getMessageType() == 0 || message.getMessageType() == 3) {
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

    private static void sendSingleMessage(final Activity activity, Message message, String number) {
        Intent intent = new Intent();
        if (message.getContentType() == 0) {
            intent.setAction(activity.getPackageName() + SMS_START_SENT_SUFFIX);
            ContentValues values = new ContentValues();
            values.put("address", number);
            values.put("body", message.getBody());
            values.put("date", "" + System.currentTimeMillis());
            values.put("read", 1);
            values.put("type", 4);
            // The message is first stored as type 4 so it appears in the provider before sending
            // finishes.
            activity.getContentResolver().insert(Uri.parse("content://sms/"), values);
            SmsManager smsManager = SmsManager.getDefault();
            PendingIntent sentPI = PendingIntent.getBroadcast(activity, 0,
                    new Intent(activity.getPackageName() + SENT_ACTION_SUFFIX), 0);
            // Bodies under 160 characters go as one SMS; longer ones are split, with a sent intent
            // only for the first part.
            if (message.getBody().length() < 160) {
                smsManager.sendTextMessage(number, null, message.getBody(), sentPI, null);
            } else {
                ArrayList<String> parts = smsManager.divideMessage(message.getBody());
                ArrayList<PendingIntent> listPending = new ArrayList<>();
                listPending.add(sentPI);
                smsManager.sendMultipartTextMessage(number, null, parts, listPending, null);
            }
        } else {
            settings = SmsSettings.load(activity);
            // With no MMSC known, APN settings are loaded asynchronously; this send still uses the
            // values read before that callback.
            if (TextUtils.isEmpty(settings.getMmsc())) {
                com.klinker.android.send_message.a_2.a(activity, new com.klinker.android.send_message.a_2.b_2() {
                    @Override
                    public void a() {
                        settings = SmsSettings.load(activity, true);
                    }
                });
            }
            com.klinker.android.send_message.d settings = new com.klinker.android.send_message.d();
            settings.a(SmsSender.settings.getMmsc());
            settings.b(SmsSender.settings.getProxy());
            settings.c(SmsSender.settings.getPort());
            settings.g(true);
            com.klinker.android.send_message.f manager = new com.klinker.android.send_message.f(activity, settings);
            com.klinker.android.send_message.c_2 newMessage = new com.klinker.android.send_message.c_2(message.getBody(), number);
            // Content type 1 sends data as a bitmap loaded from the path; other types pass the
            // data as-is.
            if (message.getContentType() == 1) {
                newMessage.b(BitmapUtils.loadBitmap(message.getData()));
            } else {
                newMessage.b(message.getData());
            }
            manager.a(newMessage, 0);
            intent.setAction(activity.getPackageName() + MMS_START_SENT_SUFFIX);
        }
        activity.sendBroadcast(intent);
    }
}
