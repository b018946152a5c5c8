/*
 * Initializes Realm when the application process is created, before its activities run.
 */
package com.obdelia.forphone;

import android.app.Application;

import io.realm.Realm;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
