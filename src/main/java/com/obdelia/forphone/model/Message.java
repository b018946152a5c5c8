/*
 * Stores one message row in Realm; an MMS keeps several rows that share one id. The TYPE_* and
 * STATUS_* constants give two separate numberings. getType/setType read and write typeMMS, and
 * isImage/setImage read and write the read field.
 */
package com.obdelia.forphone.model;

import io.realm.MessageRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Realm-persisted message; the accessors implement MessageRealmProxyInterface and only read or write the
 * matching public field.
 */
public class Message extends RealmObject implements MessageRealmProxyInterface {
    /**
     * Content kinds numbered 0 to 3. findMessage in the repository treats -1 as "any typeMMS", and
     * -1 lies outside this range.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;

    /**
     * Send progress from 1 to 5. The int default 0 is none of these, so a status that was never
     * set matches no constant.
     */
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_SENT = 2;
    public static final int STATUS_DELIVERED = 3;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_READ = 5;

    // Realm queries look these fields up by name ("id", "threadId", "typeMMS")
    public long id;
    /**
     * Groups rows into a thread. findMessagesByThread and deleteConversation select rows by this
     * value.
     */
    public long threadId;
    public String address;
    public String body;
    public long date;
    /**
     * Together with id, this picks a single row in updateMessage. setMmsStatus and
     * deleteMessageRows act on every row that shares the id.
     */
    public int typeMMS;
    public byte[] data;
    /**
     * setMmsStatus changes the status only on rows where this is non-null.
     */
    public String contentType;
    public int status;
    public String subject;
    /**
     * Also the backing field for isImage and setImage below.
     */
    public boolean read;

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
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
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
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
    public int realmGet$typeMMS() {
        return typeMMS;
    }

    @Override
    public void realmSet$typeMMS(int t) {
        this.typeMMS = t;
    }

    @Override
    public byte[] realmGet$data() {
        return data;
    }

    @Override
    public void realmSet$data(byte[] data) {
        this.data = data;
    }

    @Override
    public String realmGet$contentType() {
        return contentType;
    }

    @Override
    public void realmSet$contentType(String s) {
        this.contentType = s;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public String realmGet$subject() {
        return subject;
    }

    @Override
    public void realmSet$subject(String s) {
        this.subject = s;
    }

    @Override
    public boolean realmGet$read() {
        return read;
    }

    @Override
    public void realmSet$read(boolean read) {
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
        // Returns the typeMMS field, the same value that updateMessage and findMessage filter on.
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
        // Returns the status field, which setMessageStatus, setMmsStatus and updateMessage write.
        return status;
    }

    // true when this row's media is an image
    public boolean isImage() {
        // Reads the read field. setImage writes that same field, so both names share one stored
        // boolean.
        return read;
    }

    public void setImage(boolean image) {
        this.read = image;
    }
}
