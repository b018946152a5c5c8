/*
 * Extends ScrollView so a registered listener hears the new top offset after every scroll change
 * and hears each lift of the finger. With no listener set, both hooks add nothing to normal
 * scrolling.
 */
package com.obdelia.forphone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical scroll position on every change and the lifting of the
 * finger to a ScrollListener.
 */
public class ScrollViewExt extends ScrollView {
    public interface ScrollListener {
        void onTouchUp();

        void onScrolled(int yy);
    }

    private ScrollListener listener;

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical offset in pixels; the horizontal values are ignored.
        if (listener != null) listener.onScrolled(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The ScrollView handles the event first, so onTouchUp runs after any fling that the
        // release starts.
        boolean handled = super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) listener.onTouchUp();
        return handled;
    }
}
