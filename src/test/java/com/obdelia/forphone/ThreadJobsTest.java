package com.obdelia.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.storage.realm.MessageRepository;
import com.obdelia.forphone.util.MessageQuery;

import devicestore.DeviceStoreProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.GregorianCalendar;

public class ThreadJobsTest extends AppTestCase {
    /**
     * A fixed local time, so one hour later falls on the same day and 86,400,000 ms later falls on
     * the next.
     */
    static final long DAY1 = new GregorianCalendar(2024, 0, 10, 9, 0).getTimeInMillis();

    /** Taps the first row of the home list and waits for the thread's messages. */
    static ListView openThread(MainActivity main) {
        return openThread(main, 1);
    }

    static ListView openThread(MainActivity main, int row) {
        ListView home = main.findViewById(R.id.lvFragmentHome);
        // Row positions count the list header, so row 1 is the first thread.
        home.performItemClick(null, row, 0);
        ListView list = main.findViewById(R.id.lvContent);
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    static View row(ListView list, int position, int id) {
        // Passing no convertView makes the adapter build a fresh row from its current data on
        // every call.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    int count(String selection) {
        // Counts device store SMS rows; a null selection counts every row.
        return resolver.query(Uri.parse("content://sms/"), null, selection, null, null).getCount();
    }

    @Test
    public void openThreadShowsBubblesDatesMarksReadCopiesAndDeletes() {
        DeviceStoreProvider.addSms(resolver, "5551234", "Hi", 1, DAY1);
        DeviceStoreProvider.addSms(resolver, "5551234", "Hello back", 2, DAY1 + 3600_000);
        // Three messages give three date checks: row 0 shows a date, row 1 an hour later on the
        // same day hides it, and row 2 on the next day shows it again.
        DeviceStoreProvider.addSms(resolver, "5551234", "Next day", 1, DAY1 + 86400_000);
        MainActivity main = startApp();
        ListView home = main.findViewById(R.id.lvFragmentHome);
        // The new-message mark is visible on the thread row before the thread is opened.
        assertEquals(View.VISIBLE, row(home, 1, R.id.imHomeNewMessage).getVisibility());

        // A finger on the bubbles before they first show moves nothing.
        home.performItemClick(null, 1, 0);
        main.findViewById(R.id.viewTouchContent).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        ListView list = main.findViewById(R.id.lvContent);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // The incoming message's row has no sending view at all, while the sent row below has one
        // but hides it.
        assertNull(row(list, 0, R.id.tv_sending));
        assertEquals("Hello back", ((TextView) row(list, 1, R.id.tv_item_message_sms)).getText().toString());
        assertEquals(View.GONE, row(list, 1, R.id.tv_sending).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0, R.id.tv_item_message_date).getVisibility());
        assertEquals(View.GONE, row(list, 1, R.id.tv_item_message_date).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2, R.id.tv_item_message_date).getVisibility());

        long thread = new MessageRepository().getAllConversations().get(0).getThreadId();
        // Opening marks the device rows read, while the repository conversation still counts one
        // unread.
        assertEquals(0, count("read = 0"));
        assertEquals(1, new MessageRepository().getConversationByThread(thread).getUnreadCount());
        shadowIdle();
        // The home row's new-message mark turns invisible only after queued work has run.
        assertEquals(View.INVISIBLE, row(home, 1, R.id.imHomeNewMessage).getVisibility());

        View menu = main.findViewById(R.id.llCopyDelContent);
        // Long-pressing row 0 shows the copy/delete menu; copy puts "Hi" on the clipboard and
        // hides the menu.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(View.VISIBLE, menu.getVisibility());
        main.findViewById(R.id.tvCopyContent).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hi", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(View.GONE, menu.getVisibility());

