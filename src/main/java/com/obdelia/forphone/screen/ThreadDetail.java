/*
 * Shows one thread's messages: bindViews themes the title bar with the contact photo or a fallback
 * image and the custom name or address, and wires the copy/delete popup. setupList subscribes to
 * the thread's Realm messages and creates the MessageAdapter lazily on the first change
 * notification. Each notification pulls type-3 drafts back into the host's input and deletes them,
 * and an emptied thread deletes its conversation and goes back. A long press places the popup at
 * the point last recorded by the viewGoneLayoutCopyContent touch handler and remembers that
 * message's body and id for copy and delete. release saves pending input as a draft before
 * detaching the listener.
 */
package com.obdelia.forphone.screen;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdelia.forphone.MainActivity;
import com.obdelia.forphone.R;
import com.obdelia.forphone.adapter.MessageAdapter;
import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.theme.ThemeManager;
import com.obdelia.forphone.util.AppUtils;
import com.obdelia.forphone.util.KeyboardUtils;
import com.obdelia.forphone.util.MessageQuery;
import com.joooonho.SelectableRoundedImageView;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * Thread detail screen.
 * Contains the message list of the conversation.
 */
class ThreadDetail implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemLongClickListener {

    private RealmResults<Message> messages;
    private MessageAdapter adapter;
    private ListView listView;
    private MainActivity activity;
    private ConversationController host;
    private RealmChangeListener<RealmResults<Message>> changeListener;

    private LinearLayout copyDelLayout;
    /**
     * Written by onTouch on viewGoneLayoutCopyContent and read by onItemLongClick to place the
     * popup.
     */
    private int lastTouchX, lastTouchY;
    /**
     * Raw screen X at ACTION_DOWN on viewTouchContent; each move measures its drag from here.
     */
    private int touchDownX;
    private long threadId;

    private String customName;
    private String address;
    private String photoUri;
    /**
     * Set by the latest long press; if getItem returned null, the values from the previous press
     * remain.
     */
    private long copiedMessageId;
    private String copiedText;

    /**
     * photoUri and customName must not be null, since bindViews calls isEmpty on both.
     */
    ThreadDetail(Activity activity, ConversationController host, String address,
                 String photoUri, String customName, long threadId) {

        this.activity = (MainActivity) activity;
        this.host = host;
        this.customName = customName;
        this.address = address;
        this.photoUri = photoUri;
        this.threadId = threadId;
        this.bindViews();
        this.setupList();
    }

