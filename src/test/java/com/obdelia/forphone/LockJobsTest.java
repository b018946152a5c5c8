/*
 * Checks the password lock: turning it on and off from Settings, and the lock screen MainActivity
 * asks for at start. Each exchange with ActivityLock is driven by hand: the test takes the intent
 * the caller started for a result, builds the lock activity from it, types into its password field
 * and taps OK, then passes the lock's result code back with receiveResult, since Robolectric does
 * not route results between activities.
 */
package com.obdelia.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.obdelia.forphone.settings.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class LockJobsTest extends AppTestCase {
    /** Types the password on the lock screen that activity asked for and taps OK; returns the lock screen. */
    private static ActivityLock type(Intent request, String password) {
        ActivityLock lock = Robolectric.buildActivity(ActivityLock.class, request).setup().get();
        ((EditText) lock.findViewById(R.id.edt_lock_password)).setText(password);
        lock.findViewById(R.id.btn_lock_ok).performClick();
        return lock;
    }

    /** Taps the lock switch in Settings and answers the lock screen it opens with password. */
    private static void toggle(MainActivity main, String password) {
        main.findViewById(R.id.imEnableLock).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ActivityLock lock = type(request.intent, password);
        // Returns the lock's result to Settings, which then updates the stored flag and the switch
        // image.
        shadowOf(main).receiveResult(request.intent, shadowOf(lock).getResultCode(), null);
    }

    private static int image(ImageView view) {
        // Reads which drawable resource the view was given, to tell the on and off switch images
        // apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingAPasswordTurnsTheLockOnAndTheSamePasswordTurnsItOff() {
        MainActivity main = startApp();
        main.findViewById(R.id.imTabSetting).performClick();
        PreferenceStore prefs = PreferenceStore.getInstance(app);

        // An empty password leaves the lock off; a non-empty one turns it on and is stored.
        toggle(main, "");
        assertFalse(prefs.isEnablePass());
        toggle(main, "1234");
        assertTrue(prefs.isEnablePass());
        assertEquals("1234", prefs.getPassword());
        assertEquals(R.drawable.switch_on, image(main.findViewById(R.id.imEnableLock)));

        // A wrong password leaves the lock on; the stored one turns it off and resets the stored
        // password to the empty string.
        toggle(main, "0000");
        assertTrue(prefs.isEnablePass());
        toggle(main, "1234");
        assertFalse(prefs.isEnablePass());
        assertEquals("", prefs.getPassword());
        assertEquals(R.drawable.switch_off, image(main.findViewById(R.id.imEnableLock)));
    }

    @Test
    public void withTheLockOnTheAppAsksThePasswordAtStart() {
        PreferenceStore.getInstance(app).setSyncMessage(false);
        // The lock is on with password 1234 before MainActivity is built.
        PreferenceStore.getInstance(app).setPassword("1234");
        PreferenceStore.getInstance(app).setEnablePass(true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // At start the request carries key_login set to true.
        assertTrue(request.getBooleanExtra("key_login", false));
        // A wrong password keeps the lock screen open and empties its field.
        ActivityLock lock = type(request, "0000");
        assertFalse(lock.isFinishing());
        assertEquals("", ((EditText) lock.findViewById(R.id.edt_lock_password)).getText().toString());
        ((EditText) lock.findViewById(R.id.edt_lock_password)).setText("1234");
        lock.findViewById(R.id.btn_lock_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        assertFalse(main.isFinishing());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        lock = Robolectric.buildActivity(ActivityLock.class, request).setup().get();
        // Backing out of the lock screen at login must make MainActivity finish as well.
        lock.onBackPressed();
        shadowOf(main).receiveResult(request, shadowOf(lock).getResultCode(), null);
        assertTrue(main.isFinishing());
    }
}
