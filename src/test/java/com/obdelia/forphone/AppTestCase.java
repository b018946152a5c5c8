package com.obdelia.forphone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.theme.ThemeManager;

import devicestore.DeviceStoreProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephony;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

/**
 * A phone as the app meets it: the device's message store and contacts (the stand-in provider),
 * the permissions granted and this app the default SMS app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;
    protected ContentResolver resolver;

    @Before
    public void setUpPhone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        ProviderInfo info = new ProviderInfo();
        info.authority = DeviceStoreProvider.AUTHORITIES;
        // Registering the provider under its authorities sends the resolver's queries to it.
        Robolectric.buildContentProvider(DeviceStoreProvider.class).create(info);
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        ShadowSettings.setCanDrawOverlays(true);
        // The store keeps the first Context it was given; each test has a new application.
        Field instance = PreferenceStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The theme is static, and startApp waits for it to be non-null. Clearing it makes that
        // wait watch this test's start and not a leftover value.
        ThemeManager.theme = null;
        // The phone's SmsManager outlives a test: no test is to read the last send of another.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        // The phone's SMS service, which divideMessage asks for the subscription
        TelephonyManager.disableServiceHandleCaching();
        // Every ISms call gets an answer: 1 for int results, false for boolean results, and null
        // for everything else. This means divideMessage finds a subscription and does not fail.
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(
                ISms.class.getClassLoader(), new Class<?>[] {ISms.class}, (proxy, method, args) ->
                        method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null));
    }

    /** Runs the main looper (10 s at most) and background tasks (5 s at least) until the condition holds. */
    protected static void idleUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // The real sleep gives background threads time to run, since the main looper only
                // moves in simulated time.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle runs whatever was posted after the final check, before the verdict.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Starts the app as its launcher icon does and runs it until the home screen shows. */
    protected MainActivity startApp() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = shadowOf(first.get()).getNextStartedActivity();
        // The first launch can go through ActivitySyncMessage. When it finishes, the activity it
        // starts is built as the new MainActivity.
        if (next != null && next.getComponent().getClassName().equals(ActivitySyncMessage.class.getName())) {
            ActivitySyncMessage sync = Robolectric.buildActivity(ActivitySyncMessage.class, next).setup().get();
            idleUntil(() -> sync.isFinishing());
            next = shadowOf(sync).getNextStartedActivity();
            first = Robolectric.buildActivity(MainActivity.class, next).setup();
        }
        MainActivity main = first.get();
        // The home screen is ready once the theme is set and the home list has an adapter.
        idleUntil(() -> ThemeManager.theme != null && main.findViewById(R.id.lvFragmentHome) != null
                && ((android.widget.ListView) main.findViewById(R.id.lvFragmentHome)).getAdapter() != null);
        return main;
    }

    protected static <T extends Activity> T visible(ActivityController<T> controller) {
        return controller.visible().get();
    }
}