    private void bindViews() {

        activity.findViewById(R.id.view_line_content).setBackgroundColor(Color.parseColor(
                ThemeManager.theme.detailScreen.titleDetailScreen.color_line));
        SelectableRoundedImageView selectableRoundedImageView = (SelectableRoundedImageView)
                activity.findViewById(R.id.imTabContent);
        // An empty photo URI falls back to the theme's no-contact image; otherwise Glide loads the
        // URI into the rounded view.
        if (this.photoUri.isEmpty()) {
            selectableRoundedImageView.setImageBitmap(AppUtils.loadAssetBitmap(activity,
                    ThemeManager.themePath +
                            ThemeManager.theme.detailScreen.titleDetailScreen.img_no_contact));
        } else com.bumptech.glide.Glide.with(activity).load(Uri.parse(this.photoUri)).into(selectableRoundedImageView);

        TextView tvName = (TextView) activity.findViewById(R.id.tvTabContent);
        tvName.setTextColor(Color.parseColor(
                ThemeManager.theme.detailScreen.titleDetailScreen.color_tv_name_user));
        tvName.setTypeface(ThemeManager.secondaryTypeface);
        // A non-empty custom name takes priority over the address in the title.
        if (this.customName.isEmpty())
            tvName.setText(this.address);
        else tvName.setText(this.customName);

        ImageView imDetail = (ImageView) activity.findViewById(R.id.imTabContentInfo);
        imDetail.setImageBitmap(AppUtils.loadAssetBitmap(activity,
                ThemeManager.themePath + ThemeManager.theme.detailScreen.titleDetailScreen.img_info));
        imDetail.setOnClickListener(this);

        // viewTouchContent handles horizontal drags on the list; viewGoneLayoutCopyContent records
        // touch points and dismisses the popup.
        activity.findViewById(R.id.viewTouchContent).setOnTouchListener(this);
        activity.findViewById(R.id.viewGoneLayoutCopyContent).setOnTouchListener(this);

        copyDelLayout = (LinearLayout) activity.findViewById(R.id.llCopyDelContent);

        TextView tvCopy = (TextView) activity.findViewById(R.id.tvCopyContent);
        tvCopy.setOnClickListener(this);

        TextView tvDel = (TextView) activity.findViewById(R.id.tvDelContent);
        tvDel.setOnClickListener(this);

        tvCopy.setTypeface(ThemeManager.primaryTypeface);
        tvDel.setTypeface(ThemeManager.primaryTypeface);

        tvCopy.setTextColor(Color.parseColor(
                ThemeManager.theme.detailScreen.contentMesseer.color_text_box));
        tvDel.setTextColor(Color.parseColor(
                ThemeManager.theme.detailScreen.contentMesseer.color_text_box));

        // The layout's backgrounds must already be StateListDrawables or these casts throw; ADD
        // mode adds the theme color to every state.
        StateListDrawable stateListDrawable = (StateListDrawable) tvCopy.getBackground();
        stateListDrawable.setColorFilter(Color.parseColor(
                        ThemeManager.theme.detailScreen.contentMesseer.color_box_copy_del),
                PorterDuff.Mode.ADD
        );
        tvCopy.setBackground(stateListDrawable);

        StateListDrawable stateListDrawable2 = (StateListDrawable) tvDel.getBackground();
        stateListDrawable2.setColorFilter(Color.parseColor(
                        ThemeManager.theme.detailScreen.contentMesseer.color_box_copy_del),
                PorterDuff.Mode.ADD
        );
        tvDel.setBackground(stateListDrawable2);

        activity.findViewById(R.id.viewLineCopyDel).setBackgroundColor(Color.parseColor(
                ThemeManager.theme.detailScreen.contentMesseer.color_line_center));

        ImageView imageView = (ImageView) activity.findViewById(R.id.im_back);
        imageView.setImageBitmap(AppUtils.loadAssetBitmap(activity,
                ThemeManager.themePath + ThemeManager.theme.detailScreen.titleDetailScreen.img_back));

        TextView textView = (TextView) activity.findViewById(R.id.tv_back);
        textView.setTypeface(ThemeManager.primaryTypeface);

        textView.setTextColor(Color.parseColor(
                ThemeManager.theme.detailScreen.titleDetailScreen.color_tv_back));

        ((LinearLayout) activity.findViewById(R.id.llTabContentBack)).setOnClickListener(this);
    }

    private void setupList() {

        listView = (ListView) activity.findViewById(R.id.lvContent);
        listView.setDividerHeight(0);
        listView.setOnItemLongClickListener(this);

        this.changeListener = new RealmChangeListener<RealmResults<Message>>() {
            @Override
            public void onChange(RealmResults<Message> m) {

                // Messages of type 3 are drafts: move them back into the input and remove them
                for (int i = m.size() - 1; i >= 0; i--) {
                    if (m.get(i).getType() == 3) {
                        host.setInputText(m.get(i).getBody());
                        activity.database.deleteMessage(m.get(i).getId());
                    }
                }

                // The adapter is created on the first notification, so the list stays empty until
                // Realm delivers one.
                if (adapter == null) {

                    adapter = new MessageAdapter(activity, android.R.layout.simple_list_item_1, m);
                    listView.setAdapter(adapter);
                    // Scrolls to the newest message, the last index.
                    listView.setSelection(messages.size() - 1);
                } else {

                    adapter.notifyDataSetChanged();
                    // A thread whose last message is gone has its conversation deleted and the
                    // screen closes.
                    if (m.size() <= 0) {

                        activity.database.deleteConversation(threadId);
                        activity.onBackPressed();
                    } else listView.setSelection(messages.size() - 1);
                }
            }
        };

        // The listener is added after the query, and the adapter is built only when it fires.
        this.messages = this.activity.database.findMessagesByThread(threadId);
        this.messages.addChangeListener(this.changeListener);
    }

