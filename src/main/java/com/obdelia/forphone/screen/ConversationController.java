/*
 * Routes between the messaging screens. It keeps the current thread ID, owns the message composer
 * and the home screen, and opens the conversation, contact, options or new-message view by
 * building that view's controller and asking TabController to animate to it. The composer's thread
 * ID and recipient are kept in step with the conversation being opened. closeScreen tears down the
 * view being left and clears the composer input. A phone number is resolved to an existing thread
 * through the mms-sms content provider, or else leads to a new message.
 */
package com.obdelia.forphone.screen;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.obdelia.forphone.MainActivity;
import com.obdelia.forphone.R;
import com.obdelia.forphone.model.Conversation;
import com.obdelia.forphone.util.MessageQuery;

import java.util.ArrayList;

public class ConversationController {
    // Constants
    static final int TARGET_CONVERSATION = 0;
    static final int TARGET_CONTACT = 1;
    static final int TARGET_OPTIONS = 2;
    static final int TARGET_NEW_MESSAGE = 3;

    private MainActivity mainActivity;
    private TabController tabController;
    private MessageComposer conversationPanel;
    private ThreadDetail conversationView;
    private HomeScreen2 homeScreen;
    private NewMessageTab newMessageView;
    /**
     * Thread being shown; -1 after the conversation is closed or when loadConversation receives
     * -1.
     */
    private long conversationId;

    public ConversationController(Activity activity, TabController tabController) {
        mainActivity = (MainActivity) activity;
        this.tabController = tabController;

        // One composer is created here and reused for every thread; only its thread ID, numbers,
        // input and finish-on-send flag change.
        conversationPanel = new MessageComposer(activity);
        homeScreen = new HomeScreen2(activity, this);
    }

    public long getConversationId() {
        return conversationId;
    }

    /**
     * Code 2 releases the open conversation view and resets the ID to -1, and code 1 releases the
     * new-message view. Codes 1, 2 and 4 also clear the composer input. Code 2 needs a
     * conversation view and code 1 a new-message view to exist, or the release call throws
     * NullPointerException.
     */
    public void closeScreen(int target) {
        if (target == 2) {
            conversationView.release();
            conversationId = -1;
            conversationView = null;
        } else if (target == 1) {
            newMessageView.releaseResults();
            newMessageView = null;
        }

        if (target == 1 || target == 2 || target == 4) {
            conversationPanel.clearInput();
        }
    }

    public void setConversationId(long threadId) {
        // Both copies of the thread ID are updated together so the controller and composer agree.
        conversationId = threadId;
        conversationPanel.threadId = threadId;
    }

    public void openConversationByNumber(String number) {
        // Xoa dau cho
        number = number.replace(mainActivity.getResources().getString(R.string.char_number), "");
        long newThreadId = 0;

        // Two lookups: canonical-addresses gives the ID of this exact address text, then the
        // simple conversations list gives a thread whose recipient_ids equals that ID, so a thread
        // that also has other recipients does not match.
        Cursor query = mainActivity.getContentResolver()
                .query(Uri.parse("content://mms-sms/canonical-addresses"), new String[] {
                        "_id"
                }, "address = ?",
                        new String[] {number}, null);
        // The address match is exact, so a number stored in another format finds no row and leads
        // to a new message.
        if (query != null && query.moveToFirst()) {
            newThreadId = query.getLong(query.getColumnIndex(BaseColumns._ID));
            query.close();

            query = mainActivity.getApplicationContext()
                    .getContentResolver()
                    .query(Uri.parse("content://mms-sms/conversations?simple=true"), new String[] {
                            BaseColumns._ID
                    }, "recipient_ids=" + newThreadId, null, null);
            // Without a one-recipient thread for the address, 0: a new message is opened.
            newThreadId = query != null && query.moveToFirst() ? query.getLong(0) : 0;
        }
        // Closes whichever of the two cursors is still held.
        if (query != null) {
            query.close();
        }

        if (newThreadId != 0) {
            conversationId = newThreadId;
            openTarget(TARGET_CONVERSATION);
        } else {
            // Hoi thoai moi
            tabController.showNewSms();
            // The number is handed to the new-message tab after the tab is shown.
            newMessageView = new NewMessageTab(mainActivity, this, number);
        }
    }

    void setRecipients(ArrayList<String> addresses) {
        conversationPanel.setNumbers(addresses);
    }

    void setFinishOnSend(boolean finishOnSend) {
        conversationPanel.finishOnSend = finishOnSend;
    }

    public void release() {
        homeScreen.release();
    }

    /**
     * Each case builds the target's controller, which binds its views, and then or beforehand
     * shows its tab. The conversation and contact cases read conversationId, so it must be set
     * first.
     */
    void openTarget(int target) {
        switch (target) {
            case TARGET_CONVERSATION: {
                tabController.showContent();
                // The thread is marked read as soon as it is opened.
                MessageQuery.markThreadAsRead(mainActivity, conversationId);

                // Tai thong tin hoi thoai (ten, so...)
                Conversation conversation = mainActivity.database.getConversationByThread(conversationId);
                conversationView = new ThreadDetail(mainActivity, this, conversation.getAddress(),
                        conversation.getPhoto(), conversation.getName(), conversationId);
                conversationPanel.threadId = conversationId;
                // Sets the composer recipient to the thread's address.
                setNumber(conversation.getAddress());
                break;
            }
            case TARGET_CONTACT: {
                // Uses conversationId, so it shows the contact of the last opened thread.
                new ContactDetailController(mainActivity, conversationId);
                tabController.showContact();
                break;
            }
            case TARGET_OPTIONS: {
                new SettingsTab(mainActivity, tabController);
                tabController.showSetting();
                break;
            }
            case TARGET_NEW_MESSAGE: {
                newMessageView = new NewMessageTab(mainActivity, this);
                tabController.showNewSms();
                break;
            }
            default:
                break;
        }
    }

    /**
     * An ID of -1 is stored but opens nothing.
     */
    public void loadConversation(long threadId) {
        conversationId = threadId;
        if (threadId != -1) {
            openTarget(TARGET_CONVERSATION);
        }
    }

    void setNumber(String number) {
        conversationPanel.setNumber(number);
    }

    void clearPanel() {
        conversationPanel.clearNumbers();
    }

    void setInputText(String text) {
        conversationPanel.getInputText().setText(text);
    }

    String getInputText() {
        return conversationPanel.getInputText().getText().toString();
    }
}
