/*
 * Serves SMS, MMS, thread and contact rows from one local SQLite database in place of the
 * platform's providers. query, insert, update and delete first turn the uri into a Target: a table
 * plus equality conditions taken from its path, which are ANDed with the caller's selection and,
 * on insert, copied into the new row. After a message-store write, changed reruns the thread
 * summary update (count, read, attachment, date, snippet) over every thread; after any write it
 * notifies observers. threadFor matches each address to a canonical_addresses row by phone-number
 * comparison, then finds or inserts the thread whose recipient_ids is that space-separated id
 * list.
 */
package devicestore;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the device's telephony providers (authorities sms, mms, mms-sms) and its contacts
 * provider (com.android.contacts). It is not in the app's manifest: tests and the start command
 * register it with Robolectric:
 * <pre>
 * ProviderInfo info = new ProviderInfo();
 * info.authority = DeviceStoreProvider.AUTHORITIES;
 * Robolectric.buildContentProvider(DeviceStoreProvider.class).create(info);
 * </pre>
 * One SQLite database holds the tables, with the column names of android.provider.Telephony and
 * ContactsContract: sms, pdu (mms), part, addr, threads, canonical_addresses, and contacts (one
 * phone number per contact; the phones view shows them as CommonDataKinds.Phone rows). Threads
 * are found or made per address and kept current after every change; every change notifies its
 * uri (contacts changes notify Contacts.CONTENT_URI).
 */
public class DeviceStoreProvider extends ContentProvider {

    public static final String AUTHORITIES = "sms;mms;mms-sms;" + ContactsContract.AUTHORITY;

    // Box paths (content://sms/inbox, content://mms/sent, ...) by their type / msg_box value
    private static final List<String> BOXES = Arrays.asList("", "inbox", "sent", "draft", "outbox", "failed");

