package com.obdelia.forphone.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.storage.realm.MessageRepository;
import com.obdelia.forphone.util.MessageQuery;
import com.obdelia.forphone.util.SmsSender;

/**
 * Follows SmsSender's broadcasts: a message handed to SmsManager or the MMS sender shows in its
 * thread at once as sending (box 4), and turns to sent (2) or failed (5) with its result.
 */
public class MessageSentReceiver extends BroadcastReceiver {
    /**
     * The selection argument for the device's SMS type column, where 4 is the box for messages
     * being sent.
     */
    private static final String[] OUTBOX = {"4"};

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.endsWith(SmsSender.SMS_START_SENT_SUFFIX)) {
            // The newest SMS still sending is the one SmsSender has just handed out.
            MessageQuery.saveToApp(context, MessageQuery.findSms(context, "type = ?", OUTBOX, "_id DESC"), 1);
        } else if (action.endsWith(SmsSender.MMS_START_SENT_SUFFIX)) {
            // Each Message returned for the latest sending MMS is saved to the app's store.
            for (Message part : MessageQuery.findLatestMms(context, 4)) {
                MessageQuery.saveToApp(context, part, 1);
            }
        } else {
            // An MMS's result names it (the MMS library adds its uri). SMS results come in the
            // order the messages went out, so the oldest SMS still sending is the one this is for.
            boolean mms = action.endsWith(SmsSender.MMS_SENT_SUFFIX);
            Uri uri = mms ? Uri.parse(intent.getStringExtra("content_uri")) : Uri.parse("content://sms/"
                    + MessageQuery.findSms(context, "type = ?", OUTBOX, "_id ASC").getId());
            // Any result other than RESULT_OK, whatever the error, marks the message failed.
            int box = getResultCode() == Activity.RESULT_OK ? 2 : 5;
            ContentValues values = new ContentValues();
            // The device keeps the box in msg_box for MMS and in type for SMS.
            values.put(mms ? "msg_box" : "type", box);
            context.getContentResolver().update(uri, values, null, null);
            MessageRepository repository = new MessageRepository();
            if (mms) {
                // The app's store keeps each MMS under its id plus MMS_ID_BASE.
                repository.setMmsStatus(ContentUris.parseId(uri) + MessageQuery.MMS_ID_BASE, box);
            } else {
                repository.setMessageStatus(ContentUris.parseId(uri), box);
            }
            repository.close();
        }
    }
}
