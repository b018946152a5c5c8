/*
 * Shows an incoming message as a floating overlay at the top of the screen, started through
 * onStartCommand with a message id. showMessage loads the message and its conversation from the
 * repository, posts a notification and fills the name and body views. showPopup then adds the
 * inflated view to the WindowManager and schedules hideRunnable to remove it after 15 seconds.
 * Scrolling the popup drives a blur and scale effect, and pulling it from fully scrolled to near
 * the top opens ActivityReply for the stored thread. popupShown keeps addView and removeView
 * paired.
 */
package com.obdelia.forphone.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdelia.forphone.ActivityReply;
import com.obdelia.forphone.R;
import com.obdelia.forphone.custom.ScrollViewExt;
import com.obdelia.forphone.custom.ChangeObserver;
import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.model.Conversation;
import com.obdelia.forphone.storage.realm.MessageRepository;
import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.util.AppUtils;
import com.obdelia.forphone.util.BitmapUtils;
import com.joooonho.SelectableRoundedImageView;

public class ServiceMessage extends Service implements View.OnClickListener {

    private ChangeObserver contactsObserver;
    private WindowManager windowManager;
    private View popupView;
    private WindowManager.LayoutParams layoutParams;
    private ScrollViewExt scrollView;
    private RelativeLayout contentLayout;
    private TextView nameView, contentView;
    /**
     * True between addView in showPopup and removeView in hidePopup; it keeps the same view from
     * being added twice.
     */
    private boolean popupShown;
    private Handler handler;
    /**
     * Thread of the last shown message; the reply intent reads it, so each new message changes
     * which conversation a reply opens.
     */
    private long threadId;
    /**
     * Last offset reported by onScrolled, read by onTouchUp to decide whether to snap back.
     */
    private int scrollY;
    private SelectableRoundedImageView backgroundView;
    private Bitmap background;
    /**
     * Set when the scroll lands on the full scroll height; the reply gesture fires only after this
     * and clears it when it fires.
     */
    private boolean fullyScrolled;

