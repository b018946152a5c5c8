/*
 * Backs a contact list view with a searchable list: filter rebuilds the visible list from the full
 * copy by substring match on number or name, then tells the view to redraw, and getView draws each
 * visible entry with theme colors and typefaces. getCount, getItem and getContact all read the
 * filtered list, so a position always refers to what is currently shown.
 */
package com.obdelia.forphone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obdelia.forphone.R;
import com.obdelia.forphone.model.ContactItem;
import com.obdelia.forphone.theme.ThemeManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Keeps two lists. items is the caller's list and is changed in place by filter. allItems is a
 * copy of the full list, made once at construction.
 */
public class ContactAdapter extends ArrayAdapter {

    private ArrayList<ContactItem> items;
    private ArrayList<ContactItem> allItems;
    private LayoutInflater inflater;

    /**
     * contactList goes both to ArrayAdapter and into items, while allItems is a separate copy, so
     * later changes the caller makes to its own list outside filter never reach allItems.
     */
    public ContactAdapter(Context context, int textViewResourceId, ArrayList<ContactItem> contactList) {
        super(context, textViewResourceId, contactList);
        inflater = LayoutInflater.from(context);
        items = contactList;
        allItems = new ArrayList<>(contactList);
    }

    public ContactItem getContact(int position) {
        return items.get(position);
    }

    /**
     * Returns the stored copy itself rather than a new list, so any change the caller makes to it
     * changes what later filter calls can show.
     */
    public ArrayList<ContactItem> getAllItems() {
        return allItems;
    }

    /**
     * Each call clears items and rebuilds it from allItems, so filters never stack: filter("ann")
     * then filter("an") still finds every "an" match. An empty string restores every entry, and a
     * null filterText throws on isEmpty.
     */
    public void filter(String filterText) {
        items.clear();
        if (filterText.isEmpty()) {
            items.addAll(allItems);
        } else {
            for (ContactItem item : allItems) {
                // Entries are lowercased; callers pass filterText already lowercased.
                // A null name or number throws here.
                if (item.getNumber().toLowerCase(Locale.getDefault()).contains(filterText)
                        || item.getName().toLowerCase(Locale.getDefault()).contains(filterText)) {
                    items.add(item);
                }
            }
        }
        // Without this the list view keeps drawing the old rows, and getCount no longer matches
        // what is on screen.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getContact(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions in the current filtered list, so the same contact can get a different
        // id after a filter call.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ContactItem item = getContact(i);
        final ContactViewHolder viewHolder;
        // Colors and typefaces are set only when a row is first inflated; a recycled row keeps the
        // values it was built with, and only its text is reset below.
        if (view == null) {
            viewHolder = new ContactViewHolder();
            view = inflater.inflate(R.layout.item_contact, viewGroup, false);
            viewHolder.name = (TextView) view.findViewById(R.id.tvItemContact);
            viewHolder.number = (TextView) view.findViewById(R.id.tvItemNumber);

            // Color.parseColor throws IllegalArgumentException if the theme string is not a valid
            // color.
            viewHolder.name.setTextColor(Color.parseColor(ThemeManager.theme.newMessageScreen.color_text_name));
            viewHolder.number.setTextColor(Color.parseColor(ThemeManager.theme.newMessageScreen.color_text_number));

            viewHolder.name.setTypeface(ThemeManager.secondaryTypeface);
            viewHolder.number.setTypeface(ThemeManager.primaryTypeface);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder) view.getTag();
        }
        viewHolder.name.setText(item.getName());
        viewHolder.number.setText(item.getNumber());
        return view;
    }

    class ContactViewHolder {
        TextView name;
        TextView number;
    }
}
