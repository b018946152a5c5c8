/*
 * Shows conversations from a RealmResults source through a working ArrayList copy that can be
 * sorted or filtered without changing the source. The constructor and reload copy the results and
 * order them with sortConversations; filter rebuilds the copy from prefix matches on address or
 * name and does not sort. getView binds the avatar, name, attachment marker, select-mode tick
 * icons, date and last message. Each row's theme colours, images and typefaces are set once, in
 * ThreadViewHolder.applyTheme at inflation. selectMode is shared by all rows, and toggling it
 * redraws the list.
 */
package com.obdelia.forphone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdelia.forphone.R;
import com.obdelia.forphone.model.Conversation;
import com.obdelia.forphone.theme.ThemeManager;
import com.obdelia.forphone.util.KeyboardUtils;
import com.joooonho.SelectableRoundedImageView;

import io.realm.RealmResults;

import java.util.ArrayList;

import static com.obdelia.forphone.util.AppUtils.loadAssetBitmap;
import static com.obdelia.forphone.util.AppUtils.sortConversations;

public class ThreadAdapter extends BaseAdapter {
    private Context context;
    /**
     * When true, every row shows the tick icon instead of the new-message dot.
     */
    private boolean selectMode;
    private RealmResults<Conversation> realmItems;
    /**
     * The working copy that getCount, getItem and getView read; positions refer to this list, not
     * to realmItems.
     */
    private ArrayList<Conversation> items;
    public ThreadAdapter(RealmResults<Conversation> data, Context context) {
        realmItems = data;
        this.context = context;
        // The copy is taken before sorting, so realmItems keeps its own order.
        items = new ArrayList<>(realmItems);
        sortConversations(items);
    }


    public Conversation getItemAt(int position) {
        return items.get(position);
    }


    /**
     * Call after the source data changes. It rebuilds the copy from realmItems, sorts it again and
     * drops any active filter.
     */
    public void reload() {
        items.clear();
        items.addAll(realmItems);
        sortConversations(items);
        notifyDataSetChanged();
    }


