/*
 * Shows one conversation thread over the wallpaper, with a composer for replying. onCreate hands a
 * listener to ThemeManager.init, and that callback sets the shared ThemeManager typefaces before
 * passing the launch intent to onNewIntent, so each later step can rely on ThemeManager.theme
 * being set. onNewIntent reads thread_id, marks that thread read and calls loadMessages, which
 * ties a Realm result set to the list through a change listener. The running flag in
 * PreferenceStore is true from onCreate until onDestroy.
 */
package com.obdelia.forphone;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obdelia.forphone.adapter.MessageAdapter;
import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.screen.MessageComposer;
import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.storage.realm.MessageRepository;
import com.obdelia.forphone.theme.ThemeLoader;
import com.obdelia.forphone.theme.ThemeManager;
import com.obdelia.forphone.theme.json.AppMessageTheme;
import com.obdelia.forphone.util.AppUtils;
import com.obdelia.forphone.util.BitmapUtils;
import com.obdelia.forphone.util.MessageQuery;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class ActivityReply extends Activity implements View.OnClickListener
{

    private MessageAdapter adapter;
    /**
     * Thread being shown; a missing extra yields -1, and onNewIntent then finishes instead of
     * loading.
     */
    private long threadId;
    private PreferenceStore preferences;
    private MessageRepository database;
    /**
     * Kept so the listener can be detached when another thread is loaded or the activity is
     * destroyed.
     */
    private RealmResults<Message> messages;
    private RealmChangeListener<RealmResults<Message>> messagesListener;

    private void cancelNotification()
    {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(12342);
    }

    private void applyTheme()
    {
        ThemeManager.init(this, new ThemeLoader.ThemeListener()
        {
            @Override
            public void onThemeLoaded(AppMessageTheme t)
            {
                ThemeManager.theme = t;
                // Theme fonts come from assets, as in MainActivity.
                ThemeManager.primaryTypeface = Typeface.createFromAsset(getAssets(), ThemeManager.themePath + ThemeManager.theme.font_normal);
                ThemeManager.secondaryTypeface = Typeface.createFromAsset(getAssets(), ThemeManager.themePath + ThemeManager.theme.font_bold);
                // The launch intent takes the same route as later intents, but only once the theme
                // exists, because loadMessages applies ThemeManager.theme to the status bar.
                onNewIntent(getIntent());
            }
        });
    }

    private void loadMessages()
    {

        AppUtils.applyStatusBarTheme(ActivityReply.this, ThemeManager.theme);

        ImageView imWallpaper = findViewById(R.id.im_wallpaper);
        imWallpaper.setImageBitmap(BitmapUtils.loadWallpaper(ActivityReply.this));

        ImageView imClose = findViewById(R.id.im_close);
        imClose.setOnClickListener(ActivityReply.this);

        final ListView listView = findViewById(R.id.lv_message_resent);
        listView.setDividerHeight(0);

        // A reused screen lets go of the previous thread's results, so the new thread gets its own
        // adapter.
        if (messages != null)
            messages.removeChangeListener(messagesListener);
        // Cleared so the next change notification builds a fresh adapter for the new result set
        // instead of refreshing the old one.
        adapter = null;

        messagesListener = new RealmChangeListener<RealmResults<Message>>()
        {
            @Override
            public void onChange(RealmResults<Message> messages)
            {
                // The adapter is built on the first notification rather than when the query is
                // made, so the list stays empty until Realm reports results.
                if (adapter == null)
                {
                    adapter = new MessageAdapter(ActivityReply.this, android.R.layout.simple_list_item_1, messages);
                    listView.setAdapter(adapter);
                    // Scrolls to the last row: with 12 messages the selection is index 11.
                    listView.setSelection(ActivityReply.this.messages.size() - 1);
                }
                else
                {
                    adapter.notifyDataSetChanged();
                }
            }
        };
        messages = database.findMessagesByThread(threadId);
        // Attached after the field is assigned, since onChange reads ActivityReply.this.messages
        // for the row count.
        messages.addChangeListener(messagesListener);

        MessageComposer mc = new MessageComposer(ActivityReply.this);
        // Replies go to the conversation's address, so getConversationByThread must find a row for
        // threadId.
        mc.setNumber(database.getConversationByThread(threadId).getAddress());
        mc.threadId = threadId;
        mc.resetTextBackground();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.im_close:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resent);
        database = new MessageRepository();
        preferences = PreferenceStore.getInstance(this);
        preferences.setActivityRun(true);
        applyTheme();
        cancelNotification();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        preferences.setActivityRun(false);
        // The listener is detached before the repository is closed.
        if (messages != null)
            messages.removeChangeListener(messagesListener);
        database.close();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (intent != null)
        {
            threadId = intent.getLongExtra("thread_id", -1);
            if (threadId != -1)
            {
                MessageQuery.markThreadAsRead(this, threadId);
                loadMessages();
            }
            else
            {
                finish();
            }

        }
    }
}
