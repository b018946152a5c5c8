/*
 * Holds shared integer codes, intent-extra keys and a theme name as public static constants. Of
 * these, PaintFragment reads only KEY_THREAD_ID.
 */
package com.obdelia.forphone.constants;

/**
 * KEY_THREAD_ID holds "thread_id", the extra PaintFragment passes.
 */
public class AppConstants {

    public static final int REQUEST_CODE = 12342;

    public static final String KEY_LOGIN = "key_login";
    public static final String KEY_THREAD_ID = "thread_id";
    public static final String KEY_SMS_ID = "key_sms_id";

    public static final int CODE_FIRST = 1;
    public static final int CODE_SECOND = 2;

    public static final int MAX_INDEX = 6;

    public static final String THEME_DEFAULT = "theme_default";

    public static final int DEFAULT_INDEX = 0;

}
