/*
 * Requests six runtime permissions as soon as the screen opens and again on each button tap. After
 * every answer it checks the whole set through AppUtils rather than the returned results. Once the
 * check passes, it starts MainActivity and closes this screen, so Back does not lead here again.
 */
package com.obdelia.forphone;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obdelia.forphone.util.AppUtils;

/**
 * Asks for the permissions AppUtils.hasRequiredPermissions checks; opens MainActivity once all
 * are granted. The button asks again after a refusal.
 */
public class PermissionActivity extends Activity implements View.OnClickListener {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_SMS,
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CALL_PHONE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.btn_permission).setOnClickListener(this);
        // The request code is never read back, so answers to this request and to the button's
        // request lead to the same check.
        requestPermissions(PERMISSIONS, 1);
    }

    @Override
    public void onClick(View v) {
        requestPermissions(PERMISSIONS, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the check fails nothing happens, and the button stays the way to ask again.
        if (AppUtils.hasRequiredPermissions(this)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
