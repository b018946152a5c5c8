/*
 * End-to-end tests of sending from the thread screen. send() seeds one received message, opens its
 * thread, types and taps send, then waits for the sending row. The tests then fire the sent
 * PendingIntents that the shadow SmsManager captured, and assertStatus checks that the device
 * store row and the repository message agree. A last test covers an empty send and a send with no
 * recipient on the new-message screen.
 */
package com.obdelia.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obdelia.forphone.custom.dialog.RecorderDialog;
import com.obdelia.forphone.storage.realm.MessageRepository;

import devicestore.DeviceStoreProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

public class SendJobsTest extends AppTestCase {
    /**
     * The shadow of the default SmsManager is taken once per test instance, and every test reads
     * the parameters of the last send from it.
     */
    ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

    /** Opens the one thread, types the text and taps send; returns the thread's list once it shows the sending row. */
    ListView send(String text) {
        // One received message (type 1) gives the home list a thread to open.
        DeviceStoreProvider.addSms(resolver, "5551234", "Hi", 1, ThreadJobsTest.DAY1);
        MainActivity main = startApp();
        ListView list = ThreadJobsTest.openThread(main);
        ((EditText) main.findViewById(R.id.edtTabText)).setText(text);
        main.findViewById(R.id.im_sent).performClick();
        // Two rows means the original message plus the new outgoing one.
        idleUntil(() -> list.getAdapter().getCount() == 2);
        return list;
    }

    /**
     * Checks both stores: exactly one device store row with this type and body, and the same
     * status on repository message 1 of the only conversation (message 0 is the seeded "Hi").
     */
    void assertStatus(int status, String body) {
        idleUntil(() -> true);
        assertEquals(1, resolver.query(Uri.parse("content://sms/"), null, "type = ? AND body = ?",
                new String[] {"" + status, body}, null).getCount());
        long thread = new MessageRepository().getAllConversations().get(0).getThreadId();
        assertEquals(status, new MessageRepository().findMessagesByThread(thread).get(1).getStatus());
    }

    @Test
    public void sendFromThreadShowsSendingThenSent() throws Exception {
        ListView list = send("Are you there?");
        assertEquals("5551234", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("Are you there?", sms.getLastSentTextMessageParams().getText());
        assertEquals(View.VISIBLE, ThreadJobsTest.row(list, 1, R.id.tv_sending).getVisibility());
        // Before any report arrives the message has status 4 in both stores.
        assertStatus(4, "Are you there?");

        // Firing the captured sent intent with RESULT_OK stands for the send report and moves the
        // status from 4 to 2.
        sms.getLastSentTextMessageParams().getSentIntent().send(app, Activity.RESULT_OK, null);
        assertStatus(2, "Are you there?");
        assertEquals(View.GONE, ThreadJobsTest.row(list, 1, R.id.tv_sending).getVisibility());
        assertEquals(View.GONE, ThreadJobsTest.row(list, 1, R.id.im_send_false).getVisibility());
    }

    @Test
    public void longBodyGoesMultipartAndAFailedResultShowsTheError() throws Exception {
        // 100 Cyrillic letters: more than the 70 that one SMS holds outside the GSM alphabet
        String body = "я".repeat(100);
        ListView list = send(body);
        // A body that needs several parts goes through the multipart call only, so no single-part
        // send is recorded.
        assertNull(sms.getLastSentTextMessageParams());
        // Joined back together, the parts must give the exact body, so no characters are lost at
        // the split points.
        assertEquals(body, String.join("", sms.getLastSentMultipartTextMessageParams().getParts()));

        PendingIntent sent = sms.getLastSentMultipartTextMessageParams().getSentIntents().get(0);
        // A failure on the first part's intent is enough to move the message to status 5 and show
        // the error icon.
        sent.send(app, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
        assertStatus(5, body);
        assertEquals(View.VISIBLE, ThreadJobsTest.row(list, 1, R.id.im_send_false).getVisibility());
        assertEquals(View.GONE, ThreadJobsTest.row(list, 1, R.id.tv_sending).getVisibility());
    }

    @Test
    public void emptySendOpensTheRecorderAndNoNumberIsRefused() {
        MainActivity main = startApp();
        main.findViewById(R.id.imTabNewSms).performClick();
        // With the text field empty, send opens the recorder dialog instead of sending.
        main.findViewById(R.id.im_sent).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RecorderDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) main.findViewById(R.id.edtTabText)).setText("Hello");
        main.findViewById(R.id.im_sent).performClick();
        // With text but no recipient the send is refused with a toast, and the typed text stays in
        // the field.
        assertEquals("Enter number. Please.", ShadowToast.getTextOfLatestToast());
        assertEquals("Hello", ((EditText) main.findViewById(R.id.edtTabText)).getText().toString());
    }
}
