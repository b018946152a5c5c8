/*
 * Tests of the two data layers. The first test works on MessageRepository alone: lookup by number
 * in different formats, upsert that merges into a stored conversation, and delete that takes a
 * thread's messages with it. The second reads the device store through MessageQuery and checks
 * that there is one conversation per thread, a known contact's name, and one message row for each
 * MMS part.
 */
package com.obdelia.forphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obdelia.forphone.model.Conversation;
import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.storage.realm.MessageRepository;
import com.obdelia.forphone.util.MessageQuery;

import devicestore.DeviceStoreProvider;

import org.junit.Test;

import java.util.List;

public class StoreRulesTest extends AppTestCase {
    private static Conversation conversation(long threadId, String address, String name, String snippet) {
        Conversation c = new Conversation();
        c.threadId = threadId;
        c.address = address;
        c.name = name;
        // The photo field is always set to an empty string; only the other fields vary between
        // tests.
        c.photo = "";
        c.lastMessage = snippet;
        return c;
    }

    private static Message message(long id, long threadId) {
        Message m = new Message();
        m.id = id;
        m.threadId = threadId;
        return m;
    }

    @Test
    public void repositoryFindsByAnyNumberFormatUpsertsAndDeletesWithMessages() {
        MessageRepository repository = new MessageRepository();
        // The number is stored with country code, spaces, brackets and dashes, and the lookups
        // below match it from other spellings.
        repository.saveConversation(conversation(7, "+1 (555) 123-4567", "Anna", "hi"));
        repository.saveConversation(conversation(8, "5559876", "", "yo"));
        repository.saveMessage(message(70, 7));
        repository.saveMessage(message(80, 8));

        // "555-123-4567" finds thread 7 although its stored form is "+1 (555) 123-4567"; an
        // unknown number gives -1.
        assertEquals(7, repository.findThreadIdByAddress("555-123-4567"));
        assertEquals(-1, repository.findThreadIdByAddress("5550000"));
        // A number with the leading 1 returns the thread's messages, and the first is message 70;
        // no match gives null instead of an empty list.
        assertEquals(70, repository.findConversationByAddress("15551234567").get(0).getId());
        assertNull(repository.findConversationByAddress("5550000"));

        Conversation update = conversation(7, "5551234567", "", "new");
        update.order = 1;
        // Upsert keeps the stored name "Anna" when the update's name is empty, and takes the new
        // snippet and order.
        repository.upsertConversation(update);
        Conversation stored = repository.getConversationByThread(7);
        assertEquals("Anna", stored.getName());
        assertEquals("new", stored.getLastMessage());
        assertEquals(1, stored.getOrder());

        // Deleting thread 7 also deletes message 70, while message 80 in thread 8 is left alone.
        repository.deleteConversation(7);
        assertNull(repository.getConversationByThread(7));
        assertEquals(0, repository.findMessagesByThread(7).size());
        assertNotNull(repository.findMessage(80, -1));
        repository.close();
    }

    @Test
    public void syncReadsOneConversationPerThreadAndOneRowPerMmsPart() throws Exception {
        DeviceStoreProvider.addContact(resolver, "Anna", "5551234", null);
        DeviceStoreProvider.addSms(resolver, "5551234", "Hi", 2, 1000);
        byte[] image = {1, 2, 3};
        // One MMS holding a text part and a PNG part; the returned id is used below to predict the
        // message ids.
        long mms = DeviceStoreProvider.addMms(resolver, "5559876", 1, 5000, "Look", "image/png", image);

        List<Conversation> conversations = MessageQuery.getConversationList(app, false);
        assertEquals(2, conversations.size());
        // The MMS thread (date 5000) comes first and the SMS thread (date 1000) second, with order
        // values 1 and 0.
        Conversation withMms = conversations.get(0), sent = conversations.get(1);
        assertEquals("5559876", withMms.getAddress());
        // No contact matches 5559876, so its name is empty, while 5551234 takes the contact name
        // "Anna".
        assertEquals("", withMms.getName());
        assertEquals(0, withMms.getUnreadCount());
        assertEquals(1, withMms.getOrder());
        assertEquals("Anna", sent.getName());
        assertEquals("Hi", sent.getLastMessage());
        assertEquals(1, sent.getUnreadCount());
        assertEquals(0, sent.getOrder());

        List<Message> messages = MessageQuery.getAllMessages(app);
        // One SMS plus two MMS parts gives three rows.
        assertEquals(3, messages.size());
        Message text = messages.get(1), picture = messages.get(2);
        for (Message part : new Message[] {text, picture}) {
            // Each part has the id mms + MMS_ID_BASE, so MMS rows get ids apart from SMS ids, and
            // both parts share the MMS thread and date.
            assertEquals(mms + MessageQuery.MMS_ID_BASE, part.getId());
            assertEquals(withMms.getThreadId(), part.getThreadId());
            assertEquals(5000, part.getDate());
        }
        // The text part has type 0 and the image part type 1, and only the image part carries the
        // raw bytes.
        assertEquals(0, text.getType());
        assertEquals("Look", text.getBody());
        assertFalse(text.isImage());
        assertEquals(1, picture.getType());
        assertArrayEquals(image, picture.getData());
        assertTrue(picture.isImage());
    }
}
