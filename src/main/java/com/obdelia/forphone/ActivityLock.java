package com.obdelia.forphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdelia.forphone.settings.PreferenceStore;

/**
 * Password screen. With "key_login" true the typed password must match the saved one; with false
 * the typed password becomes the new one. Either ends with RESULT_OK; Back leaves it with the
 * default RESULT_CANCELED.
 */
public class ActivityLock extends Activity implements View.OnClickListener {
    private boolean login;
    private EditText passwordView;
    private PreferenceStore preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        preferences = PreferenceStore.getInstance(this);
        // Without the extra, the screen checks the password rather than setting a new one.
        login = getIntent().getBooleanExtra("key_login", true);
        ((TextView) findViewById(R.id.tv_lock_title)).setText(login ? "Enter password" : "Set a new password");
        passwordView = findViewById(R.id.edt_lock_password);
        findViewById(R.id.btn_lock_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String password = passwordView.getText().toString();
        // A wrong entry is cleared and the screen stays open for another try. An empty entry is
        // refused only when setting a password.
        if (login && !password.equals(preferences.getPassword())) {
            passwordView.setError("Wrong password");
            passwordView.setText("");
        } else if (!login && password.isEmpty()) {
            passwordView.setError("Type a password");
        } else {
            // The typed password is saved only in set mode; login mode only checks it.
            if (!login) {
                preferences.setPassword(password);
            }
            setResult(RESULT_OK);
            finish();
        }
    }
}
