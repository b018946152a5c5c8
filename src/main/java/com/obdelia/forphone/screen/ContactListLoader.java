/*
 * Once the inherited background contact query finishes, hands the list to the owning
 * NewMessageTab: it builds a ContactAdapter over the list and sets it on the tab's contact
 * ListView, writing the tab's package-visible fields directly.
 */
package com.obdelia.forphone.screen;

import android.content.Context;

import com.obdelia.forphone.R;
import com.obdelia.forphone.adapter.ContactAdapter;
import com.obdelia.forphone.model.ContactItem;

import java.util.ArrayList;

class ContactListLoader extends NewMessageTab.ContactQueryTask {
    final NewMessageTab tab;

    ContactListLoader(NewMessageTab particular, Context context) {
        // A qualified super call is needed because ContactQueryTask is an inner class of
        // NewMessageTab and needs an enclosing instance.
        particular.super(context);
        this.tab = particular;
    }

    @Override
    protected void onPostExecute(ArrayList<ContactItem> list) {
        onContactsLoaded(list);
    }

    protected void onContactsLoaded(ArrayList<ContactItem> list) {
        super.onPostExecute(list);
        this.tab.contactAdapter = new ContactAdapter(this.tab.context, R.layout.item_contact, list);
        this.tab.contactList.setAdapter(this.tab.contactAdapter);
    }
}
