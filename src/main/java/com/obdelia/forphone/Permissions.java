/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.obdelia.forphone;

public final class Permissions
{
    public static final class C2dMessagePermission
    {
        public static final String c2dMessage="com.obdelia.forphone.permission.C2D_MESSAGE";
    }


}
