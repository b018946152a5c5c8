/*
 * Tests of the new-message screen: filtering contacts by name or number, turning the recipient
 * field into numbers, showing the picked recipient's history, refusing unknown names and sending
 * to several recipients one after another. Each test enters through openNewMessage, which seeds
 * the device store, starts the app and opens the screen.
 */
package com.obdelia.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import com.obdelia.forphone.model.ContactItem;
import com.obdelia.forphone.model.Message;

import devicestore.DeviceStoreProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

public class ComposeJobsTest extends AppTestCase {
    /**
     * Two contacts and one stored SMS from Ann's number, so she has a history and Bob has none.
     */
    private MainActivity openNewMessage() {
        DeviceStoreProvider.addContact(resolver, "Ann Lee", "5551234", null);
        DeviceStoreProvider.addContact(resolver, "Bob Ray", "5559876", null);
        DeviceStoreProvider.addSms(resolver, "5551234", "Hello Ann", 1, 1000);
        MainActivity main = startApp();
        main.findViewById(R.id.imTabNewSms).performClick();
        ListView contacts = main.findViewById(R.id.listViewContact);
        // The contact list gets its adapter only after the tab click has been processed, so wait
        // for it.
        idleUntil(() -> contacts.getAdapter() != null);
        return main;
    }

    @Test
    public void newMessagePicksAContactByNameAndShowsTheirHistory() throws Exception {
        MainActivity main = openNewMessage();
        ListView contacts = main.findViewById(R.id.listViewContact);
        EditText to = main.findViewById(R.id.edtTabNewContact);
        to.setText("An");
        // The list filters as the field changes; "An" matches Ann Lee only.
        assertEquals(1, contacts.getAdapter().getCount());
        contacts.performItemClick(null, 0, 0);
        // Picking a contact puts her name in the field followed by a comma, the separator between
        // recipients.
        assertEquals("Ann Lee,", to.getText().toString());
        ((EditText) main.findViewById(R.id.edtTabText)).setText("Hi");
        ListView history = main.findViewById(R.id.listViewMessage);
        // With a recipient and some text, the history list shows her stored message at position 0.
        assertEquals("Hello Ann", ((Message) history.getAdapter().getItem(0)).getBody());

        // Her history resolved a second time, then a number with none: a later message of hers
        // reaches no history that is gone.
        to.setText("5551234,");
        ((EditText) main.findViewById(R.id.edtTabText)).setText("Hi again");
        to.setText("5550000,");
        ((EditText) main.findViewById(R.id.edtTabText)).setText("Hi");
        // A number with no messages leaves the history list with no adapter at all.
        assertNull(history.getAdapter());
        // An SMS from Ann arrives while another number is entered; it must not bring back the
        // history that was cleared.
        app.sendBroadcast(IncomingJobsTest.sms("5551234", "Ann here"));
        // The condition already holds, so the loop is skipped and only the single main-looper idle
        // runs, delivering the broadcast.
        idleUntil(() -> true);
        assertNull(history.getAdapter());
    }

    @Test
    public void recipientsAreNumbersOrKnownContactNames() {
        MainActivity main = openNewMessage();
        ListView contacts = main.findViewById(R.id.listViewContact);
        EditText to = main.findViewById(R.id.edtTabNewContact);
        EditText text = main.findViewById(R.id.edtTabText);
        to.setText("987");
        // "987" is part of Bob's number, so filtering matches numbers as well as names.
        assertEquals("Bob Ray", ((ContactItem) contacts.getAdapter().getItem(0)).getName());
        to.setText("");
        // An empty field drops the filter and lists both contacts.
        assertEquals(2, contacts.getAdapter().getCount());

        // An empty entry between two commas is skipped.
        to.setText("5551234,,");
        text.setText("Hi");
        assertEquals("Hello Ann", ((Message) ((ListView) main.findViewById(R.id.listViewMessage)).getAdapter().getItem(0)).getBody());

        to.setText("Nobody,");
        text.setText("Hi");
        main.findViewById(R.id.im_sent).performClick();
        // "Nobody" is neither a number nor a known contact's name, so nothing is sent and a toast
        // asks for a number.
        assertEquals("Enter number. Please.", ShadowToast.getTextOfLatestToast());
        to.setText("+15551234,");
        text.setText("Hi");
        main.findViewById(R.id.im_sent).performClick();
        // Sending does not finish within the click, so wait until the shadow SmsManager records a
        // send; the leading plus is kept as typed.
        idleUntil(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        assertEquals("+15551234", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }

    @Test
    public void newMessageGoesToEachRecipientInTurn() throws InterruptedException {
        MainActivity main = openNewMessage();
        ((EditText) main.findViewById(R.id.edtTabNewContact)).setText("Ann Lee,5550000,");
        ((EditText) main.findViewById(R.id.edtTabText)).setText("Hi all");
        main.findViewById(R.id.im_sent).performClick();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        idleUntil(() -> sms.getLastSentTextMessageParams() != null);
        assertEquals("5551234", sms.getLastSentTextMessageParams().getDestinationAddress());
        // The next one goes out after SmsSender's 5 s pause, in real time.
        long end = System.currentTimeMillis() + 8000;
        // Polls in real time without idling the looper; 8 s leaves room past the 5 s pause before
        // the second send.
        while (System.currentTimeMillis() < end && sms.getLastSentTextMessageParams().getDestinationAddress().equals("5551234")) {
            Thread.sleep(50);
        }
        assertEquals("5550000", sms.getLastSentTextMessageParams().getDestinationAddress());
        // The second recipient gets the same text as the first.
        assertEquals("Hi all", sms.getLastSentTextMessageParams().getText());
    }
}
