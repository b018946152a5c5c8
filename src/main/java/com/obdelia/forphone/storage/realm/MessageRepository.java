package com.obdelia.forphone.storage.realm;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import com.obdelia.forphone.model.Conversation;
import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.util.MessageQuery;

import io.realm.n;
import io.realm.r;
import io.realm.x;

import java.util.Iterator;

/**
 * Wraps one Realm instance opened on "imessage.realm"; every write runs between g() and h(), and
 * close() must be called when done.
 */
public class MessageRepository {
    private n realm;

    public MessageRepository() {
        String REALM_NAME = "imessage.realm";
        // Opens the named file with schema version 11; changing the model classes needs a matching
        // version change.
        realm = n.c(new r.a_2().a(REALM_NAME).a(11L).c());
    }

    public void saveMessage(Message message) {
        realm.g();
        realm.a(message);
        realm.h();
    }

    public void setMessageStatus(long messageId, int status) {
        // The lookup runs before the write begins; if no message has this id, nothing is written.
        Message msg = realm.b(Message.class).a("id", messageId).i();
        if (msg == null) return;
        realm.g();
        msg.a(status);
        realm.h();
    }

    /** Sets the status of each row of the MMS with this id: one per part, each with a contentType. */
    public void setMmsStatus(long messageId, int status) {
        x<Message> rows = realm.b(Message.class).a("id", messageId).g();
        realm.g();
        for (Message msg : rows) {
            if (msg.contentType != null)
                msg.a(status);
        }
        realm.h();
    }

    public void updateMessage(Message message) {
        // Matches on id and typeMMS together, then copies data, body and status from the given
        // message onto the stored one.
        Message msg = realm.b(Message.class).a("id", message.c()).a("typeMMS", message.g()).i();
        if (msg == null) return;
        realm.g();
        msg.a(message.f());
        msg.a(message.a());
        msg.a(message.e());
        realm.h();
    }

    public Message findMessage(long messageId, int typeMms) {
        // -1 means "any type": the lookup uses id alone and returns the first match.
        if (typeMms == -1) {
            return realm.b(Message.class)
                    .a("id", messageId)
                    .i();
        } else {
            return realm.b(Message.class)
                    .a("id", messageId)
                    .a("typeMMS", typeMms)
                    .i();
        }
    }

    public void deleteMessage(long messageId) {
        // A missing id leaves msg null, and nothing is written.
        Message msg = realm.b(Message.class).a("id", messageId).i();
        if (msg == null) return;
        realm.g();
        msg.n();
        realm.h();
    }

    /** Deletes every row with this id in one write: the one SMS or draft, or all the parts of an MMS. */
    public void deleteMessageRows(long messageId) {
        x<Message> rows = realm.b(Message.class).a("id", messageId).g();
        realm.g();
        rows.f();
        realm.h();
    }

    public x<Message> findMessagesByThread(long threadId) {
        return realm.b(Message.class)
                .a("threadId", threadId)
                .h();
    }

    // ====== CONVERSATIONS ======
    public void saveConversation(Conversation convo) {
        realm.g();
        realm.a(convo);
        realm.h();
    }

    /**
     * Overwrites snippet, date and unread count; returns false and writes nothing when the thread
     * is unknown.
     */
    public boolean updateConversation(long threadId, String snippet, long date, int incUnread) {
        Conversation c = realm.b(Conversation.class)
                .a("threadId", threadId)
                .i();
        if (c != null) {
            realm.g();
            c.b(snippet);
            c.a(date);
            c.a(incUnread);
            realm.h();
            return true;
        }
        return false;
    }

    public Conversation getConversationByThread(long threadId) {
        return realm.b(Conversation.class)
                .a("threadId", threadId)
                .i();
    }

    public x<Conversation> getAllConversations() {
        return realm.b(Conversation.class).h();
    }

    /**
     * Stores 1 in unreadCount, which holds the thread's read flag (0 unread); a missing thread
     * writes nothing.
     */
    public void markAsRead(long threadId) {
        Conversation c = realm.b(Conversation.class)
                .a("threadId", threadId)
                .i();
        if (c == null) return;
        realm.g();
        c.a(1);
        realm.h();
    }