    /**
     * Auto-dismiss posted by showPopup with a 15 s delay; hidePopup also removes it, so a manual
     * close cancels the pending run.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hidePopup();
            handler.removeCallbacks(this);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Watches the contacts URI and its descendants until onDestroy unregisters the observer.
        contactsObserver = new ChangeObserver(this);
        getContentResolver().registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
        handler = new Handler();
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);

        // Inflated once and reused for every popup; each message rewrites the text views instead
        // of inflating again.
        popupView = inflater.inflate(R.layout.layout_popup, null);
        popupView.setOnClickListener(this);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // System-level overlay type, so the view can be drawn above other apps.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.flags = 1000;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        // Loaded here so the scroll listener has a bitmap before any popup appears; showPopup
        // reloads it each time it adds the view.
        background = BitmapUtils.loadBackground(this);

        setupViews();
    }

    /**
     * scrollToBottom only posts its work, so the scroll and its callbacks run after the views
     * below are assigned; the listener depends on backgroundView and contentLayout being set.
     */
    private void setupViews() {
        scrollView = popupView.findViewById(R.id.scroll);
        scrollToBottom();
        scrollView.setScrollViewListener(new ScrollViewExt.ScrollListener() {
            @Override
            public void onTouchUp() {
                // If the finger lifts at 100 px or more from the top, the view snaps back down, so
                // only a pull to under 100 can trigger the reply below.
                if (scrollY >= 100) {
                    scrollToBottom();
                }
            }

            @Override
            public void onScrolled(int yy) {
                scrollY = yy;

                // With scroll height H and margin M the blur argument is H - yy + M, so it falls
                // as yy grows; at yy = H it equals M, the value showPopup starts with.
                backgroundView.setImageBitmap(BitmapUtils.blurBackground(
                        ServiceMessage.this, background,
                        (int) (getResources().getDimension(R.dimen.height_view_scoll) - yy + getResources().getDimension(R.dimen.margin_popup))));

                // getDimension returns a float, so the division is not truncated: yy = H gives
                // scale 1.0, yy = H/2 gives 1.035, and yy = 0 gives 1.07.
                float scale = 1 + 0.07f
                        * (1 - yy
                        / getResources().getDimension(R.dimen.height_view_scoll));
                contentLayout.setScaleY(scale);
                contentLayout.setScaleX(scale);

                // Swiping the popup up past the threshold opens the reply screen
                if (yy < 100 && fullyScrolled) {
                    NotificationManager nms = (NotificationManager)
                            getSystemService(Context.NOTIFICATION_SERVICE);
                    nms.cancel(2040);

                    // NEW_TASK is required because the activity is started from a Service context
                    // rather than an Activity.
                    Intent result = new Intent(ServiceMessage.this, ActivityReply.class);
                    result.putExtra("thread_id", threadId);
                    result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(result);
                    // Cleared before the fade, so further scroll events under 100 during the
                    // animation do not start the activity again.
                    fullyScrolled = false;

                    Animation anim = AnimationUtils.loadAnimation(ServiceMessage.this, android.R.anim.fade_out);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The popup is removed only when the fade ends, so the content stays
                            // visible while it fades.
                            hidePopup();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    contentLayout.startAnimation(anim);
                } else if (yy == getResources().getDimension(R.dimen.height_view_scoll)) {
                    // This is an exact float comparison, so only a scroll that lands exactly on
                    // the scroll height arms the reply gesture.
                    fullyScrolled = true;
                }
            }
        });
        contentLayout = popupView.findViewById(R.id.rl_popup);
        ((ImageView) popupView.findViewById(R.id.imLayoutClose)).setOnClickListener(this);
        nameView = popupView.findViewById(R.id.tvLayoutName);
        contentView = popupView.findViewById(R.id.tvLayoutContent);
        backgroundView = popupView.findViewById(R.id.im_background);
        backgroundView.setAlpha(0.2f);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // -1 marks a missing extra, and nothing is shown then; a null intent can arrive when
            // the system restarts the service.
            long messageId = intent.getLongExtra("key_sms_id", -1);
            if (messageId != -1) {
                showMessage(messageId, -1);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void showMessage(long messageId, int typeMms) {
        MessageRepository repo = new MessageRepository();
        Message message = repo.findMessage(messageId, typeMms);
        threadId = message.getThreadId();
        Conversation conversation = repo.getConversationByThread(threadId);
        // The notification is posted for every message, even when showPopup decides not to display
        // the overlay.
        AppUtils.showNotification(this, message, conversation);

        // An empty contact name falls back to the raw address.
        if (conversation.getName().isEmpty()) {
            nameView.setText(conversation.getAddress());
        } else {
            nameView.setText(conversation.getName());
        }
        if (message.getBody() != null) {
            // Types 0 and 3 show the body text and any other type gets a fixed placeholder; a null
            // body leaves the previous message's text, because the view is reused.
            if (message.getType() != 0 && message.getType() != 3) {
                contentView.setText("This is mms Messenger".trim());
            } else {
                contentView.setText(message.getBody());
            }
        }

        showPopup();
        // Closed only after message and conversation have been read into the views.
        repo.close();
    }

    /**
     * Posted instead of run directly, so the scroll happens on a later pass of the UI loop after
     * the view is laid out.
     */
    private void scrollToBottom() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private void showPopup() {
        PreferenceStore preferences = PreferenceStore.getInstance(this);
        // Skipped when a popup is already on screen, where only its text was updated, or when
        // PreferenceStore reports isActivityRun as true.
        if (!popupShown && !preferences.isActivityRun()) {
            background = BitmapUtils.loadBackground(this);
            scrollToBottom();
            backgroundView.setImageBitmap(BitmapUtils.blurBackground(this,
                    background, (int) getResources().getDimension(R.dimen.margin_popup)));
            windowManager.addView(popupView, layoutParams);
            popupShown = true;
            // Every popup that is added gets a fresh 15000 ms auto-hide.
            handler.postDelayed(hideRunnable, 15000);
        }
    }

    private void hidePopup() {
        // Restores the same flag value that onCreate set, before the view is detached.
        layoutParams.flags = 1000;
        windowManager.removeView(popupView);
        popupShown = false;
        // Drops any pending auto-hide, so a closed popup does not leave a callback that would try
        // to remove it again.
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        getContentResolver().unregisterContentObserver(contactsObserver);
    }

    @Override
    public void onClick(View v) {
        // popupView also sends its clicks here, but only the close icon id is handled, so taps
        // elsewhere do nothing.
        switch (v.getId()) {
            case R.id.imLayoutClose:
                hidePopup();
                handler.removeCallbacks(hideRunnable);
                break;
        }
    }
}
