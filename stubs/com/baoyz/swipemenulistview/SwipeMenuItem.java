/*
 * Stands in for com.baoyz.swipemenulistview (not served): one menu item, shown as a titled block.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    Drawable background;
    int width;
    String title;
    int titleSize;
    int titleColor;

    public SwipeMenuItem(Context context) {
    }

    /** Sets the background. */
    public void b(Drawable background) {
        this.background = background;
    }

    /** Sets the width in pixels. */
    public void g(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Sets the title size in sp. */
    public void b(int titleSize) {
        this.titleSize = titleSize;
    }

    /** Sets the title colour. */
    public void c(int titleColor) {
        this.titleColor = titleColor;
    }
}
