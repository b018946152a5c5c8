package com.obdelia.forphone.theme2;

import android.graphics.Bitmap;

/**
 * One theme in the picker grid: its name and assets folder, a bundled thumbnail or else the
 * address of one, and whether it shows the check mark.
 */
public class ThemeInfo {
    public String name;
    public String path;
    public Bitmap thumbnail;
    /**
     * This is read only when no bundled thumbnail is set.
     */
    public String imageThumb;
    public boolean installed;
}
