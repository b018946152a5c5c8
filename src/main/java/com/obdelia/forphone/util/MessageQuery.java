package com.obdelia.forphone.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.obdelia.forphone.model.Conversation;
import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.storage.realm.MessageRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads the device's message store and contacts through the standard content URIs, and applies
 * mark-read and delete to both the device's store and the app's.
 */
public class MessageQuery {

    private static final Uri SMS = Uri.parse("content://sms/");
    private static final Uri MMS = Uri.parse("content://mms/");
    private static final String[] SMS_COLUMNS = {"_id", "thread_id", "address", "body", "date", "type"};
    private static final String[] MMS_COLUMNS = {"_id", "thread_id", "date", "msg_box"};
    /**
     * The phone numbers SMS and MMS apart; in the app's store an MMS's id is the phone's plus this,
     * so that no SMS id and no draft id (a negated thread id) names it.
     */
    public static final long MMS_ID_BASE = 1L << 40;

    /**
     * One Conversation per thread, newest first: its address, the contact's name and photo ("" when
     * none), snippet, date, read flag (unreadCount) and has-attachment flag (order).
     */
    public static ArrayList<Conversation> getConversationList(Context context, boolean unreadOnly) {
        ContentResolver resolver = context.getContentResolver();
        ArrayList<Conversation> conversations = new ArrayList<>();
        Cursor cursor = resolver.query(Uri.parse("content://mms-sms/conversations?simple=true"),
                new String[] {"_id", "recipient_ids", "snippet", "date", "read", "has_attachment"},
                unreadOnly ? "read = ?" : null, unreadOnly ? new String[] {"0"} : null, "date DESC");
        while (cursor.moveToNext()) {
            Conversation conversation = new Conversation();
            conversation.threadId = cursor.getLong(0);
            conversation.address = "";
            // recipient_ids holds canonical address ids separated by spaces. For example, "3 8"
            // gives "5551234,5559876". An id with no row adds nothing, so the address can stay "".
            for (String id : cursor.getString(1).split(" ")) {
                Cursor address = resolver.query(Uri.parse("content://mms-sms/canonical-addresses"),
                        new String[] {"address"}, "_id = ?", new String[] {id}, null);
                if (address.moveToFirst()) {
                    conversation.address += (conversation.address.isEmpty() ? "" : ",") + address.getString(0);
                }
                address.close();
            }
            // A group thread's joined string is looked up as if it were one number.
            String[] contact = lookupContact(context, conversation.address);
            conversation.name = contact[0];
            conversation.photo = contact[1];
            conversation.lastMessage = cursor.getString(2);
            conversation.date = cursor.getLong(3);
            conversation.lastUpdated = conversation.date;
            conversation.unreadCount = cursor.getInt(4);
            conversation.order = cursor.getInt(5);
            conversations.add(conversation);
        }
        cursor.close();
        return conversations;
    }

    /**
     * One Message per SMS, and one per text, image or audio part of each MMS (under the MMS's app id,
     * with the part's content type and, for media, its bytes), oldest first.
     */
    public static ArrayList<Message> getAllMessages(Context context) {
        ContentResolver resolver = context.getContentResolver();
        ArrayList<Message> messages = new ArrayList<>();
        Cursor cursor = resolver.query(SMS, SMS_COLUMNS, null, null, null);
        while (cursor.moveToNext()) {
            messages.add(readSms(cursor));
        }
        cursor.close();

        cursor = resolver.query(MMS, MMS_COLUMNS, null, null, null);
        while (cursor.moveToNext()) {
            readMms(resolver, cursor, messages);
        }
        cursor.close();

        // The sort is stable, so the parts of one MMS, which share a date, keep their part order.
        Collections.sort(messages, (a, b) -> Long.compare(a.date, b.date));
        return messages;
    }

    private static Message readSms(Cursor cursor) {
        Message message = new Message();
        message.id = cursor.getLong(0);
        message.threadId = cursor.getLong(1);
        message.address = cursor.getString(2);
        message.body = cursor.getString(3);
        message.date = cursor.getLong(4);
        // status holds the SMS type, and for an MMS it holds msg_box. In both, 1 is the inbox,
        // which is what the address lookup in readMms relies on.
        message.status = cursor.getInt(5);
        return message;
    }

