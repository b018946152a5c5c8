/*
 * Stands in for the ad service's AFC (not served, not rebuilt): adding ads to an activity does
 * nothing.
 */
package com.madrid.lona.abc;

import android.app.Activity;

public class AFC {

    public static void add(Activity activity) {
    }
}
