/*
 * Stands in for the rate-prompt service's RateDialog (not served, not rebuilt): it shows nothing,
 * so showRate() returns false and Back on the home screen leaves the app.
 */
package com.madrid.lona.abc;

import android.app.Activity;

public class RateDialog {

    public static RateDialog build(Activity activity) {
        return new RateDialog();
    }

    public boolean showRate() {
        return false;
    }
}
