/*
 * Tests of the contact screen reached from a conversation: its call button, the contact button
 * that edits a known contact or offers to create one for an unknown number, and the silence switch
 * that adds the number to or removes it from the SMS block list in PreferenceStore. Each test
 * seeds the device store, starts the app and reaches the screen through openContact.
 */
package com.obdelia.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.ContactsContract.Contacts;
import android.widget.ImageView;
import android.widget.ListView;

import com.obdelia.forphone.model.Conversation;
import com.obdelia.forphone.settings.PreferenceStore;

import devicestore.DeviceStoreProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ContactJobsTest extends AppTestCase {
    private MainActivity main;

    /** Opens the thread of address from the home list, then its contact screen by the header's info button. */
    private void openContact(String address) {
        ListView list = main.findViewById(R.id.lvFragmentHome);
        // The search begins at position 1, so position 0 is never clicked; every later row whose
        // address matches is clicked.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (((Conversation) list.getAdapter().getItem(i)).getAddress().equals(address)) {
                list.performItemClick(null, i, 0);
            }
        }
        main.findViewById(R.id.imTabContentInfo).performClick();
    }

    @Test
    public void contactScreenCallsEditsOrCreatesAndSilences() {
        // The contact's id, parsed from the returned URI, later builds the expected lookup URI and
        // deletes the contact.
        long id = ContentUris.parseId(DeviceStoreProvider.addContact(resolver, "Anna", "5551234", null));
        DeviceStoreProvider.addSms(resolver, "5551234", "Hi", 1, 1000);
        // A second number with a message but no contact, used for the create path.
        DeviceStoreProvider.addSms(resolver, "5559876", "Yo", 1, 2000);
        main = startApp();
        ShadowActivity shadow = shadowOf(main);
        openContact("5551234");

        main.findViewById(R.id.imFragmentContentCall).performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only
        // starts made after it.
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());

        main.findViewById(R.id.imFragmentContentInfo).performClick();
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        // The edit intent names the contact by its lookup URI, with the number as lookup key.
        assertEquals(Contacts.getLookupUri(id, "5551234"), edit.getData());
        // The contact deleted meanwhile: the tap opens nothing.
        resolver.delete(ContentUris.withAppendedId(Contacts.CONTENT_URI, id), null, null);
        main.findViewById(R.id.imFragmentContentInfo).performClick();
        // Null means the tap started no activity.
        assertNull(shadow.getNextStartedActivity());

        ImageView silent = main.findViewById(R.id.im_silent);
        silent.performClick();
        // The first tap stores the number in the block list and turns the switch on; the second
        // tap empties the list rather than leaving it null.
        assertEquals(Collections.singletonList("5551234"), PreferenceStore.getInstance(app).getSmsBlockList());
        assertEquals(R.drawable.switch_on, shadowOf(silent.getDrawable()).getCreatedFromResId());
        silent.performClick();
        assertEquals(Collections.emptyList(), PreferenceStore.getInstance(app).getSmsBlockList());
        assertEquals(R.drawable.switch_off, shadowOf(silent.getDrawable()).getCreatedFromResId());

        // Two back presses leave the contact screen and then the thread before the next thread is
        // opened.
        main.onBackPressed();
        main.onBackPressed();
        openContact("5559876");
        main.findViewById(R.id.imFragmentContentInfo).performClick();
        Intent create = shadow.getNextStartedActivity();
        // A number with no contact gets the show-or-create action with a tel: URI instead of an
        // edit.
        assertEquals("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", create.getAction());
        assertEquals("tel:5559876", create.getDataString());
    }

    @Test
    public void aNumberSilencedInAnotherFormatShowsSilencedAndTheTapRemovesIt() {
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        // Before anything is stored the block list is null, not empty.
        assertNull(prefs.getSmsBlockList());
        // "555-1234" differs from the thread's "5551234" only by the dash; the switch still shows
        // on, and the tap removes that entry while "5559876" stays.
        prefs.setSmsBlockList(new ArrayList<>(Arrays.asList("5559876", "555-1234")));
        DeviceStoreProvider.addSms(resolver, "5551234", "Hi", 1, 1000);
        main = startApp();
        openContact("5551234");
        ImageView silent = main.findViewById(R.id.im_silent);
        assertEquals(R.drawable.switch_on, shadowOf(silent.getDrawable()).getCreatedFromResId());
        silent.performClick();
        assertEquals(Collections.singletonList("5559876"), prefs.getSmsBlockList());
    }
}
