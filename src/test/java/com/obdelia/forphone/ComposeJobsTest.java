package com.obdelia.forphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import com.obdelia.forphone.model.Message;

import devicestore.DeviceStoreProvider;

import org.junit.Test;

public class ComposeJobsTest extends AppTestCase {
    private MainActivity openNewMessage() {
        DeviceStoreProvider.addContact(resolver, "Ann Lee", "5551234", null);
        DeviceStoreProvider.addContact(resolver, "Bob Ray", "5559876", null);
        DeviceStoreProvider.addSms(resolver, "5551234", "Hello Ann", 1, 1000);
        MainActivity main = startApp();
        main.findViewById(R.id.imTabNewSms).performClick();
        ListView contacts = main.findViewById(R.id.listViewContact);
        idleUntil(() -> contacts.getAdapter() != null);
        return main;
    }

    @Test
    public void newMessagePicksAContactByNameAndShowsTheirHistory() {
        MainActivity main = openNewMessage();
        ListView contacts = main.findViewById(R.id.listViewContact);
        EditText to = main.findViewById(R.id.edtTabNewContact);
        to.setText("An");
        assertEquals(1, contacts.getAdapter().getCount());
        contacts.performItemClick(null, 0, 0);
        assertEquals("Ann Lee,", to.getText().toString());
        ((EditText) main.findViewById(R.id.edtTabText)).setText("Hi");
        ListView history = main.findViewById(R.id.listViewMessage);
        assertEquals("Hello Ann", ((Message) history.getAdapter().getItem(0)).getBody());
    }

    @Test
    public void newMessageGoesToEachRecipientInTurn() {
        MainActivity main = openNewMessage();
        ((EditText) main.findViewById(R.id.edtTabNewContact)).setText("Ann Lee,5550000,");
        ((EditText) main.findViewById(R.id.edtTabText)).setText("Hi all");
        main.findViewById(R.id.im_sent).performClick();
        idleUntil(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        assertEquals("5551234", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end
                && !"5550000".equals(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress())) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("Hi all", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals("5550000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }
}
