/*
 * Build constants for this release: package id, version 2 named 1.1, release build type, no
 * flavor, debugging off.
 */
package com.obdelia.forphone;

public final class AppConfig
{
    public static final String applicationId="com.obdelia.forphone";


    public static final int versionCode=2;

    public static final String versionName="1.1";


    public static final String buildType="release";


    public static final String flavor="";


    public static final boolean debug=false;

}