    /**
     * An empty filter restores every item in realmItems order. Otherwise an item is kept when its
     * lowercased address or name starts with the filter; for example, "jo" keeps the name "John".
     * Neither path sorts, so the filtered order follows realmItems.
     */
    public void filter(String textFilter) {
        items.clear();
        if (textFilter.isEmpty()) {
            items.addAll(realmItems);
        } else {
            // getAddress and getName must be non-null here, since toLowerCase is called on both.
            for (int i = 0; i < realmItems.size(); i++) {
                // Only the item values are lowercased; the caller passes the filter lowercased.
                if (realmItems.get(i).getAddress().toLowerCase().regionMatches(0, textFilter, 0, textFilter.length()) || realmItems.get(i).getName().toLowerCase().regionMatches(0, textFilter, 0, textFilter.length())) {
                    items.add(realmItems.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever filter or reload changes the list.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Conversation item = getItemAt(position);
        ThreadViewHolder holder;
        // applyTheme runs only for newly inflated rows; recycled rows keep their themed colours
        // and images.
        if (v == null) {
            holder = new ThreadViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_thread_message, parent, false);
            holder.attachIcon = (ImageView) v.findViewById(R.id.imHomeAttach);
            holder.newMessageIcon = (ImageView) v.findViewById(R.id.imHomeNewMessage);
            holder.nextIcon = (ImageView) v.findViewById(R.id.imNext);
            holder.deleteIcon = (ImageView) v.findViewById(R.id.imHomeDelMessage);
            holder.avatarView = (SelectableRoundedImageView) v.findViewById(R.id.imHomeMessage);
            holder.threadNameView = (TextView) v.findViewById(R.id.tvHomeName);
            holder.contentView = (TextView) v.findViewById(R.id.tvHomeContent);
            holder.dateView = (TextView) v.findViewById(R.id.tvHomeDate);
            holder.dividerView = v.findViewById(R.id.view_divider);
            holder.backgroundView = (ImageView) v.findViewById(R.id.rl_bg_thread_message);
            holder.applyTheme();
            v.setTag(holder);
        } else {
            holder = (ThreadViewHolder) v.getTag();
        }

        // An empty photo string uses the theme's no-contact asset; otherwise the photo string is
        // parsed as a URI. getPhoto must not return null.
        if (item.getPhoto().isEmpty()) {
            holder.avatarView.setImageBitmap(loadAssetBitmap(context,
                    ThemeManager.themePath + ThemeManager.theme.homeScreen.itemThreadMessage.img_no_contact));
        } else {
            holder.avatarView.setImageURI(Uri.parse(item.getPhoto()));
        }

        // An empty name falls back to the address.
        if (item.getName().isEmpty()) {
            holder.threadNameView.setText(item.getAddress());
        } else {
            holder.threadNameView.setText(item.getName());
        }

        // INVISIBLE keeps the attach icon's space, so the row layout does not shift; order 0 hides
        // the icon.
        if (item.getOrder() == 0) {
            holder.attachIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.attachIcon.setVisibility(View.VISIBLE);
        }

        // In select mode the delete icon shows the ticked or unticked theme image according to
        // isSelected. The new-message dot is hidden but keeps its space.
        if (selectMode) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.newMessageIcon.setVisibility(View.INVISIBLE);
            if (item.isSelected()) {
                holder.deleteIcon.setImageBitmap(loadAssetBitmap(context,
                        ThemeManager.themePath + ThemeManager.theme
                                .homeScreen.itemThreadMessage.img_ticked));
            } else {
                holder.deleteIcon.setImageBitmap(loadAssetBitmap(context,
                        ThemeManager.themePath + ThemeManager.theme
                                .homeScreen.itemThreadMessage.img_not_tick));
            }
        } else {
            // GONE removes the delete icon from the layout when select mode is off.
            holder.deleteIcon.setVisibility(View.GONE);
            if (item.getUnreadCount() == 0) {
                holder.newMessageIcon.setVisibility(View.VISIBLE);
            } else {
                holder.newMessageIcon.setVisibility(View.INVISIBLE);
            }
        }

        holder.dateView.setText(KeyboardUtils.formatDate(item.getDate()));

        // An empty or null last message shows the MMS placeholder, so a recycled row keeps no
        // other thread's text.
        if (item.getLastMessage() == null || item.getLastMessage().isEmpty()) {
            holder.contentView.setText("<This is message MMS>".trim());
        } else {
            holder.contentView.setText(item.getLastMessage());
        }

        return v;
    }


    /**
     * Holds a row's child views and is stored as the row's tag, so rebinding avoids findViewById.
     */
    private class ThreadViewHolder {
        ImageView attachIcon, newMessageIcon, nextIcon, deleteIcon, backgroundView;
        SelectableRoundedImageView avatarView;
        TextView threadNameView, contentView, dateView;
        View dividerView;

        void applyTheme() {
            String detailBgMessage = ThemeManager.theme.homeScreen.itemThreadMessage.img_bg_message;
            // An empty background path means a plain color_bg_message fill; otherwise the theme
            // image is shown.
            if (detailBgMessage.isEmpty()) {
                backgroundView.setBackgroundColor(Color.parseColor(ThemeManager.theme.homeScreen.itemThreadMessage.color_bg_message));
            } else {
                backgroundView.setImageBitmap(loadAssetBitmap(context, ThemeManager.themePath + detailBgMessage));
            }

            // The new-message dot is an oval GradientDrawable with an intrinsic size of 50 by 50
            // px, filled with color_new_messeger.
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.parseColor(ThemeManager.theme.homeScreen.itemThreadMessage.color_new_messeger));
            border.setSize(50, 50);
            border.setShape(GradientDrawable.OVAL);
            newMessageIcon.setImageDrawable(border);
            attachIcon.setImageBitmap(loadAssetBitmap(context, ThemeManager.themePath +
                    ThemeManager.theme.homeScreen.itemThreadMessage.img_icon_attach));
            nextIcon.setImageBitmap(loadAssetBitmap(context, ThemeManager.themePath +
                    ThemeManager.theme.homeScreen.itemThreadMessage.img_next));
            threadNameView.setTextColor(Color.parseColor(ThemeManager.theme.homeScreen
                    .itemThreadMessage.color_name_user));
            contentView.setTextColor(Color.parseColor(ThemeManager.theme.homeScreen
                    .itemThreadMessage.color_text_content));
            dateView.setTextColor(Color.parseColor(ThemeManager.theme.homeScreen
                    .itemThreadMessage.color_text_date));

            // Dates and content use the primary typeface, and names use the secondary one.
            dateView.setTypeface(ThemeManager.primaryTypeface);
            threadNameView.setTypeface(ThemeManager.secondaryTypeface);
            contentView.setTypeface(ThemeManager.primaryTypeface);

            dividerView.setBackgroundColor(Color.parseColor(ThemeManager.theme.homeScreen
                    .itemThreadMessage.color_divider));
        }
    }
}
