/*
 * Drives the conversation list: it themes the title bar, search header, swipe menu and bottom edit
 * bar from ThemeManager, binds a ThreadAdapter to the database's conversation results, and reloads
 * that adapter on each Realm change notification. Deletes start either from a swipe menu tap,
 * which stores the row in swipePosition, or from the bottom bar's delete button, which sets
 * swipePosition to noPosition; both open one shared confirm dialog whose handler branches on that
 * field. Edit mode is tracked by the adapter's select mode together with the bottom bar's
 * visibility. release detaches the change listener.
 */
package com.obdelia.forphone.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdelia.forphone.MainActivity;
import com.obdelia.forphone.R;
import com.obdelia.forphone.adapter.ThreadAdapter;
import com.obdelia.forphone.custom.dialog.ConfirmDialog;
import com.obdelia.forphone.task.DeleteTask;
import com.obdelia.forphone.model.Conversation;
import com.obdelia.forphone.theme.ThemeManager;
import com.obdelia.forphone.util.AppUtils;
import com.obdelia.forphone.util.NinePatchUtils;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Home screen.
 * Contains the list of conversations.
 */
class HomeScreen2 implements View.OnClickListener, AdapterView.OnItemClickListener {

    private MainActivity activity;
    private ConversationController host;
    private RealmResults<Conversation> messages;
    private RealmChangeListener<RealmResults<Conversation>> changeListener;
    /**
     * Row index handed over by the swipe menu, or noPosition when the delete was started from the
     * bottom bar; the dialog handler reads it to choose between one thread and every selected
     * thread.
     */
    private int swipePosition;
    private SwipeMenuListView swipeListView;
    private EditText searchBox;
    private TextView deleteButton, editButton;
    private ConfirmDialog confirmDialog;
    private RelativeLayout bottomBar;
    private ThreadAdapter adapter;
    /**
     * Sentinel for swipePosition; -1 is never a row index the swipe menu reports, so it cleanly
     * marks a bulk delete.
     */
    private final int noPosition = -1;

    /**
     * The context is cast to MainActivity, so any other Context type fails here with a
     * ClassCastException.
     */
    HomeScreen2(Context context, ConversationController host) {
        this.activity = (MainActivity) context;
        this.host = host;

        // Order matters: setupData hands the adapter to swipeListView, which setupViews looks up,
        // and the dialog handler built last reads both messages and adapter.
        this.setupViews();
        this.setupData();
        this.setupDialog();
    }

    /**
     * Setup the list of the conversation list.
     */
    private void setupData() {
        // A live RealmResults; the same object is passed to the adapter below, so the listener and
        // the list share one view of the data.
        this.messages = this.activity.database.getAllConversations();
        this.changeListener = new RealmChangeListener<RealmResults<Conversation>>() {
            @Override
            public void onChange(RealmResults<Conversation> m) {
                // The adapter field is assigned only after this listener is registered, so this
                // relies on the first notification arriving after setupData returns.
                adapter.reload();
            }
        };
        this.messages.addChangeListener(this.changeListener);

        this.adapter = new ThreadAdapter(this.messages, this.activity);
        this.swipeListView.setAdapter(this.adapter);
        // The header holding the search box sits at position 0, so selecting position 1 opens the
        // list with the first conversation at the top.
        this.swipeListView.setSelection(1);
    }

