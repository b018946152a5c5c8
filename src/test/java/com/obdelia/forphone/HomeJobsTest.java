package com.obdelia.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdelia.forphone.model.Conversation;
import com.obdelia.forphone.service.ServiceMessage;
import com.obdelia.forphone.storage.realm.MessageRepository;

import devicestore.DeviceStoreProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeJobsTest extends AppTestCase {
    /**
     * Set by startWithTwoThreads or directly by a test; the helpers below dereference them, so
     * they only work after startup.
     */
    private MainActivity main;
    private ListView list;

    /** Threads 1 (5551234, the contact Anna if asked) and 2 (5559876), synced and listed, thread 2 first. */
    private void startWithTwoThreads(boolean contact) {
        if (contact)
            DeviceStoreProvider.addContact(resolver, "Anna", "5551234", null);
        DeviceStoreProvider.addSms(resolver, "5551234", "Hello", 1, 1000);
        DeviceStoreProvider.addSms(resolver, "5559876", "Bye", 1, 2000);
        main = startApp();
        list = main.findViewById(R.id.lvFragmentHome);
    }

    /**
     * Counts data rows only, as adapter count minus header views, so an empty list gives 0 rather
     * than 1.
     */
    private int rows() {
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /**
     * Builds a fresh row view at adapter position row + 1 to skip the search header and reads its
     * displayed name; row 0 is the first conversation.
     */
    private String name(int row) {
        View view = list.getAdapter().getView(row + 1, null, list);
        return ((TextView) view.findViewById(R.id.tvHomeName)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private void tapRow(int row) {
        // Goes through the ListView's item-click path with both position and id set to row + 1,
        // matching the header offset used by name.
        list.performItemClick(list.getAdapter().getView(row + 1, null, list), row + 1, row + 1);
    }

    private int deviceSms(String address) {
        // Queries the device SMS provider directly rather than the app's own store, so a deletion
        // can be checked as reaching the device; the cursor is closed before returning.
        Cursor cursor = resolver.query(Uri.parse("content://sms/"), null, "address = ?", new String[] {address}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private void confirmDelete() {
        // Presses the delete button on the most recent dialog, so it must follow a step that shows
        // the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_delete).performClick();
    }

    @Test
    public void typingInTheSearchBoxFiltersTheList() {
        startWithTwoThreads(true);
        View header = list.getAdapter().getView(0, null, list);
        EditText search = header.findViewById(R.id.edtFragmentHomeSearch);
        // A tap on the search row around the box opens nothing.
        list.performItemClick(header, 0, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutHome).getVisibility());

        // "An" matches only the contact name Anna and "5559" only the number of the thread without
        // a contact, so both names and addresses are searched; empty text brings both rows back.
        search.setText("An");
        assertEquals(1, rows());
        assertEquals("Anna", name(0));
        search.setText("5559");
        assertEquals(1, rows());
        assertEquals("5559876", name(0));
        search.setText("");
        assertEquals(2, rows());
    }

    @Test
    public void editModeSelectsCancelsAndDeletesThreads() {
        startWithTwoThreads(false);
        View bar = main.findViewById(R.id.rlHomeCancel);
        View delete = main.findViewById(R.id.tvHomeDel);

        // The edit tab toggles edit mode: the first tap shows the cancel bar, a row tap selects a
        // thread and reveals delete, and a second tap leaves edit mode and must clear every
        // selection in the app database.
        click(R.id.tvTabEdit);
        assertEquals(View.VISIBLE, bar.getVisibility());
        tapRow(0);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(R.id.tvTabEdit);
        assertEquals(View.GONE, bar.getVisibility());
        for (Conversation c : main.database.getAllConversations())
            assertFalse(c.isSelected());

        click(R.id.tvTabEdit);
        // Deleting the selected top row, thread 2, removes it from the list and its SMS from the
        // device, while thread 1's message stays.
        tapRow(0);
        click(R.id.tvHomeDel);
        confirmDelete();
        idleUntil(() -> rows() == 1);
        assertEquals("5551234", name(0));
        assertEquals(0, deviceSms("5559876"));
        assertEquals(1, deviceSms("5551234"));

        click(R.id.tvTabEdit);
        // Select-all then delete empties the list, the device store and the app's conversation
        // table.
        click(R.id.tvHomeAll);
        click(R.id.tvHomeDel);
        confirmDelete();
        idleUntil(() -> rows() == 0);
        assertEquals(0, deviceSms("5551234"));
        assertEquals(0, main.database.getAllConversations().size());
    }

    @Test
    public void swipingARowLeftAndTappingDeleteDeletesItsThread() {
        startWithTwoThreads(false);
        // Waits until the list has laid out more than one child, the header plus at least one row,
        // before reading geometry.
        idleUntil(() -> list.getChildCount() > 1);
        // Child index is adapter position 1 minus the first visible position, which gives the
        // first data row as laid out.
        ViewGroup row = (ViewGroup) list.getChildAt(1 - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        // The gesture starts 5 px inside the row's right edge, at its vertical centre.
        float x = row.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        // Down, moves of 100 and 400 px to the left, then up at 400; all events share one
        // timestamp and go to the list, so its own swipe handling sees them.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            MotionEvent event = MotionEvent.obtain(t, t, step[0], x - step[1], y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }

        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        // After the swipe the row's second child, its menu, must sit at translation 0, fully
        // revealed; its first child is the delete action.
        assertEquals(0, menu.getTranslationX(), 0);
        menu.getChildAt(0).performClick();
        confirmDelete();
        // The swiped row was thread 2, so only thread 1 remains.
        idleUntil(() -> rows() == 1);
        assertEquals("5551234", name(0));
        assertEquals(0, deviceSms("5559876"));
    }

    @Test
    public void threadsAreListedNewestIdFirstPastNine() {
        for (int i = 1; i <= 10; i++)
            DeviceStoreProvider.addSms(resolver, "55512" + (10 + i), "Hi", 1, 1000 * i);
        main = startApp();
        list = main.findViewById(R.id.lvFragmentHome);
        // Row 0 holds the last one added and row 9 the first, so the order holds beyond nine
        // threads.
        assertEquals("5551220", name(0));
        assertEquals("5551219", name(1));
        assertEquals("5551211", name(9));
    }

    @Test
    public void aNewContactRenamesItsConversation() {
        startWithTwoThreads(false);
        // Startup asks for ServiceMessage; Robolectric does not run services by itself, so the
        // test builds it and starts the command.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceMessage.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ServiceMessage.class, started).create().startCommand(0, 1);
        // Before any contact exists, thread 1 shows its bare number in row 1.
        assertEquals("5551234", name(1));

        // The contact is stored with a dashed number yet must be matched to 5551234; the rename
        // must then show in both the list and the app's repository.
        DeviceStoreProvider.addContact(resolver, "Anna", "555-1234", null);
        idleUntil(() -> name(1).equals("Anna"));
        MessageRepository repository = new MessageRepository();
        assertEquals("Anna", repository.getConversationByThread(1).getName());
        repository.close();
    }
}