    public void deleteConversation(long threadId) {
        // Both result sets are gathered before the write so one write removes the conversation and
        // all its messages.
        x<Conversation> conv = realm.b(Conversation.class)
                .a("threadId", threadId)
                .g();
        x<Message> msgs = realm.b(Message.class)
                .a("threadId", threadId)
                .g();
        realm.g();
        conv.f();
        msgs.f();
        realm.h();
    }

    private x<Conversation> queryConversations() {
        return realm.b(Conversation.class)
                .g();
    }

    /**
     * Tìm Conversation có 'address' khớp (so sánh bằng PhoneNumberUtils.compare) và trả về các
     * Message collection từ conversation đó. Nếu không tìm thấy trả về null.
     */
    public x<Message> findConversationByAddress(String address) {
        // Linear scan; only the first conversation whose address compares equal is used, and null
        // means no match.
        x<Conversation> rows = queryConversations();
        Iterator<Conversation> it = rows.iterator();
        while (it.hasNext()) {
            Conversation conversationItem = it.next();
            if (PhoneNumberUtils.compare(conversationItem.b(), address)) {
                long threadId = conversationItem.g();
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
        x<Conversation> rows = realm.b(Conversation.class).g();

        Iterator<Conversation> it = rows.iterator();
        while (it.hasNext()) {
            Conversation conv = it.next();
            // Returns the first match only; -1 signals no match.
            if (PhoneNumberUtils.compare(address, conv.b())) {
                return conv.g(); // trả về threadId
            }
        }
        return -1;
    }

    /**
     * Cập nhật tên/ảnh của tất cả Conversation theo address của từng conversation.
     */
    public void updateConversationNames(Context context) {
        // One write wraps every contact lookup, so the write stays open for the whole loop.
        x<Conversation> rows = realm.b(Conversation.class).g();
        realm.g();
        for (Conversation conv : rows) {
            // Index 0 is taken as the display name and index 1 as the photo.
            String[] nameLookup = MessageQuery.lookupContact(context, conv.b());
            conv.d(nameLookup[0]); // Display name from contact
            conv.c(nameLookup[1]); // Contact photo
        }
        realm.h();
    }

    /**
     * Convenience: upsert bằng threadId. Nếu đã tồn tại thread, update snippet/date/unread/order,
     * nếu chưa tồn tại thì tạo mới.
     */
    public void upsertConversation(Conversation convo) {
        // Updates only snippet, date, unread count and order; name, photo, address and archived
        // stay as stored.
        Conversation conversation = realm.b(Conversation.class).a("threadId", convo.g()).i();
        if (conversation != null) {
            realm.g();
            conversation.b(convo.c());
            conversation.a(convo.f());
            conversation.a(convo.i());
            conversation.b(convo.j());
            realm.h();
        } else {
            saveConversation(convo);
        }
    }

    /**
     * Xóa toàn bộ Message và Conversation trong DB.
     */
    public void deleteAll() {
        // Runs inside Realm's transaction callback, so both tables are cleared together.
        realm.a(new n.a_2() {
            @Override
            public void a(n realm) {
                realm.b(Conversation.class).g().f();
                realm.b(Message.class).g().f();
            }
        });
    }

    /**
     * Đổi trạng thái archived của Conversation theo threadId.
     */
    public void setConversationArchived(long threadId, boolean archived) {
        // A missing thread leaves conv null, and nothing is written.
        Conversation conv = realm.b(Conversation.class)
                .a("threadId", threadId)
                .i();
        if (conv == null) return;
        realm.g();
        conv.a(archived);
        realm.h();
    }

    public void setMessageData(long messageId, byte[] data) {
        Message msg = realm.b(Message.class)
                .a("id", messageId)
                .i();
        if (msg == null) return;
        realm.g();
        msg.a(data);
        realm.h();
    }

    public void close() {
        realm.close();
    }
}
