/*
 * Robolectric tests of the reply screen, which is opened with a "thread_id" extra. Threads come
 * from SMS broadcasts built by IncomingJobsTest.sms, and the thread id is looked up through
 * MessageRepository. Each test goes through open(), then checks what the screen lists, the read
 * state, the text handed to the shadow SmsManager, reuse of the same activity for another thread,
 * and closing.
 */
package com.obdelia.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.storage.realm.MessageRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSmsManager;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReplyJobsTest extends AppTestCase {
    /** Opens the reply screen and waits until its theme has loaded and it has shown or closed. */
    ActivityController<ActivityReply> open(long threadId) {
        ActivityController<ActivityReply> reply = Robolectric.buildActivity(ActivityReply.class,
                new Intent(app, ActivityReply.class).putExtra("thread_id", threadId)).setup();
        ListView list = reply.get().findViewById(R.id.lv_message_resent);
        // Either condition ends the wait because a thread id with no thread makes the screen
        // finish without ever setting an adapter, as the -1 case in the second test does.
        idleUntil(() -> reply.get().isFinishing() || list.getAdapter() != null);
        return reply;
    }

    @Test
    public void replyScreenShowsTheThreadAndSendsTheReply() throws Exception {
        app.sendBroadcast(IncomingJobsTest.sms("5551234", "Lunch?"));
        app.sendBroadcast(IncomingJobsTest.sms("5551234", "At noon?"));
        // The broadcasts' work must settle before the thread is looked up by number below.
        idleUntil(() -> true);
        long threadId = new MessageRepository().findThreadIdByAddress("5551234");

        ActivityController<ActivityReply> controller = open(threadId);
        ActivityReply reply = controller.get();
        ListView list = reply.findViewById(R.id.lv_message_resent);
        // Both messages from 5551234 fall into one thread, so the list holds two rows.
        assertEquals(2, list.getAdapter().getCount());
        // After the screen opens, no inbox row in the device store is unread, yet the repository
        // conversation asserted next still counts one unread.
        Cursor unread = resolver.query(Uri.parse("content://sms/inbox"), null, "read = 0", null, null);
        assertEquals(0, unread.getCount());
        unread.close();
        assertEquals(1, new MessageRepository().getConversationByThread(threadId).unreadCount);

        ((EditText) reply.findViewById(R.id.edtTabText)).setText("Yes, see you");
        reply.findViewById(R.id.im_sent).performClick();
        // The send reaches SmsManager after queued work runs, so the test waits for a recorded
        // text before reading its parameters.
        idleUntil(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5551234", sent.getDestinationAddress());
        assertEquals("Yes, see you", sent.getText());
        // The sent reply shows as a third row in the same list view.
        idleUntil(() -> list.getAdapter().getCount() == 3);

        // The screen, reused for another thread, shows that thread's messages.
        app.sendBroadcast(IncomingJobsTest.sms("5559876", "Running late"));
        idleUntil(() -> true);
        // newIntent hands a different thread id to the live activity, so the list view captured
        // above is reused and must show the new thread's single message.
        controller.newIntent(new Intent().putExtra("thread_id", new MessageRepository().findThreadIdByAddress("5559876")));
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Running late", ((Message) list.getAdapter().getItem(0)).getBody());
    }

    @Test
    public void withoutAThreadItClosesAndItsCloseButtonEndsIt() throws Exception {
        // A thread id of -1 matches no thread, so the screen closes on its own.
        assertTrue(open(-1).get().isFinishing());

        app.sendBroadcast(IncomingJobsTest.sms("5551234", "Hi"));
        idleUntil(() -> true);
        ActivityController<ActivityReply> controller = open(new MessageRepository().findThreadIdByAddress("5551234"));
        PreferenceStore preferences = PreferenceStore.getInstance(app);
        // The activity-run preference is set while the screen is open and is cleared only once the
        // screen is destroyed, not by the close click alone.
        assertTrue(preferences.isActivityRun());
        controller.get().findViewById(R.id.im_close).performClick();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertFalse(preferences.isActivityRun());
    }
}
