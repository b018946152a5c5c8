/*
 * Keeps one conversation row as a Realm object, with public fields for the thread id and address,
 * the contact's name and photo, the last message and its timing, and several counters and flags.
 * The realmGet$/realmSet$ pairs implement ConversationRealmProxyInterface by reading or writing
 * the same-named field. The plain getters return those same fields. copy() rebuilds a new instance
 * from the accessors.
 */
package com.obdelia.forphone.model;

import io.realm.ConversationRealmProxyInterface;
import io.realm.RealmObject;

public class Conversation extends RealmObject implements ConversationRealmProxyInterface {

    /**
     * The repository matches conversations on this field by the name "threadId", so renaming it
     * changes what those queries find.
     */
    public long threadId;
    public String address;

    public String name;
    public String photo;

    public long date;
    public long lastUpdated;

    public String lastMessage;

    public int unreadCount;
    public int order;
    public boolean archived;

    /**
     * Builds a new Conversation with no Realm attached and copies all ten fields into it. It reads
     * each value through a realmGet$ accessor, not a field, so on a Realm-managed object the
     * values come from the proxy's overrides of those accessors.
     */
    public Conversation copy() {
        Conversation c = new Conversation();
        c.realmSet$address(realmGet$address());
        c.realmSet$lastMessage(realmGet$lastMessage());
        c.realmSet$photo(realmGet$photo());
        c.realmSet$name(realmGet$name());
        c.realmSet$date(realmGet$date());
        c.realmSet$threadId(realmGet$threadId());
        c.realmSet$lastUpdated(realmGet$lastUpdated());
        c.realmSet$unreadCount(realmGet$unreadCount());
        c.realmSet$order(realmGet$order());
        c.realmSet$archived(realmGet$archived());
        return c;
    }

    /**
     * Each accessor pair below only reads or writes its own field. copy() and the repository go
     * through these, not through the fields.
     */
    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public String realmGet$lastMessage() {
        return lastMessage;
    }

    @Override
    public void realmSet$lastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String realmGet$photo() {
        return photo;
    }

    @Override
    public void realmSet$photo(String photo) {
        this.photo = photo;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public long realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$date(long date) {
        this.date = date;
    }

    @Override
    public long realmGet$threadId() {
        return threadId;
    }

    @Override
    public void realmSet$threadId(long threadId) {
        this.threadId = threadId;
    }

    @Override
    public long realmGet$lastUpdated() {
        return lastUpdated;
    }

    @Override
    public void realmSet$lastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    @Override
    public int realmGet$unreadCount() {
        return unreadCount;
    }

    @Override
    public void realmSet$unreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public boolean realmGet$archived() {
        return archived;
    }

    @Override
    public void realmSet$archived(boolean archived) {
        this.archived = archived;
    }

    public long getThreadId() {
        return threadId;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public long getDate() {
        return date;
    }

    // the thread's read flag: 0 unread
    public int getUnreadCount() {
        // Returns the unreadCount field as stored. markAsRead in the repository writes 1 here, and
        // updateConversation stores its incUnread argument unchanged.
        return unreadCount;
    }

    // the thread's has-attachment flag
    public int getOrder() {
        // Returns the order field, which upsertConversation copies over from the incoming
        // conversation when the thread already exists.
        return order;
    }

    // the row's selection in edit mode
    public boolean isSelected() {
        // Returns the archived field, the one setConversationArchived writes by thread id.
        return archived;
    }
}
