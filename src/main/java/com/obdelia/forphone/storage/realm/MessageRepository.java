package com.obdelia.forphone.storage.realm;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import com.obdelia.forphone.model.Conversation;
import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.util.MessageQuery;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.Iterator;

/**
 * Wraps one Realm instance opened on "imessage.realm"; every write runs between
 * beginTransaction() and commitTransaction(), and close() must be called when done.
 */
public class MessageRepository {
    private Realm realm;

    public MessageRepository() {
        String REALM_NAME = "imessage.realm";
        // Opens the named file with schema version 11; changing the model classes needs a matching
        // version change.
        realm = Realm.getInstance(new RealmConfiguration.Builder().name(REALM_NAME).schemaVersion(11L).build());
    }

    public void saveMessage(Message message) {
        realm.beginTransaction();
        realm.insert(message);
        realm.commitTransaction();
    }

    public void setMessageStatus(long messageId, int status) {
        // The lookup runs before the write begins; if no message has this id, nothing is written.
        Message msg = realm.where(Message.class).equalTo("id", messageId).findFirst();
        if (msg == null) return;
        realm.beginTransaction();
        msg.realmSet$status(status);
        realm.commitTransaction();
    }

    /** Sets the status of each row of the MMS with this id: one per part, each with a contentType. */
    public void setMmsStatus(long messageId, int status) {
        RealmResults<Message> rows = realm.where(Message.class).equalTo("id", messageId).findAll();
        realm.beginTransaction();
        for (Message msg : rows) {
            if (msg.contentType != null)
                msg.realmSet$status(status);
        }
        realm.commitTransaction();
    }

    public void updateMessage(Message message) {
        // Matches on id and typeMMS together, then copies data, body and status from the given
        // message onto the stored one.
        Message msg = realm.where(Message.class).equalTo("id", message.realmGet$id()).equalTo("typeMMS", message.realmGet$typeMMS()).findFirst();
        if (msg == null) return;
        realm.beginTransaction();
        msg.realmSet$data(message.realmGet$data());
        msg.realmSet$body(message.realmGet$body());
        msg.realmSet$status(message.realmGet$status());
        realm.commitTransaction();
    }

    public Message findMessage(long messageId, int typeMms) {
        // -1 means "any type": the lookup uses id alone and returns the first match.
        if (typeMms == -1) {
            return realm.where(Message.class)
                    .equalTo("id", messageId)
                    .findFirst();
        } else {
            return realm.where(Message.class)
                    .equalTo("id", messageId)
                    .equalTo("typeMMS", typeMms)
                    .findFirst();
        }
    }

    public void deleteMessage(long messageId) {
        // A missing id leaves msg null, and nothing is written.
        Message msg = realm.where(Message.class).equalTo("id", messageId).findFirst();
        if (msg == null) return;
        realm.beginTransaction();
        msg.deleteFromRealm();
        realm.commitTransaction();
    }

    /** Deletes every row with this id in one write: the one SMS or draft, or all the parts of an MMS. */
    public void deleteMessageRows(long messageId) {
        RealmResults<Message> rows = realm.where(Message.class).equalTo("id", messageId).findAll();
        realm.beginTransaction();
        rows.deleteAllFromRealm();
        realm.commitTransaction();
    }

    public RealmResults<Message> findMessagesByThread(long threadId) {
        return realm.where(Message.class)
                .equalTo("threadId", threadId)
                .findAllAsync();
    }

    // ====== CONVERSATIONS ======
    public void saveConversation(Conversation convo) {
        realm.beginTransaction();
        realm.insert(convo);
        realm.commitTransaction();
    }

    /**
     * Overwrites snippet, date and unread count; returns false and writes nothing when the thread
     * is unknown.
     */
    public boolean updateConversation(long threadId, String snippet, long date, int incUnread) {
        Conversation c = realm.where(Conversation.class)
                .equalTo("threadId", threadId)
                .findFirst();
        if (c != null) {
            realm.beginTransaction();
            c.realmSet$lastMessage(snippet);
            c.realmSet$date(date);
            c.realmSet$unreadCount(incUnread);
            realm.commitTransaction();
            return true;
        }
        return false;
    }

    public Conversation getConversationByThread(long threadId) {
        return realm.where(Conversation.class)
                .equalTo("threadId", threadId)
                .findFirst();
    }

    public RealmResults<Conversation> getAllConversations() {
        return realm.where(Conversation.class).findAllAsync();
    }

    /**
     * Stores 1 in unreadCount, which holds the thread's read flag (0 unread); a missing thread
     * writes nothing.
     */
    public void markAsRead(long threadId) {
        Conversation c = realm.where(Conversation.class)
                .equalTo("threadId", threadId)
                .findFirst();
        if (c == null) return;
        realm.beginTransaction();
        c.realmSet$unreadCount(1);
        realm.commitTransaction();
    }

