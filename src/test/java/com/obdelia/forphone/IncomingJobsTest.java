/*
 * Feeds raw incoming SMS broadcasts into the app and checks what follows: storage in the device
 * inbox and the app's repository, ringtone, vibration, notification, the popup window and its
 * gestures, and how the block list, the sound and vibrate switches and a running app change that.
 * sms builds a PDU intent, receive broadcasts it and runs the ServiceMessage the receiver asked to
 * start, and popups reads the views added to the window manager, where the popup appears. One
 * ServiceController is kept per test, so later messages reach the same service instance.
 */
package com.obdelia.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Telephony;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;
import com.obdelia.forphone.model.Conversation;
import com.obdelia.forphone.service.ServiceMessage;
import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.storage.realm.MessageRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncomingJobsTest extends AppTestCase {
    /** An SMS-DELIVER as the radio hands it over: no SMSC, the sender, GSM 7-bit text. */
    static Intent sms(String from, String text) throws Exception {
        // Appends F so an odd-length number fills whole digit pairs: "5551234" becomes "5551234F".
        String digits = from + "F";
        // Writes the sender's digit count as two hex digits, so 7 becomes 07, between fixed bytes.
        StringBuilder hex = new StringBuilder(String.format("0004%02X81", from.length()));
        // Swaps each pair of digits: 55 51 23 4F become 55 15 32 F4. For an even-length number the
        // padding F is left out, because i + 1 falls past the end.
        for (int i = 0; i + 1 < digits.length(); i += 2) {
            hex.append(digits.charAt(i + 1)).append(digits.charAt(i));
        }
        byte[] head = HexFormat.of().parseHex(hex + "000042101020000000");
        byte[] text7 = GsmAlphabet.stringToGsm7BitPacked(text);
        // Joins the header and the packed text into one PDU array.
        byte[] pdu = Arrays.copyOf(head, head.length + text7.length);
        System.arraycopy(text7, 0, pdu, head.length, text7.length);
        // pdus and format are the extras the platform's SMS intent parsing reads.
        return new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new byte[][] {pdu}).putExtra("format", "3gpp");
    }

    /**
     * Null until the first message of a test, then reused for every later one.
     */
    ServiceController<ServiceMessage> service;

    /** Delivers the SMS to the app's manifest receiver and runs the service it starts. */
    ServiceMessage receive(String from, String text) throws Exception {
        app.sendBroadcast(sms(from, text));
        idleUntil(() -> true);
        Intent started = shadowOf(app).getNextStartedService();
        // The first message creates the service; later ones hand their start intent to the same
        // controller, so state held in the service carries over between messages.
        service = service == null ? Robolectric.buildService(ServiceMessage.class, started).create() : service.withIntent(started);
        return service.startCommand(0, 1).get();
    }

    List<View> popups() {
        return Shadow.<ShadowWindowManagerImpl>extract(app.getSystemService(Context.WINDOW_SERVICE)).getViews();
    }

    NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void incomingSmsIsStoredRingsNotifiesAndPopsUpThenOpens() throws Exception {
        // Device sync is off and the bird sound is chosen before the message arrives; the media
        // info provider gives any source default info so the player can start.
        PreferenceStore preferences = PreferenceStore.getInstance(app);
        preferences.setSyncMessage(false);
        preferences.setIdSound(R.raw.bird);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());

        receive("5551234", "Hi there");

        // The message must land unread in the device inbox, and its thread_id links the device row
        // to the app's conversation.
        Cursor inbox = resolver.query(Uri.parse("content://sms/inbox"), new String[] {"body", "thread_id"},
                "read = 0", null, null);
        assertTrue(inbox.moveToFirst());
        assertEquals("Hi there", inbox.getString(0));
        long threadId = inbox.getLong(1);
        inbox.close();
        Conversation conversation = new MessageRepository().getConversationByThread(threadId);
        assertEquals("Hi there", conversation.lastMessage);
        // The player gets the raw resource URI of the chosen sound and is left playing, and the
        // vibration lasts 500 ms.
        assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.bird),
                players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        View popup = popups().get(0);
        assertEquals("5551234", ((TextView) popup.findViewById(R.id.tvLayoutName)).getText().toString());
        assertEquals("Hi there", ((TextView) popup.findViewById(R.id.tvLayoutContent)).getText().toString());

        // Swiped up from its resting place at the bottom, the popup opens the reply screen.
        ScrollView scroll = popup.findViewById(R.id.scroll);
        // Scrolling first to the height_view_scoll offset and then to the top plays the swipe; the
        // reply screen must receive the message's thread id.
        scroll.scrollTo(0, (int) app.getResources().getDimension(R.dimen.height_view_scoll));
        scroll.scrollTo(0, 0);
        Intent reply = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityReply.class.getName(), reply.getComponent().getClassName());
        assertEquals(threadId, reply.getLongExtra("thread_id", -1));

        // The home list shows the conversation; opening it clears the notification.
        MainActivity main = startApp();
        ListView list = main.findViewById(R.id.lvFragmentHome);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // Position 1 is the first conversation after the header; a null view is enough for the
        // click.
        list.performItemClick(null, 1, 0);
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void silencedOrSwitchedOffStaysQuietAndARunningAppGetsNoPopup() throws Exception {
        PreferenceStore preferences = PreferenceStore.getInstance(app);
        // The blocked number carries a dash yet must match the sender 5551234, which keeps the
        // first message silent; sound and vibrate are switched off before the second.
        preferences.setSmsBlockList(new ArrayList<>(List.of("555-1234")));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        receive("5551234", "Hush");
        preferences.setEnableSound(false);
        preferences.setEnableVibrate(false);
        receive("5559876", "Quiet");
        // Taken before the close button is pressed, so the assertions below can still reach it
        // once it is removed.
        View popup = popups().get(0);

        // Neither message started a player or vibrated: the first because of the block list, the
        // second because of the switches.
        assertEquals(0, players.size());
        assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // One popup window, showing the latest message; its close button takes it away.
        assertEquals(1, popups().size());
        assertEquals("Quiet", ((TextView) popup.findViewById(R.id.tvLayoutContent)).getText().toString());
        popup.findViewById(R.id.imLayoutClose).performClick();
        assertEquals(0, popups().size());

        // While the app is open: the notification and the thread are updated, no popup.
        preferences.setActivityRun(true);
        receive("5559876", "Still there");
        assertEquals(0, popups().size());
        // With no contact, the notification's title is the sender's number.
        assertEquals("5559876", shadowOf(notifications()).getAllNotifications().get(0).extras.getString("android.title"));
        MessageRepository repository = new MessageRepository();
        assertEquals(2, repository.getAllConversations().size());
        // Two conversations in all, one per sender, and two rows for 5559876: Quiet and Still
        // there.
        assertEquals(2, repository.findConversationByAddress("5559876").size());
        assertEquals("Still there", repository.getConversationByThread(repository.findThreadIdByAddress("5559876")).lastMessage);
    }
}
