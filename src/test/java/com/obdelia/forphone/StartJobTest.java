/*
 * Tests of app start-up. One test seeds the device message store and checks that the first start
 * fills the home list with one row per thread. The other denies the needed permissions, follows
 * MainActivity's hand-off to PermissionActivity, and checks that PermissionActivity stays open
 * after a denial, asks again on its button, and returns to MainActivity once permissions are
 * granted.
 */
package com.obdelia.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListView;

import devicestore.DeviceStoreProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class StartJobTest extends AppTestCase {
    @Test
    public void firstStartSyncsTheDeviceMessagesIntoTheHomeList() {
        DeviceStoreProvider.addSms(resolver, "5551234", "Hello there", 1, 1000);
        DeviceStoreProvider.addSms(resolver, "5559876", "See you", 1, 2000);
        // A sent (type 2) message to an existing number joins that number's thread, so three
        // messages make two threads.
        DeviceStoreProvider.addSms(resolver, "5551234", "Reply", 2, 3000);

        MainActivity main = startApp();

        ListView list = main.findViewById(R.id.lvFragmentHome);
        // Header views sit in the same adapter, so they are taken off the count to leave only
        // thread rows.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void missingPermissionsOpenThePermissionScreenUntilGranted() {
        String[] perms = {Manifest.permission.READ_SMS, Manifest.permission.CALL_PHONE};
        shadowOf(app).denyPermissions(perms);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With permissions missing, MainActivity finishes at once and starts the permission
        // screen.
        assertTrue(main.isFinishing());
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // The request must cover both denied permissions; extra ones are allowed.
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(perms)));
        // -1 is PERMISSION_DENIED for both, and the screen stays open.
        screen.onRequestPermissionsResult(1, perms, new int[] {-1, -1});
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.btn_permission).performClick();
        // The button sends a new request object rather than reusing the first one.
        assertNotSame(asked, shadow.getLastRequestedPermission());

        shadowOf(app).grantPermissions(perms);
        // 0 is PERMISSION_GRANTED; once both are granted the screen finishes and starts
        // MainActivity again.
        screen.onRequestPermissionsResult(1, perms, new int[] {0, 0});
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
