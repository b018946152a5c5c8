package com.obdelia.forphone.model;

import io.realm.j;
import io.realm.v;

/**
 * Realm-persisted message; the accessors implement the interface j and only read or write the
 * matching public field.
 */
public class Message extends v implements j {
    /**
     * Content kinds for the message, kept in the typeMMS field's sibling data and contentType
     * fields.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;

    /**
     * Delivery states stored in status; setMessageStatus and updateMessage write them as plain
     * ints with no range check.
     */
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_SENT = 2;
    public static final int STATUS_DELIVERED = 3;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_READ = 5;

    // Realm queries look these fields up by name ("id", "threadId", "typeMMS")
    public long id;
    /**
     * Groups messages into a conversation; deleteConversation and findMessagesByThread select on
     * this value.
     */
    public long threadId;
    public String address;
    public String body;
    public long date;
    /**
     * Queried together with id in updateMessage and findMessage, so the same id can exist under
     * different typeMMS values.
     */
    public int typeMMS;
    /**
     * Raw payload for non-text messages; setMessageData replaces the whole array.
     */
    public byte[] data;
    public String contentType;
    public int status;
    public String subject;
    public boolean read;

    @Override
    public long c() {
        return id;
    }

    @Override
    public void b(long id) {
        this.id = id;
    }

    @Override
    public long d() {
        return threadId;
    }

    @Override
    public void c(long id) {
        threadId = id;
    }

    @Override
    public String h() {
        return address;
    }

    @Override
    public void b(String address) {
        this.address = address;
    }

    @Override
    public String a() {
        return body;
    }

    @Override
    public void a(String body) {
        this.body = body;
    }

    @Override
    public long b() {
        return date;
    }

    @Override
    public void a(long date) {
        this.date = date;
    }

    @Override
    public int g() {
        return typeMMS;
    }

    @Override
    public void b(int t) {
        this.typeMMS = t;
    }

    @Override
    public byte[] f() {
        return data;
    }

    @Override
    public void a(byte[] data) {
        this.data = data;
    }

    @Override
    public String j() {
        return contentType;
    }

    @Override
    public void d(String s) {
        this.contentType = s;
    }

    @Override
    public int e() {
        return status;
    }

    @Override
    public void a(int status) {
        this.status = status;
    }

    @Override
    public String i() {
        return subject;
    }

    @Override
    public void c(String s) {
        this.subject = s;
    }

    @Override
    public boolean k() {
        return read;
    }

    @Override
    public void a(boolean read) {
        this.read = read;
    }

    public long getId() {
        return id;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    // 0 text, 1 image, 2 audio, 3 draft
    public int getType() {
        return typeMMS;
    }

    public void setType(int type) {
        this.typeMMS = type;
    }

    // the image or audio bytes
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    // the provider's box type: 1 inbox, 2 sent, 4 sending, 5 failed
    public int getStatus() {
        return status;
    }

    // true when this row's media is an image
    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
