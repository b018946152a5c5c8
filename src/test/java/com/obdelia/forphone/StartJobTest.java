package com.obdelia.forphone;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import devicestore.DeviceStoreProvider;

import org.junit.Test;

public class StartJobTest extends AppTestCase {
    @Test
    public void firstStartSyncsTheDeviceMessagesIntoTheHomeList() {
        DeviceStoreProvider.addSms(resolver, "5551234", "Hello there", 1, 1000);
        DeviceStoreProvider.addSms(resolver, "5559876", "See you", 1, 2000);
        DeviceStoreProvider.addSms(resolver, "5551234", "Reply", 2, 3000);

        MainActivity main = startApp();

        ListView list = main.findViewById(R.id.lvFragmentHome);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }
}
