package com.obdelia.forphone.model;

import io.realm.l;
import io.realm.v;

/**
 * Realm-persisted conversation row, keyed in queries by threadId and matched by address through
 * PhoneNumberUtils.compare.
 */
public class Conversation extends v implements l {

    public long threadId;
    public String address;

    public String name;
    public String photo;

    public long date;
    public long lastUpdated;

    public String lastMessage;

    /**
     * Written as an absolute value by updateConversation and markAsRead, not added to.
     */
    public int unreadCount;
    public int order;
    public boolean archived;

    /**
     * Builds a new unmanaged Conversation with every field copied through the interface setters.
     */
    public Conversation copy() {
        // Each setter below is paired with the getter for the same field, e.g. a(String) takes b()
        // (address) and c(long) takes h() (lastUpdated); reordering these lines breaks the
        // pairing.
        Conversation c = new Conversation();
        c.a(b());
        c.b(c());
        c.c(d());
        c.d(e());
        c.a(f());
        c.b(g());
        c.c(h());
        c.a(i());
        c.b(j());
        c.a(k());
        return c;
    }

    @Override
    public String b() {
        return address;
    }

    @Override
    public void a(String address) {
        this.address = address;
    }

    @Override
    public String c() {
        return lastMessage;
    }

    @Override
    public void b(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String d() {
        return photo;
    }

    @Override
    public void c(String photo) {
        this.photo = photo;
    }

    @Override
    public String e() {
        return name;
    }

    @Override
    public void d(String name) {
        this.name = name;
    }

    @Override
    public long f() {
        return date;
    }

    @Override
    public void a(long date) {
        this.date = date;
    }

    @Override
    public long g() {
        return threadId;
    }

    @Override
    public void b(long threadId) {
        this.threadId = threadId;
    }

    @Override
    public long h() {
        return lastUpdated;
    }

    @Override
    public void c(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    @Override
    public int i() {
        return unreadCount;
    }

    @Override
    public void a(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public int j() {
        return order;
    }

    @Override
    public void b(int order) {
        this.order = order;
    }

    @Override
    public boolean k() {
        return archived;
    }

    @Override
    public void a(boolean archived) {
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
        return unreadCount;
    }

    // the thread's has-attachment flag
    public int getOrder() {
        return order;
    }

    // the row's selection in edit mode
    public boolean isSelected() {
        return archived;
    }
}