    /**
     * Saves any unsent input as a draft message and stops listening for changes.
     */
    void release() {

        // Only non-empty input becomes a draft; the next setupList for this thread moves it back
        // into the input.
        if (this.host.getInputText().isEmpty() == false) {

            Message message = new Message();
            message.setType(3);
            message.setBody(this.host.getInputText());
            message.setThreadId(this.threadId);
            // A draft's id is its thread's, negated: no message from the phone's store has it, so
            // restoring this draft deletes no other thread's.
            message.realmSet$id(-this.threadId);
            // Stamped with the current time when saved.
            message.setDate(System.currentTimeMillis());
            this.activity.database.saveMessage(message);
        }
        // Must match setupList's addChangeListener so a closed screen stops receiving updates.
        this.messages.removeChangeListener(this.changeListener);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.llTabContentBack:
                this.activity.onBackPressed();
                break;

            case R.id.imTabContentInfo:
                this.host.openTarget(ConversationController.TARGET_CONTACT);
                // Hides the soft keyboard, passing copyDelLayout as the view, before the contact
                // screen opens.
                KeyboardUtils.hideKeyboard(this.activity, this.copyDelLayout);
                break;

            case R.id.tvDelContent:
                // The popup closes either way, but the message is deleted only when this app is
                // the default SMS app.
                this.copyDelLayout.setVisibility(View.GONE);
                if (AppUtils.isDefaultSmsApp(activity))
                    MessageQuery.deleteMessage(this.activity, this.copiedMessageId);
                break;

            case R.id.tvCopyContent:

                // Copies the body saved by the last long press under the clip label "copied".
                ClipData clipData = ClipData.newPlainText("copied", this.copiedText);
                ClipboardManager clipboardManager = (ClipboardManager) this.activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(clipData);
                this.copyDelLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int which, long l) {

        // Places the popup up and to the left of the last touch: with width_layout_copy 150 px and
        // a touch at x = 400, x becomes 250.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.copyDelLayout.
                getLayoutParams();

        int x = (int) (this.lastTouchX - activity.getResources()
                .getDimension(R.dimen.width_layout_copy));
        int y = (int) (this.lastTouchY - activity.getResources()
                .getDimension(R.dimen.height_layout_copy));

        // x is clamped to [0, screen width minus twice width_layout_copy]: on a 1080 px screen
        // with 150 px it stays within 0..780, so a touch at 1000 gives 850, cut to 780.
        if (x < 0)
            x = 0;
        else if (x > activity.getResources().getDisplayMetrics().widthPixels -
                (activity.getResources().getDimension(R.dimen.width_layout_copy) * 2)) {
            x = (int) ((activity.getResources().getDisplayMetrics().widthPixels -
                    (activity.getResources().getDimension(R.dimen.width_layout_copy) * 2)));
        }

        // y is only clamped at the top; a touch above height_layout_copy pins the popup to 0.
        if (y < 0) y = 0;
        layoutParams.setMargins(x, y, 0, 0);
        this.copyDelLayout.setLayoutParams(layoutParams);

        this.copyDelLayout.setVisibility(View.VISIBLE);

        // This list has no header, so the position is used as-is; the popup is already visible
        // even if the item is null.
        Message message = this.adapter.getItem(which);
        if (message != null) {
            this.copiedText = message.getBody();
            this.copiedMessageId = message.getId();
        }

        // Returning true consumes the long press so no click follows it.
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the drag view consumes touches; for the other view false is returned.
        boolean consumed = false;
        switch (view.getId()) {

            case R.id.viewTouchContent:

                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        this.touchDownX = (int) motionEvent.getRawX();
                        break;

                    case MotionEvent.ACTION_UP:

                        // Before the first change notification there is no adapter to move.
                        if (this.adapter != null)
                            this.adapter.setMarginOffset(0);
                        break;

                    case MotionEvent.ACTION_MOVE:

                        // A leftward drag gives a positive offset at half the finger distance: 100
                        // px left gives 50.
                        int offset = (int) ((this.touchDownX - motionEvent.getRawX()) / 2);
                        // Offsets past text_date_move or at or below 0 are ignored, leaving the
                        // last applied offset in place.
                        if (offset <= activity.getResources().getDimension(R.dimen.text_date_move)
                                && offset > 0 && this.adapter != null)
                            this.adapter.setMarginOffset(offset);
                        break;
                }
                // Consuming every event keeps the drag view receiving the rest of the gesture.
                consumed = true;
                break;

            case R.id.viewGoneLayoutCopyContent:

                // A touch while the popup is open only closes it; otherwise its coordinates become
                // the next popup position.
                if (this.copyDelLayout.getVisibility() == View.VISIBLE)
                    this.copyDelLayout.setVisibility(View.GONE);
                else {

                    this.lastTouchX = (int) motionEvent.getX();
                    this.lastTouchY = (int) motionEvent.getY();
                }
                break;
        }
        // Returning false for the record view lets other views handle the same touch.
        return consumed;
    }
}
