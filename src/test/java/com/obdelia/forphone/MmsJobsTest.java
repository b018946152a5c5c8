package com.obdelia.forphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.obdelia.forphone.util.AppUtils;

import devicestore.DeviceStoreProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class MmsJobsTest extends AppTestCase {
    @Test
    public void probe() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("PROBE uncaught in " + t); e.printStackTrace(System.out); });
        System.out.println("PROBE data default " + AppUtils.isMobileDataEnabled(app));
        MainActivity main = startApp();
        main.findViewById(R.id.imTabNewSms).performClick();
        ((EditText) main.findViewById(R.id.edtTabNewContact)).setText("5551234,");
        ((EditText) main.findViewById(R.id.edtTabText)).setText("Look");
        main.findViewById(R.id.imTabTextAdd).performClick();
        main.findViewById(R.id.im_tab_camera).performClick();
        idleUntil(() -> main.findViewById(R.id.gv_gallery) != null
                && ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.gv_gallery)).getAdapter() != null);
        android.support.v7.widget.RecyclerView rv = main.findViewById(R.id.gv_gallery);
        System.out.println("PROBE gallery count " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        rv.measure(1000, 300); rv.layout(0, 0, 1000, 300);
        System.out.println("PROBE children " + rv.getChildCount());
        rv.getChildAt(0).performLongClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        System.out.println("PROBE pick " + pick);
        File png = new File(app.getCacheDir(), "pic.png");
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xffff0000);
        try (FileOutputStream out = new FileOutputStream(png)) { bm.compress(Bitmap.CompressFormat.PNG, 100, out); }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("PROBE mms image vis " + main.findViewById(R.id.rl_mms_image).getVisibility());
        main.findViewById(R.id.im_sent).performClick();
        System.out.println("PROBE toast " + ShadowToast.getTextOfLatestToast());
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        System.out.println("PROBE subid " + android.telephony.SubscriptionManager.getDefaultDataSubscriptionId());
        shadowOf(tm).setTelephonyManagerForSubscriptionId(android.telephony.SubscriptionManager.getDefaultDataSubscriptionId(), tm);
        shadowOf(tm).setDataEnabled(true);
        System.out.println("PROBE data enabled " + AppUtils.isMobileDataEnabled(app));
        main.findViewById(R.id.im_sent).performClick();
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(5); }
        System.out.println("PROBE toast " + ShadowToast.getTextOfLatestToast());
        Cursor c = resolver.query(Uri.parse("content://mms/"), null, null, null, null);
        System.out.println("PROBE mms rows " + c.getCount());
        while (c.moveToNext()) System.out.println("PROBE row " + android.database.DatabaseUtils.dumpCurrentRowToString(c));
        System.out.println("PROBE sent mms " + shadowOf(android.telephony.SmsManager.getDefault()).getLastSentMultimediaMessageParams());
    }
}