    public void deleteConversation(long threadId) {
        // Both result sets are gathered before the write so one write removes the conversation and
        // all its messages.
        RealmResults<Conversation> conv = realm.where(Conversation.class)
                .equalTo("threadId", threadId)
                .findAll();
        RealmResults<Message> msgs = realm.where(Message.class)
                .equalTo("threadId", threadId)
                .findAll();
        realm.beginTransaction();
        conv.deleteAllFromRealm();
        msgs.deleteAllFromRealm();
        realm.commitTransaction();
    }

    private RealmResults<Conversation> queryConversations() {
        return realm.where(Conversation.class)
                .findAll();
    }

    /**
     * Tìm Conversation có 'address' khớp (so sánh bằng PhoneNumberUtils.compare) và trả về các
     * Message collection từ conversation đó. Nếu không tìm thấy trả về null.
     */
    public RealmResults<Message> findConversationByAddress(String address) {
        // Linear scan; only the first conversation whose address compares equal is used, and null
        // means no match.
        RealmResults<Conversation> rows = queryConversations();
        Iterator<Conversation> it = rows.iterator();
        while (it.hasNext()) {
            Conversation conversationItem = it.next();
            if (PhoneNumberUtils.compare(conversationItem.realmGet$address(), address)) {
                long threadId = conversationItem.realmGet$threadId();
                return findMessagesByThread(threadId);
            }
        }
        return null;
    }

    /**
     * Tìm threadId của Conversation có trường 'address' khớp với address (so sánh linh hoạt bằng PhoneNumberUtils.compare).
     * Trả về threadId (long) nếu tìm thấy, nếu không trả về -1.
     */
    public long findThreadIdByAddress(String address) {
        RealmResults<Conversation> rows = realm.where(Conversation.class).findAll();

        Iterator<Conversation> it = rows.iterator();
        while (it.hasNext()) {
            Conversation conv = it.next();
            // Returns the first match only; -1 signals no match.
            if (PhoneNumberUtils.compare(address, conv.realmGet$address())) {
                return conv.realmGet$threadId(); // trả về threadId
            }
        }
        return -1;
    }

    /**
     * Cập nhật tên/ảnh của tất cả Conversation theo address của từng conversation.
     */
    public void updateConversationNames(Context context) {
        // One write wraps every contact lookup, so the write stays open for the whole loop.
        RealmResults<Conversation> rows = realm.where(Conversation.class).findAll();
        realm.beginTransaction();
        for (Conversation conv : rows) {
            // Index 0 is taken as the display name and index 1 as the photo.
            String[] nameLookup = MessageQuery.lookupContact(context, conv.realmGet$address());
            conv.realmSet$name(nameLookup[0]); // Display name from contact
            conv.realmSet$photo(nameLookup[1]); // Contact photo
        }
        realm.commitTransaction();
    }

    /**
     * Convenience: upsert bằng threadId. Nếu đã tồn tại thread, update snippet/date/unread/order,
     * nếu chưa tồn tại thì tạo mới.
     */
    public void upsertConversation(Conversation convo) {
        // Updates only snippet, date, unread count and order; name, photo, address and archived
        // stay as stored.
        Conversation conversation = realm.where(Conversation.class).equalTo("threadId", convo.realmGet$threadId()).findFirst();
        if (conversation != null) {
            realm.beginTransaction();
            conversation.realmSet$lastMessage(convo.realmGet$lastMessage());
            conversation.realmSet$date(convo.realmGet$date());
            conversation.realmSet$unreadCount(convo.realmGet$unreadCount());
            conversation.realmSet$order(convo.realmGet$order());
            realm.commitTransaction();
        } else {
            saveConversation(convo);
        }
    }

    /**
     * Xóa toàn bộ Message và Conversation trong DB.
     */
    public void deleteAll() {
        // Runs inside Realm's transaction callback, so both tables are cleared together.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(Conversation.class).findAll().deleteAllFromRealm();
                realm.where(Message.class).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * Đổi trạng thái archived của Conversation theo threadId.
     */
    public void setConversationArchived(long threadId, boolean archived) {
        // A missing thread leaves conv null, and nothing is written.
        Conversation conv = realm.where(Conversation.class)
                .equalTo("threadId", threadId)
                .findFirst();
        if (conv == null) return;
        realm.beginTransaction();
        conv.realmSet$archived(archived);
        realm.commitTransaction();
    }

    public void setMessageData(long messageId, byte[] data) {
        Message msg = realm.where(Message.class)
                .equalTo("id", messageId)
                .findFirst();
        if (msg == null) return;
        realm.beginTransaction();
        msg.realmSet$data(data);
        realm.commitTransaction();
    }

    public void close() {
        realm.close();
    }
}
