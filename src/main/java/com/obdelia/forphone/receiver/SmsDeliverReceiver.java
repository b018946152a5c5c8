/*
 * Joins the parts of one incoming SMS into a single body and inserts it as unread into the
 * device's SMS inbox. It then reads the stored row back and saves it to the app's store. Sound and
 * vibration follow the preferences but are skipped when the sender matches a silenced number. The
 * service is started for every message, silenced or not.
 */
package com.obdelia.forphone.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;

import com.obdelia.forphone.constants.AppConstants;
import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.service.ServiceMessage;
import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.util.MessageQuery;
import com.obdelia.forphone.util.RingtonePlayer;

import java.util.ArrayList;

/**
 * Takes each incoming SMS as the default SMS app: stores it in the device's store and the app's,
 * plays the chosen sound and vibrates as set unless the sender is silenced, then starts
 * ServiceMessage for the notification and the popup.
 */
public class SmsDeliverReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // All parts in one delivery belong to one message, so the first part's sender stands for
        // every part.
        String address = parts[0].getOriginatingAddress();
        String body = "";
        for (SmsMessage part : parts) {
            // Bodies are joined in the order the parts appear in the intent.
            body += part.getMessageBody();
        }
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", System.currentTimeMillis());
        values.put("read", 0);
        Uri uri = context.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
        // Reading back by the id the insert returned gives the stored row. That Message goes to
        // the app store, and its id goes to the service.
        Message message = MessageQuery.findSms(context, "_id = ?", new String[] {uri.getLastPathSegment()}, null);
        // 0 is passed here, where MessageSentReceiver passes 1 for outgoing messages.
        MessageQuery.saveToApp(context, message, 0);

        PreferenceStore preferences = PreferenceStore.getInstance(context);
        // Silencing only mutes sound and vibration; the message is still stored and the service
        // still started.
        if (!isSilenced(preferences.getSmsBlockList(), address)) {
            if (preferences.isEnableSound()) {
                new RingtonePlayer(null).play(context, preferences.getIdSound());
            }
            if (preferences.isEnableVibrate()) {
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            }
        }
        Intent service = new Intent(context, ServiceMessage.class);
        service.putExtra(AppConstants.KEY_SMS_ID, message.getId());
        context.startService(service);
    }

    private static boolean isSilenced(ArrayList<String> silenced, String address) {
        if (silenced != null) {
            for (String number : silenced) {
                // PhoneNumberUtils.compare matches loosely, so a number saved with or without a
                // country code or separators can still match the sender. The first match ends the
                // search.
                if (PhoneNumberUtils.compare(number, address)) {
                    return true;
                }
            }
        }
        // A null or empty list means no sender is silenced.
        return false;
    }
}