    /** Adds one Message per text, image or audio part of the MMS at the cursor's row. */
    private static void readMms(ContentResolver resolver, Cursor cursor, ArrayList<Message> messages) {
        String id = cursor.getString(0);
        int box = cursor.getInt(3);
        // The sender of a received MMS (PduHeaders FROM), the recipient of a sent one (TO)
        Cursor addr = resolver.query(Uri.parse("content://mms/" + id + "/addr"), new String[] {"address"},
                "type = ?", new String[] {box == 1 ? "137" : "151"}, null);
        // If there is no address row, the address is "".
        String address = addr.moveToFirst() ? addr.getString(0) : "";
        addr.close();
        Cursor part = resolver.query(Uri.parse("content://mms/part"), new String[] {"_id", "ct", "text"},
                "mid = ?", new String[] {id}, null);
        while (part.moveToNext()) {
            String type = part.getString(1);
            // Other parts, such as the SMIL layout, produce no Message.
            if (!type.equals("text/plain") && !type.startsWith("image/") && !type.startsWith("audio/")) {
                continue;
            }
            Message message = new Message();
            // Every part of one MMS gets the same id. For example, MMS 7 becomes 2^40 + 7 =
            // 1099511627783, so the app's rows for an MMS are not unique by id.
            message.id = cursor.getLong(0) + MMS_ID_BASE;
            message.threadId = cursor.getLong(1);
            message.address = address;
            // MMS dates are in seconds and SMS dates are in milliseconds. For example, 1500
            // becomes 1500000, so the sort below compares both on one scale.
            message.date = cursor.getLong(2) * 1000;
            message.status = box;
            message.contentType = type;
            message.typeMMS = type.startsWith("image/") ? 1 : type.startsWith("audio/") ? 2 : 0;
            message.read = message.typeMMS == 1;
            if (message.typeMMS == 0) {
                message.body = part.getString(2);
            } else {
                try {
                    message.data = BitmapUtils.readBytes(
                            resolver.openInputStream(Uri.parse("content://mms/part/" + part.getString(0))));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            messages.add(message);
        }
        part.close();
    }

    /** The first SMS row in the given order that matches, as the app's Message; null when none does. */
    public static Message findSms(Context context, String selection, String[] args, String order) {
        Cursor cursor = context.getContentResolver().query(SMS, SMS_COLUMNS, selection, args, order);
        Message message = cursor.moveToFirst() ? readSms(cursor) : null;
        cursor.close();
        return message;
    }

    /** The parts of the newest MMS in the given box, as the app's Messages. */
    public static ArrayList<Message> findLatestMms(Context context, int box) {
        ArrayList<Message> messages = new ArrayList<>();
        // "Newest" here means the highest id, not the latest date. A box with no MMS gives an
        // empty list.
        Cursor cursor = context.getContentResolver().query(MMS, MMS_COLUMNS, "msg_box = ?",
                new String[] {String.valueOf(box)}, "_id DESC");
        if (cursor.moveToFirst()) {
            readMms(context.getContentResolver(), cursor, messages);
        }
        cursor.close();
        return messages;
    }

    /**
     * Puts the message in the app's store and creates or updates its conversation, with the read
     * flag given (0 unread).
     */
    public static void saveToApp(Context context, Message message, int read) {
        Conversation conversation = new Conversation();
        conversation.threadId = message.threadId;
        conversation.address = message.address;
        String[] contact = lookupContact(context, message.address);
        conversation.name = contact[0];
        conversation.photo = contact[1];
        conversation.lastMessage = message.body == null ? "" : message.body;
        conversation.date = message.date;
        conversation.lastUpdated = message.date;
        conversation.unreadCount = read;
        // This is the same has-attachment flag as in getConversationList: 1 when the message
        // carries media bytes.
        conversation.order = message.data == null ? 0 : 1;
        MessageRepository repository = new MessageRepository();
        repository.saveMessage(message);
        repository.upsertConversation(conversation);
        repository.close();
    }

    public static void markThreadAsRead(Context context, long threadId) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        String[] args = {String.valueOf(threadId)};
        // A thread can hold both SMS and MMS, so both tables are updated before the app's store
        // and the notification.
        context.getContentResolver().update(SMS, values, "thread_id = ?", args);
        context.getContentResolver().update(MMS, values, "thread_id = ?", args);
        MessageRepository repository = new MessageRepository();
        repository.markAsRead(threadId);
        repository.close();
        AppUtils.clearNotificationForThread(context, threadId);
    }

    /**
     * Deletes the message from the device's store and every row of it (all the parts of an MMS)
     * from the app's; the app's rows of an MMS are the ones with a contentType.
     */
    public static void deleteMessage(Context context, long id) {
        MessageRepository repository = new MessageRepository();
        Message message = repository.findMessage(id, -1);
        // An SMS keeps the phone's id. An MMS gets its phone id back by subtracting the base, so
        // 1099511627783 becomes 7.
        context.getContentResolver().delete(message.contentType == null ? ContentUris.withAppendedId(SMS, id)
                : ContentUris.withAppendedId(MMS, id - MMS_ID_BASE), null, null);
        repository.deleteMessageRows(id);
        repository.close();
    }

    /** {display name, photo uri} of the contact with this number; "" for each when there is none. */
    public static String[] lookupContact(Context context, String address) {
        String[] contact = {"", ""};
        Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address)),
                new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_URI},
                null, null, null);
        // query returns null when the provider cannot be reached. Then the contact stays "", "".
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contact[0] = cursor.getString(0);
                // A missing photo becomes "". The name is kept exactly as the provider gives it.
                contact[1] = cursor.getString(1) == null ? "" : cursor.getString(1);
            }
            cursor.close();
        }
        return contact;
    }
}