    // The newest message of a thread as (d: date in ms, s: text); an MMS's text is its subject
    private static final String LATEST = "(SELECT date AS d, body AS s FROM sms WHERE thread_id = threads._id"
            + " UNION ALL SELECT date * 1000, IFNULL(sub, ?3) FROM pdu WHERE thread_id = threads._id"
            + " ORDER BY d DESC LIMIT 1)";
    private static final String REFRESH_THREADS = "UPDATE threads SET"
            + " message_count = (SELECT COUNT(*) FROM sms WHERE thread_id = threads._id)"
            + " + (SELECT COUNT(*) FROM pdu WHERE thread_id = threads._id),"
            + " read = NOT EXISTS (SELECT _id FROM sms WHERE thread_id = threads._id AND NOT read)"
            + " AND NOT EXISTS (SELECT _id FROM pdu WHERE thread_id = threads._id AND NOT read),"
            + " has_attachment = EXISTS (SELECT part._id FROM part JOIN pdu ON part.mid = pdu._id"
            + " WHERE pdu.thread_id = threads._id AND part.ct NOT IN (?1, ?2)),"
            + " date = IFNULL((SELECT d FROM " + LATEST + "), date),"
            + " snippet = (SELECT s FROM " + LATEST + ")";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "devicestore.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER,"
                        + " address TEXT, person INTEGER, date INTEGER, date_sent INTEGER DEFAULT 0,"
                        + " protocol INTEGER, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0,"
                        + " status INTEGER DEFAULT -1, type INTEGER, reply_path_present INTEGER,"
                        + " subject TEXT, body TEXT, service_center TEXT, locked INTEGER DEFAULT 0,"
                        + " error_code INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE pdu (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER,"
                        + " date INTEGER, date_sent INTEGER DEFAULT 0, msg_box INTEGER,"
                        + " read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0, sub TEXT, m_type INTEGER,"
                        + " ct_t TEXT, sub_cs INTEGER, m_id TEXT, ct_l TEXT, exp INTEGER, m_cls TEXT, m_size INTEGER,"
                        + " pri INTEGER, rr INTEGER, rpt_a INTEGER, resp_st INTEGER, st INTEGER, tr_id TEXT,"
                        + " retr_st INTEGER, retr_txt TEXT, retr_txt_cs INTEGER, read_status INTEGER, ct_cls INTEGER,"
                        + " resp_txt TEXT, d_tm INTEGER, d_rpt INTEGER, v INTEGER, sub_id INTEGER DEFAULT -1)");
                db.execSQL("CREATE TABLE part (_id INTEGER PRIMARY KEY AUTOINCREMENT, mid INTEGER,"
                        + " seq INTEGER DEFAULT 0, ct TEXT, name TEXT, chset INTEGER, cd TEXT, fn TEXT, cid TEXT,"
                        + " cl TEXT, text TEXT, _data TEXT)");
                db.execSQL("CREATE TABLE addr (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER,"
                        + " address TEXT, type INTEGER, charset INTEGER)");
                db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " date INTEGER DEFAULT 0, message_count INTEGER DEFAULT 0, recipient_ids TEXT,"
                        + " snippet TEXT, read INTEGER DEFAULT 1, has_attachment INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " address TEXT)");
                db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " display_name TEXT, lookup TEXT, photo_uri TEXT, number TEXT)");
                db.execSQL("CREATE VIEW phones AS SELECT _id, _id AS contact_id, display_name, lookup, photo_uri,"
                        + " number AS data1 FROM contacts");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Adds a contact with one phone number; photo is a uri string, or null for none. */
    public static Uri addContact(ContentResolver resolver, String name, String number, String photo) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("number", number);
        values.put("photo_uri", photo);
        values.put("lookup", number);
        return resolver.insert(ContactsContract.Contacts.CONTENT_URI, values);
    }

    /** Adds an SMS from or to address; type is the box (1 inbox, unread; 2 sent; 4 outbox; 5 failed). */
    public static Uri addSms(ContentResolver resolver, String address, String body, int type, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("type", type);
        values.put("date", date);
        values.put("read", type == 1 ? 0 : 1);
        return resolver.insert(Uri.parse("content://sms/"), values);
    }

    /**
     * Adds an MMS from or to address in box msgBox (1 inbox, unread; 2 sent), with a text part
     * unless text is null and a media part of contentType (e.g. image/png, audio/amr) unless data
     * is null. Returns its id.
     */
    public static long addMms(ContentResolver resolver, String address, int msgBox, long date, String text,
            String contentType, byte[] data) throws IOException {
        Cursor thread = resolver.query(Uri.parse("content://mms-sms/threadID").buildUpon()
                .appendQueryParameter("recipient", address).build(), null, null, null, null);
        thread.moveToFirst();
        ContentValues values = new ContentValues();
        values.put("thread_id", thread.getLong(0));
        thread.close();
        values.put("date", date / 1000);
        values.put("msg_box", msgBox);
        values.put("read", msgBox == 1 ? 0 : 1);
        long id = ContentUris.parseId(resolver.insert(Uri.parse("content://mms/"), values));
        values = new ContentValues();
        values.put("address", address);
        values.put("type", msgBox == 1 ? 137 : 151); // PduHeaders FROM / TO
        resolver.insert(Uri.parse("content://mms/" + id + "/addr"), values);
        if (text != null) {
            values = new ContentValues();
            values.put("ct", "text/plain");
            values.put("text", text);
            resolver.insert(Uri.parse("content://mms/" + id + "/part"), values);
        }
        if (data != null) {
            values = new ContentValues();
            values.put("ct", contentType);
            OutputStream out = resolver.openOutputStream(resolver.insert(Uri.parse("content://mms/" + id + "/part"), values));
            out.write(data);
            out.close();
        }
        return id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (segment(uri, 0).equals("threadID")) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            cursor.addRow(new Object[] {threadFor(db, uri.getQueryParameters("recipient"))});
            return cursor;
        }
        if (segment(uri, 0).equals("phone_lookup")) {
            return lookup(db, projection, segment(uri, 1));
        }
        Target t = target(uri);
        return db.query(t.table, projection, t.where(selection), t.args(selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Target t = target(uri);
        ContentValues row = new ContentValues(values);
        row.putAll(t.values);
        if (t.table.equals("sms") && row.get("thread_id") == null) {
            row.put("thread_id", threadFor(db, Collections.singletonList(row.getAsString("address"))));
        }
        long id = db.insertOrThrow(t.table, null, row);
        changed(db, uri);
        Uri base = t.table.equals("part") ? Uri.parse("content://mms/part")
                : t.table.equals("sms") || t.table.equals("pdu") ? Uri.parse("content://" + uri.getAuthority()) : uri;
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Target t = target(uri);
        int count = db.update(t.table, values, t.where(selection), t.args(selectionArgs));
        changed(db, uri);
        return count;
    }

    /** Deleting content://mms-sms/conversations[/threadId] deletes the thread's SMS and MMS. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Target t = target(uri);
        String where = t.where(selection);
        String[] args = t.args(selectionArgs);
        int count = t.table.equals("threads") ? db.delete("sms", where, args) + db.delete("pdu", where, args)
                : db.delete(t.table, where, args);
        db.delete("part", "mid NOT IN (SELECT _id FROM pdu)", null);
        db.delete("addr", "msg_id NOT IN (SELECT _id FROM pdu)", null);
        db.delete("threads", "NOT EXISTS (SELECT _id FROM sms WHERE thread_id = threads._id)"
                + " AND NOT EXISTS (SELECT _id FROM pdu WHERE thread_id = threads._id)", null);
        changed(db, uri);
        return count;
    }

    /** content://mms/part/<id>: the part's bytes, kept in a file under the files dir. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), "part_" + uri.getLastPathSegment());
        if (!mode.equals("r")) {
            ContentValues values = new ContentValues();
            values.put("_data", file.getPath());
            helper.getWritableDatabase().update("part", values, "_id = ?", new String[] {uri.getLastPathSegment()});
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub; the platform's telephony and contacts providers return a MIME
        // type for each uri they serve.
        return null;
    }

    private void changed(SQLiteDatabase db, Uri uri) {
        if (uri.getAuthority().equals(ContactsContract.AUTHORITY)) {
            uri = ContactsContract.Contacts.CONTENT_URI;
        } else {
            db.execSQL(REFRESH_THREADS, new Object[] {"text/plain", "application/smil", ""});
        }
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /** The thread of these recipients, made (with their canonical addresses) when new. */
    private static long threadFor(SQLiteDatabase db, List<String> addresses) {
        String ids = "";
        for (String address : addresses) {
            long id = -1;
            Cursor cursor = db.query("canonical_addresses", new String[] {"_id", "address"}, null, null, null, null, null);
            while (id < 0 && cursor.moveToNext()) {
                if (same(cursor.getString(1), address)) id = cursor.getLong(0);
            }
            cursor.close();
            if (id < 0) {
                ContentValues values = new ContentValues();
                values.put("address", address);
                id = db.insertOrThrow("canonical_addresses", null, values);
            }
            ids += (ids.isEmpty() ? "" : " ") + id;
        }
        Cursor cursor = db.query("threads", new String[] {"_id"}, "recipient_ids = ?", new String[] {ids}, null, null, null);
        long thread = cursor.moveToFirst() ? cursor.getLong(0) : -1;
        cursor.close();
        if (thread < 0) {
            ContentValues values = new ContentValues();
            values.put("recipient_ids", ids);
            thread = db.insertOrThrow("threads", null, values);
        }
        return thread;
    }

    /** PhoneLookup: the contacts whose number is the same phone number as the given one. */
    private static Cursor lookup(SQLiteDatabase db, String[] projection, String number) {
        Cursor cursor = db.query("contacts", null, null, null, null, null, null);
        MatrixCursor result = new MatrixCursor(projection == null ? cursor.getColumnNames() : projection);
        while (cursor.moveToNext()) {
            if (same(cursor.getString(cursor.getColumnIndexOrThrow("number")), number)) {
                MatrixCursor.RowBuilder row = result.newRow();
                for (String column : result.getColumnNames()) {
                    row.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
                }
            }
        }
        cursor.close();
        return result;
    }

    private static boolean same(String a, String b) {
        return a != null && (a.equals(b) || PhoneNumberUtils.compare(a, b));
    }

    private static String segment(Uri uri, int i) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > i ? segments.get(i) : "";
    }

    /** The table a uri names, with the conditions (and insert values) its path implies. */
    private static Target target(Uri uri) {
        String first = segment(uri, 0);
        String second = segment(uri, 1);
        switch (uri.getAuthority()) {
            case "sms":
            case "mms":
                if (first.equals("part")) {
                    return second.isEmpty() ? new Target("part") : new Target("part").match("_id", second);
                }
                int box = BOXES.indexOf(first);
                if (!second.isEmpty() && box < 0) { // mms/<id>/part, mms/<id>/addr
                    return second.equals("part") ? new Target("part").match("mid", first)
                            : new Target("addr").match("msg_id", first);
                }
                boolean sms = uri.getAuthority().equals("sms");
                Target t = second.isEmpty() ? new Target(sms ? "sms" : "pdu")
                        : new Target(sms ? "sms" : "pdu").match("_id", second); // <box>/<id>
                return box > 0 ? t.match(sms ? "type" : "msg_box", String.valueOf(box))
                        : box == 0 ? t : t.match("_id", first);
            case "mms-sms":
                if (first.equals("canonical-addresses")) {
                    return new Target("canonical_addresses");
                }
                // Here every other mms-sms path reads the threads table itself; on the platform
                // only conversations with simple=true gives thread rows, and plain conversations
                // gives each thread's newest message.
                return second.isEmpty() ? new Target("threads") : new Target("threads").match("thread_id", second);
            default:
                if (second.equals("phones")) { // data/phones: CommonDataKinds.Phone, number as data1
                    return new Target("phones");
                }
                // Inserting into Contacts.CONTENT_URI adds a contact row here; the platform's
                // contacts provider rejects inserts there and makes contacts from raw contact and
                // data rows.
                return first.equals("contacts") && !second.isEmpty()
                        ? new Target("contacts").match("_id", second) : new Target("contacts");
        }
    }

    private static class Target {
        final String table;
        String where;
        String[] args = {};
        final ContentValues values = new ContentValues();

        Target(String table) {
            this.table = table;
        }

        Target match(String column, String value) {
            where = DatabaseUtils.concatenateWhere(where, column + " = ?");
            args = DatabaseUtils.appendSelectionArgs(args, new String[] {value});
            values.put(column, value);
            return this;
        }

        /** The path's conditions and the caller's selection, as given. */
        String where(String selection) {
            return DatabaseUtils.concatenateWhere(where, selection);
        }

        String[] args(String[] selectionArgs) {
            return selectionArgs == null ? args : DatabaseUtils.appendSelectionArgs(args, selectionArgs);
        }
    }
}