        // Deleting row 2 removes "Next day" from the device store, from the repository and from
        // the list.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        main.findViewById(R.id.tvDelContent).performClick();
        shadowIdle();
        assertEquals(0, count("body = 'Next day'"));
        assertEquals(2, new MessageRepository().findMessagesByThread(thread).size());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void deletingTheLastMessageDeletesTheThreadAndGoesHome() {
        DeviceStoreProvider.addSms(resolver, "5551234", "Hi", 1, DAY1);
        MainActivity main = startApp();
        ListView list = openThread(main);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        main.findViewById(R.id.tvDelContent).performClick();
        shadowIdle();
        // Deleting the only message also deletes the conversation and brings the home layout back.
        assertEquals(0, new MessageRepository().getAllConversations().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutHome).getVisibility());
        ListView home = main.findViewById(R.id.lvFragmentHome);
        assertEquals(1, home.getAdapter().getCount());
    }

    @Test
    public void unsentTextIsKeptAsDraftAndRestored() {
        DeviceStoreProvider.addSms(resolver, "5551234", "Hi", 1, DAY1);
        MainActivity main = startApp();
        openThread(main);
        EditText input = main.findViewById(R.id.edtTabText);
        input.setText("half typed");
        main.findViewById(R.id.llTabContentBack).performClick();
        shadowIdle();
        // Going back clears the input, and reopening the thread restores the saved draft.
        assertEquals("", input.getText().toString());

        ListView list = openThread(main);
        assertEquals("half typed", input.getText().toString());
        shadowIdle();
        // A restored draft adds no row to the thread's list.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void draftsInTwoThreadsEachComeBackInTheirOwnThread() {
        DeviceStoreProvider.addSms(resolver, "5551234", "Hi", 1, DAY1);
        DeviceStoreProvider.addSms(resolver, "5559876", "Bye", 1, DAY1 + 1000);
        MainActivity main = startApp();
        EditText input = main.findViewById(R.id.edtTabText);
        String[] drafts = {"Keys are under the mat", "Pepperoni, please"};
        // Row r gets drafts[r - 1], one draft per thread.
        for (int row = 1; row <= 2; row++) {
            openThread(main, row);
            input.setText(drafts[row - 1]);
            main.findViewById(R.id.llTabContentBack).performClick();
            shadowIdle();
        }
        // Reopening in reverse order shows that each draft is stored under its own thread and not
        // just kept as the last text typed.
        for (int row = 2; row >= 1; row--) {
            openThread(main, row);
            shadowIdle();
            assertEquals(drafts[row - 1], input.getText().toString());
            main.findViewById(R.id.llTabContentBack).performClick();
            shadowIdle();
        }
    }

    @Test
    public void smstoOpensTheThreadOrANewMessage() {
        DeviceStoreProvider.addSms(resolver, "5551234", "Hi", 1, DAY1);
        // A number the phone knows, whose thread is gone
        Uri gone = DeviceStoreProvider.addSms(resolver, "5557777", "Old", 1, DAY1);
        // The thread of 5557777 is deleted through the conversations URI, using the thread id of
        // the SMS just added, so the number is known but has no thread.
        resolver.delete(Uri.parse("content://mms-sms/conversations/"
                + MessageQuery.findSms(app, "_id = ?", new String[] {gone.getLastPathSegment()}, null).getThreadId()), null, null);
        startApp();
        // "555-1234" with a dash still matches the stored 5551234 and opens its thread, whose
        // title shows the number.
        Intent known = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:555-1234"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, known).setup().get();
        ListView list = main.findViewById(R.id.lvContent);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("Hi", ((TextView) row(list, 0, R.id.tv_item_message_sms)).getText().toString());
        assertEquals("5551234", ((TextView) main.findViewById(R.id.tvTabContent)).getText().toString());

        Intent unknown = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:5550000"));
        MainActivity other = Robolectric.buildActivity(MainActivity.class, unknown).setup().get();
        idleUntil(() -> other.findViewById(R.id.layoutNewSms).getVisibility() == View.VISIBLE);
        // An unknown number opens the new-message screen with the number and a trailing comma
        // already filled in.
        assertEquals("5550000,", ((TextView) other.findViewById(R.id.edtTabNewContact)).getText().toString());

        Intent known2 = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:5557777"));
        MainActivity third = Robolectric.buildActivity(MainActivity.class, known2).setup().get();
        idleUntil(() -> third.findViewById(R.id.layoutNewSms).getVisibility() == View.VISIBLE);
        // A number whose thread was deleted is handled like an unknown number.
        assertEquals("5557777,", ((TextView) third.findViewById(R.id.edtTabNewContact)).getText().toString());
    }

    @Test
    public void anSmsAndAnMmsThatThePhoneNumbersAlikeAreSentAndDeletedApart() throws Exception {
        long mms = DeviceStoreProvider.addMms(resolver, "5550404", 1, DAY1, "Our tent", "image/png", new byte[] {1, 2, 3});
        MainActivity main = startApp();
        ListView list = openThread(main);
        ((EditText) main.findViewById(R.id.edtTabText)).setText("Nice!");
        main.findViewById(R.id.im_sent).performClick();
        // Three rows: the MMS's text and image parts plus the new SMS.
        idleUntil(() -> list.getAdapter().getCount() == 3);
        // The new SMS row's _id equals the MMS id, which gives the two messages the same id in the
        // two device tables.
        assertEquals(1, count("_id = " + mms));
        shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(app, Activity.RESULT_OK, null);
        shadowIdle();
        int nice = position(list, "Nice!");
        assertEquals(View.GONE, row(list, nice, R.id.tv_sending).getVisibility());
        for (int i = 0; i < 3; i++) {
            Message message = (Message) list.getAdapter().getItem(i);
            // Only the sent SMS is status 2; both MMS parts are status 1.
            assertEquals(i == nice ? 2 : 1, message.getStatus());
        }

        list.getOnItemLongClickListener().onItemLongClick(list, null, nice, 0);
        main.findViewById(R.id.tvDelContent).performClick();
        shadowIdle();
        // Deleting the SMS removes it alone: no SMS rows are left, the MMS stays, and its two
        // parts remain with the text part first.
        assertEquals(0, count(null));
        assertEquals(1, resolver.query(Uri.parse("content://mms/"), null, null, null, null).getCount());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(0, position(list, "Our tent"));

        // Deleting one part (the image) removes the whole MMS and both of its rows, and the
        // emptied thread returns to home.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        main.findViewById(R.id.tvDelContent).performClick();
        shadowIdle();
        assertEquals(0, resolver.query(Uri.parse("content://mms/"), null, null, null, null).getCount());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutHome).getVisibility());
    }

    static int position(ListView list, String body) {
        int row = 0;
        // Linear scan from row 0 until a message body equals the given text.
        while (!body.equals(((Message) list.getAdapter().getItem(row)).getBody())) {
            row++;
        }
        return row;
    }

    static void shadowIdle() {
        // The wait condition is true from the start, so the call just runs the queued work.
        idleUntil(() -> true);
    }
}