    /**
     * Method to bind views properties here.
     */
    private void setupViews() {

        activity.findViewById(R.id.view_line_home).setBackgroundColor(Color.parseColor(
                ThemeManager.theme.homeScreen.titleHome.color_line));
        ImageView imageViewAddNewSms = (ImageView) activity.findViewById(R.id.imTabNewSms);
        imageViewAddNewSms.setImageBitmap(AppUtils.loadAssetBitmap(activity,
                ThemeManager.themePath + ThemeManager.theme.homeScreen.titleHome.img_new_messger));
        imageViewAddNewSms.setOnClickListener(this);

        ImageView imSetting = (ImageView) activity.findViewById(R.id.imTabSetting);
        imSetting.setImageBitmap(AppUtils.loadAssetBitmap(activity,
                ThemeManager.themePath +  ThemeManager.theme.homeScreen.titleHome.img_setting));
        imSetting.setOnClickListener(this);

        this.swipeListView = (SwipeMenuListView) this.activity.findViewById(R.id.lvFragmentHome);

        // Inflated with no parent; this header carries the search box looked up below and takes
        // list position 0, which onItemClick accounts for.
        View header = LayoutInflater.from(this.activity).inflate(R.layout.header_view, null);
        this.swipeListView.addHeaderView(header);
        this.swipeListView.setDividerHeight(0);
        this.swipeListView.setOnItemClickListener(this);

        // Each row gets exactly one swipe action, so the delete item always has menu index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(activity.getApplicationContext());
                item.setBackground(new ColorDrawable(Color.parseColor(ThemeManager.theme.homeScreen.itemThreadMessage.color_bg_del)));
                // The delete button's width reuses the tab height dimension.
                item.setWidth((int) activity.getResources().getDimension(R.dimen.height_tab));
                item.setTitle("Delete");
                item.setTitleSize(13);
                item.setTitleColor(Color.parseColor(
                        ThemeManager.theme.homeScreen.itemThreadMessage.color_text_del));
                menu.addMenuItem(item);
            }
        };

        this.swipeListView.setMenuCreator(creator);

        this.swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Remembering the row lets the dialog handler, which runs later, delete
                        // the thread the user swiped.
                        swipePosition = position;
                        confirmDialog.show();
                        break;
                }
                // Returning false lets the swipe menu close after the tap.
                return false;
            }
        });

        LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.ll_search);
        linearLayout.setBackgroundColor(Color.parseColor(ThemeManager.theme.homeScreen.searchHome.color_bg_search));

        this.searchBox = (EditText) header.findViewById(R.id.edtFragmentHomeSearch);
        this.searchBox.setTypeface(ThemeManager.primaryTypeface);
        this.searchBox.setHintTextColor(Color.parseColor(
                ThemeManager.theme.homeScreen.searchHome.color_text_hint));
        this.searchBox.setTextColor(Color.parseColor(
                ThemeManager.theme.homeScreen.searchHome.color_text_input));

        // An empty image name in the theme means a plain rounded rectangle filled with the theme
        // color; otherwise the named image is loaded as a nine-patch.
        if (ThemeManager.theme.homeScreen.searchHome.img_bg_search_box.isEmpty()) {

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(
                    ThemeManager.theme.homeScreen.searchHome.color_bg_search_box));
            gradientDrawable.setCornerRadius(activity.getResources().getDimension(R.dimen.radius_search));
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            this.searchBox.setBackground(gradientDrawable);
        } else try {

            // Unlike the icons, which go through loadAssetBitmap, this image is opened as a file
            // path built from themePath.
            FileInputStream fileInputStream = new FileInputStream(ThemeManager.themePath +
                    ThemeManager.theme.homeScreen.searchHome.img_bg_search_box);
            Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
            NinePatchDrawable ninePatchDrawable = NinePatchUtils.createNinePatch(
                    activity.getResources(), bitmap);
            fileInputStream.close();
            this.searchBox.setBackground(ninePatchDrawable);
        } catch (IOException ex) {

            // On an IOException the search box keeps whatever background it already had.
            ex.printStackTrace();
        }

        this.searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String text = s.toString();
                // The filter gets the text lowercased in the device locale on every keystroke,
                // including an empty string when the box is cleared.
                adapter.filter(text.toLowerCase(Locale.getDefault()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        this.searchBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // Text starts at the left while typing and is centred when the box is idle, so the
                // hint sits in the middle.
                if (hasFocus) searchBox.setGravity(Gravity.START);
                else searchBox.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        });

        this.editButton = (TextView) this.activity.findViewById(R.id.tvTabEdit);
        this.editButton.setTypeface(ThemeManager.primaryTypeface);
        this.editButton.setTextColor(Color.parseColor(
                ThemeManager.theme.homeScreen.titleHome.color_tv_edit_cancel));
        this.editButton.setOnClickListener(this);

        TextView tvTitle = (TextView) activity.findViewById(R.id.tvTabTitle);
        tvTitle.setTypeface(ThemeManager.secondaryTypeface);
        tvTitle.setTextColor(Color.parseColor(ThemeManager.theme.homeScreen.titleHome.color_tv_title));

        this.bottomBar = (RelativeLayout) this.activity.findViewById(R.id.rlHomeCancel);
        this.bottomBar.setBackgroundColor(Color.parseColor(
                ThemeManager.theme.homeScreen.bottomBar.color_bottom_bar));

        // The delete button stays hidden in edit mode until at least one conversation is selected;
        // see onItemClick and tvHomeAll.
        this.deleteButton = (TextView) this.activity.findViewById(R.id.tvHomeDel);

        this.deleteButton.setTypeface(ThemeManager.primaryTypeface);
        this.deleteButton.setTextColor(Color.parseColor(ThemeManager.theme.homeScreen.bottomBar.color_text));
        this.deleteButton.setOnClickListener(this);

        // Selects every conversation; handled in onClick under tvHomeAll.
        TextView allButton = (TextView) this.activity.findViewById(R.id.tvHomeAll);

        allButton.setTypeface(ThemeManager.primaryTypeface);
        allButton.setTextColor(Color.parseColor(ThemeManager.theme.homeScreen.bottomBar.color_text));
        allButton.setOnClickListener(this);

    }

    /**
     * Set up dialog here
     */
    private void setupDialog() {
        // Built once and reused by both the swipe delete and the bottom-bar delete; the handler
        // decides what to act on when the user answers.
        this.confirmDialog = new ConfirmDialog(this.activity, R.style.Theme_Dialog,
                this.activity.getResources().getString(R.string.confirm_delete),
                this.activity.getResources().getString(R.string.confirm_delete_content),
                new ConfirmDialog.OnChoiceListener() {
                    @Override
                    public void onChoice(boolean choice) {

                        // A true choice leaves edit mode and passes false to
                        // setConversationArchived for every conversation whose isSelected is true;
                        // nothing is deleted on this branch.
                        if (choice) {

                            exitEditMode();
                            for (int index = 0; index < messages.size(); index++)
                                if (messages.get(index).isSelected())
                                    activity.database.setConversationArchived(messages.get(index).getThreadId(), false);
                            adapter.setSelectMode(false);

                        } else {

                            // A false choice runs the delete: it gathers thread ids, then ends
                            // select mode whether or not anything was deleted.
                            exitEditMode();
                            ArrayList<Long> ids = new ArrayList<>();

                            // A swipe delete targets only the swiped row; otherwise every selected
                            // conversation is collected.
                            if (swipePosition != noPosition) {

                                Conversation conversation = adapter.getItemAt(swipePosition);
                                ids.add(conversation.getThreadId());
                            } else for (int i = messages.size() - 1; i >= 0; i--)
                                if (messages.get(i).isSelected())
                                    ids.add(messages.get(i).getThreadId());

                            // The DeleteTask runs and the dialog is cancelled only when this app
                            // is the default SMS app; otherwise no thread is removed.
                            if (AppUtils.isDefaultSmsApp(activity)) {
                                new DeleteTask(activity, ids).execute();
                                confirmDialog.cancel();
                            }
                            adapter.setSelectMode(false);
                        }
                    }
                });
    }

    /**
     * Exit edit mode
     */
    private void exitEditMode() {
        // The fade-out runs only when the bar is visible, so leaving edit mode twice does not
        // animate a bar that is already hidden.
        this.editButton.setText("Edit".trim());
        if (this.bottomBar.getVisibility() == View.VISIBLE) {
            this.bottomBar.startAnimation(AnimationUtils.loadAnimation
                    (this.activity, R.anim.anim_fade_out));
            this.bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Stops listening for conversation changes.
     */
    void release() {
        // Must match the addChangeListener in setupData; without it the listener keeps reloading
        // an adapter for a screen that is gone.
        this.messages.removeChangeListener(this.changeListener);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tvTabEdit:
                // Entering edit mode shows the bottom bar but hides delete until something is
                // selected.
                if (this.adapter.isSelectMode() == false) {

                    this.adapter.setSelectMode(true);
                    this.editButton.setText("Cancel".trim());
                    this.bottomBar.startAnimation(AnimationUtils.loadAnimation
                            (this.activity, R.anim.anim_fade_in));
                    this.bottomBar.setVisibility(View.VISIBLE);
                    this.deleteButton.setVisibility(View.GONE);
                } else {

                    this.adapter.setSelectMode(false);
                    this.editButton.setText("Edit".trim());
                    this.bottomBar.startAnimation(AnimationUtils.loadAnimation
                            (this.activity, R.anim.anim_fade_out));
                    this.bottomBar.setVisibility(View.GONE);

                    // Leaving edit mode passes false to setConversationArchived for every
                    // conversation whose isSelected is true.
                    for (int i = 0; i < this.messages.size(); i++)
                        if (this.messages.get(i).isSelected())
                            this.activity.database.setConversationArchived(this.messages.get(i).getThreadId(), false);
                }
                break;

            case R.id.imTabSetting:
                // Navigation is delegated to the host controller, which owns the screen targets.
                this.host.openTarget(ConversationController.TARGET_OPTIONS);
                break;

            case R.id.imTabNewSms:
                this.host.openTarget(ConversationController.TARGET_NEW_MESSAGE);
                break;

            case R.id.tvHomeAll:
                // Only conversations whose isSelected is false get setConversationArchived(true);
                // ones already selected are left alone, and delete is then shown unconditionally.
                for (int i = 0; i < this.messages.size(); i++)
                    if (this.messages.get(i).isSelected() == false)
                        this.activity.database.setConversationArchived(this.messages.get(i).getThreadId(), true);

                this.deleteButton.setVisibility(View.VISIBLE);
                break;

            case R.id.tvHomeDel:
                // Marking a bulk delete so the dialog handler collects every selected thread
                // instead of one swiped row.
                this.swipePosition = this.noPosition;
                this.confirmDialog.show();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int which, long l) {

        // The header view occupies list position 0, so item positions are shifted down by one. A
        // tap on the header itself opens nothing.
        if (which == 0) {
            return;
        }
        // Position 0 is the header, so the adapter index is one less: a tap at position 3 opens
        // item 2.
        Conversation conversation = this.adapter.getItemAt(which - 1);
        if (this.bottomBar.getVisibility() == View.VISIBLE) {

            // In edit mode a tap flips the row: the negation of its isSelected value goes to
            // setConversationArchived.
            boolean select = conversation.isSelected() == false;
            this.activity.database.setConversationArchived(conversation.getThreadId(), select);

            // The delete button is shown as soon as one conversation reports isSelected and hidden
            // when none does; the scan stops at the first match.
            boolean hide = true;
            for (int i = 0; i < this.messages.size(); i++)
                if (this.messages.get(i).isSelected()) {
                    hide = false;
                    this.deleteButton.setVisibility(View.VISIBLE);
                    break;
                }

            if (hide)
                this.deleteButton.setVisibility(View.GONE);
        } else {
            // Outside edit mode a tap opens the thread; the host gets the thread id before
            // openTarget switches screens.
            this.host.setConversationId(conversation.getThreadId());
            this.host.openTarget(ConversationController.TARGET_CONVERSATION);
            this.host.setFinishOnSend(false);

            // Clearing the search runs the text watcher, so the adapter is filtered with an empty
            // string when the user comes back.
            this.searchBox.setText("");
        }
    }
}
