package com.obdelia.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.storage.realm.MessageRepository;
import com.obdelia.forphone.util.BitmapUtils;

import devicestore.DeviceStoreProvider;

import io.realm.RealmResults;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Real pixels (NATIVE graphics), so images keep their sizes and a drawing its colours. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MmsJobsTest extends AppTestCase {
    /**
     * Fixed bytes used both as the recorded file and as a stored audio part; the tests only
     * compare them back.
     */
    private static final byte[] VOICE = {35, 33, 65, 77, 82, 10, 1, 2, 3};

    private MainActivity composeTo(String text) {
        MainActivity main = startApp();
        main.findViewById(R.id.imTabNewSms).performClick();
        ((EditText) main.findViewById(R.id.edtTabNewContact)).setText("5551234,");
        ((EditText) main.findViewById(R.id.edtTabText)).setText(text);
        main.findViewById(R.id.imTabTextAdd).performClick();
        return main;
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers the TelephonyManager for the default data subscription and marks data as enabled,
     * which the send button checks before an MMS goes out.
     */
    private void mobileDataOn() {
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), phone);
        shadowOf(phone).setDataEnabled(true);
    }

    /** The thread's rows in the app's store once the sent MMS is there. */
    private static RealmResults<Message> sent(int rows) {
        // The repository is left open because the returned RealmResults read through it.
        MessageRepository repository = new MessageRepository();
        // findConversationByAddress can return null before the thread exists, so it is checked
        // before size.
        idleUntil(() -> repository.findConversationByAddress("5551234") != null
                && repository.findConversationByAddress("5551234").size() == rows);
        return repository.findConversationByAddress("5551234");
    }

    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid fill encoded by BitmapUtils; callers pass 40 x 30 so that decoded sizes can be
        // checked.
        bitmap.eraseColor(0xff2080ff);
        return BitmapUtils.toBytes(bitmap);
    }

    @Test
    public void galleryImageGoesAsMmsOnlyWithMobileData() throws Exception {
        MainActivity main = composeTo("Look");
        tap(main, R.id.im_tab_camera);
        RecyclerView strip = main.findViewById(R.id.gv_gallery);
        idleUntil(() -> strip.getAdapter() != null);
        // The strip is measured and laid out by hand to 800 x 200 so that it has child views to
        // long-press.
        strip.measure(800, 200);
        strip.layout(0, 0, 800, 200);
        // Long-pressing the first tile opens a picker for a result, which the test answers with a
        // file Uri to a 40 x 30 PNG written to the cache.
        strip.getChildAt(0).performLongClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        File picture = new File(app.getCacheDir(), "picture.png");
        Files.write(picture.toPath(), png(40, 30));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_mms_image).getVisibility());

        // Without mobile data the first tap only shows a toast; once data is on, the second tap
        // sends.
        tap(main, R.id.im_sent);
        assertEquals("Not connection mobile data", ShadowToast.getTextOfLatestToast());
        mobileDataOn();
        tap(main, R.id.im_sent);

        RealmResults<Message> rows = sent(2);
        // Text plus image gives two rows, in either order; the row of type 1 is the image.
        Message image = rows.get(rows.get(0).getType() == 1 ? 0 : 1);
        // Until the sent result arrives, the image row has status 4 and carries decodable bytes.
        assertEquals(4, image.status);
        assertTrue(BitmapUtils.decodeBitmap(image.getData()) != null);
        // RESULT_OK must move both rows to box 2 and leave one device MMS in that box.
        mmsSentResult(Activity.RESULT_OK, 2, rows);
    }

    /** Fires the sent result that the phone was handed for the last MMS; its rows in both stores show the box. */
    private void mmsSentResult(int code, int box, RealmResults<Message> rows) throws Exception {
        shadowOf(SmsManager.getDefault()).getLastSentMultimediaMessageParams().getSentIntent().send(app, code, null);
        // RealmResults are live, so re-reading statuses inside idleUntil sees the updates.
        idleUntil(() -> rows.stream().allMatch(row -> row.getStatus() == box));
        assertEquals(1, resolver.query(Uri.parse("content://mms/"), null, "msg_box = " + box, null, null).getCount());
    }

    @Test
    public void drawingIsAttachedFromThePaintTabAndTheBigCanvas() throws Exception {
        MainActivity main = composeTo("");
        tap(main, R.id.im_tab_paint);
        // One stroke on the small paint view, then its send button puts the drawing into the
        // compose area.
        stroke(main.findViewById(R.id.view_fragment_paint));
        tap(main, R.id.im_paint_sent);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_mms_paint).getVisibility());
        // Right after the drawing is attached the send button is disabled, and it is enabled
        // later, so the test waits for it.
        assertFalse(main.findViewById(R.id.im_sent).isEnabled());
        idleUntil(() -> main.findViewById(R.id.im_sent).isEnabled());
        mobileDataOn();
        tap(main, R.id.im_sent);
        assertTrue(BitmapUtils.decodeBitmap(sent(1).get(0).getData()).getWidth() > 0);

        // Blue is picked on the small canvas before the big one is opened; its result carries the
        // drawing's file path under data.
        tap(main, R.id.rb_blue);
        tap(main, R.id.im_paint_top);
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        ActivityBigPaint big = Robolectric.buildActivity(ActivityBigPaint.class, open.intent).setup().get();
        stroke(big.findViewById(R.id.view_big_paint));
        big.findViewById(R.id.btn_big_paint_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(big).getResultCode());
        Intent drawing = shadowOf(big).getResultIntent();
        // The stroke is drawn in the colour picked on the small canvas.
        assertEquals(0xff01bafd, BitmapFactory.decodeFile(drawing.getStringExtra("data")).getPixel(50, 10));
        // The big canvas's result replaces the paint preview with an image attachment.
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, drawing);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_mms_image).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_mms_paint).getVisibility());
    }

    private static void stroke(View canvas) {
        // Down at (10, 10), a move to (100, 10) and up: a 90 px horizontal line at y 10, which
        // covers pixel (50, 10) read above.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 10, 0));
    }

    @Test
    public void emojiIsAttachedFromTheEmojiTab() {
        MainActivity main = composeTo("");
        tap(main, R.id.im_tab_emoji);
        idleUntil(() -> main.findViewById(R.id.gv_emoji) != null);
        GridView emoji = main.findViewById(R.id.gv_emoji);
        // Six emoji are listed, and item 0 is the path of an existing file.
        assertEquals(6, emoji.getAdapter().getCount());
        assertTrue(new File((String) emoji.getAdapter().getItem(0)).isFile());
        // Tapping the first emoji attaches it as an image.
        emoji.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_mms_image).getVisibility());
    }

    @Test
    public void withoutItsEmojiFolderTheEmojiTabOpensEmpty() throws Exception {
        // A plain file is created where the .emoji folder would go, so the folder cannot be used
        // and the tab must open with an empty pager.
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/.emoji");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        MainActivity main = composeTo("");
        tap(main, R.id.im_tab_emoji);
        idleUntil(() -> main.findViewById(R.id.vp_emoji) != null);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_emoji)).getAdapter().getCount());
    }

    @Test
    public void voiceRecordingGoesAsMms() throws Exception {
        MainActivity main = composeTo("");
        // With no text and no attachment, the send button opens the recorder dialog.
        tap(main, R.id.im_sent);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutNewSms).getVisibility());
        Dialog recorder = ShadowDialog.getLatestDialog();
        // The first tap on the centre image starts recording; the second stops it, closes the
        // dialog and attaches the recording.
        recorder.findViewById(R.id.centerImage).performClick();
        // Robolectric's recorder writes nothing: the file stands for what the microphone gave.
        Files.write(new File(Environment.getExternalStorageDirectory(), "Android/data/recorder/iMessage.mp3").toPath(), VOICE);
        recorder.findViewById(R.id.centerImage).performClick();
        assertFalse(recorder.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_mms_image).getVisibility());

        mobileDataOn();
        tap(main, R.id.im_sent);
        RealmResults<Message> rows = sent(1);
        // The one row has type 2, and its data equals the file's bytes.
        assertEquals(2, rows.get(0).getType());
        assertEquals(new String(VOICE), new String(rows.get(0).getData()));
        // An error result must move the row and the device MMS to box 5.
        mmsSentResult(SmsManager.MMS_ERROR_UNSPECIFIED, 5, rows);
    }

    @Test
    public void mmsViewerShowsAndSavesTheImageAndPlaysTheAudio() throws Exception {
        // Two device MMS from one sender: an image part with text and an audio part without.
        DeviceStoreProvider.addMms(resolver, "5551234", 1, 5000, "Pic", "image/png", png(40, 30));
        DeviceStoreProvider.addMms(resolver, "5551234", 1, 6000, null, "audio/amr", VOICE);
        MainActivity main = startApp();
        ((ListView) main.findViewById(R.id.lvFragmentHome)).performItemClick(null, 1, 0);
        idleUntil(() -> ((ListView) main.findViewById(R.id.lvContent)).getAdapter() != null);
        ActivityShowMMS image = viewer(main, 1);
        ImageView shown = image.findViewById(R.id.im_show_mms);
        // The viewer shows the picture at its 40 px width; saving puts it under Pictures, shows
        // its path in a toast, and the file decodes 30 px high.
        assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        image.findViewById(R.id.im_save).performClick();
        File saved = new File(ShadowToast.getTextOfLatestToast());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures"), saved.getParentFile());
        assertEquals(30, BitmapFactory.decodeFile(saved.getPath()).getHeight());

        ArrayList<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Media info of 500 ms for any source lets the player prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ActivityShowMMS audio = viewer(main, 2);
        // For audio the image view is hidden, and the play button starts a player.
        assertEquals(View.GONE, audio.findViewById(R.id.im_show_mms).getVisibility());
        audio.findViewById(R.id.im_play).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void mmsViewerWithoutAMessageSaysSoAndCloses() {
        // Built with no intent, the viewer shows the load error and finishes at once.
        ActivityShowMMS viewer = Robolectric.buildActivity(ActivityShowMMS.class).setup().get();
        assertEquals("Load error", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    /** Taps the bubble of the open thread's row of this type and opens the viewer it asks for. */
    private static ActivityShowMMS viewer(MainActivity main, int type) {
        ListView thread = main.findViewById(R.id.lvContent);
        int row = 0;
        // Scans the adapter's rows for the first message of the given type; in these tests type 1
        // is the image and type 2 the audio.
        while (((Message) thread.getAdapter().getItem(row)).getType() != type) {
            row++;
        }
        // The row view is built fresh from the adapter; clicking its MMS image starts
        // ActivityShowMMS, and that intent builds the viewer.
        thread.getAdapter().getView(row, null, thread).findViewById(R.id.im_item_message_mms).performClick();
        Intent show = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityShowMMS.class, show).setup().get();
    }
}
