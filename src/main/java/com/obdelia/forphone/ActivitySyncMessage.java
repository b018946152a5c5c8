/*
 * Shows a spinning icon while SyncTask runs, then opens MainActivity. On completion it clears the
 * sync flag in PreferenceStore, which is what stops MainActivity from sending the next start back
 * here.
 */
package com.obdelia.forphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.task.SyncTask;
import com.obdelia.forphone.util.FileHelper;

public class ActivitySyncMessage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_message);
        startSpinner();
        syncMessages();
    }

    private void startSpinner() {
        ImageView imSync = findViewById(R.id.im_sync);
        // Pivoting at half the width and height turns the icon about its centre, one full turn per
        // 1000 ms, repeated forever at even speed.
        RotateAnimation rotate = new RotateAnimation(0, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        imSync.startAnimation(rotate);
    }

    private void syncMessages()
    {
        FileHelper.prepare(this);
        SyncTask syncTask = new SyncTask(this, new SyncTask.SyncListener() {
            @Override
            public void onSyncComplete() {
                PreferenceStore.getInstance(ActivitySyncMessage.this).setSyncMessage(false);
                startActivity(new Intent(ActivitySyncMessage.this, MainActivity.class));
                // Finished so that back from MainActivity does not return to the sync screen.
                finish();
            }
        });
        syncTask.execute();
    }
}
