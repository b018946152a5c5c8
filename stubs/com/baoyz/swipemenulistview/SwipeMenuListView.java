/*
 * Stands in for com.baoyz.swipemenulistview (not served): a ListView that wraps each row with a
 * menu strip built by the SwipeMenuCreator. A row dragged left past half the menu's width stays
 * open; the next touch outside its menu closes it; a tap on a menu item reports the row's adapter
 * position, the menu and the item index.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {
    private final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private SwipeMenuCreator creator;
    private OnMenuItemClickListener listener;
    private Row touched, opened;
    private float downX, downY;
    private boolean dragging, swallow;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(new BaseAdapter() {
            {
                adapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                });
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getItemViewType(position);
            }

            @Override
            public int getViewTypeCount() {
                return adapter.getViewTypeCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Row row = (Row) convertView;
                View content = adapter.getView(position, row == null ? null : row.content, parent);
                if (row == null)
                    row = new Row(content);
                else if (content != row.content) {
                    row.removeView(row.content);
                    row.addView(row.content = content, 0);
                }
                row.position = position;
                row.swipe(0);
                if (row == opened)
                    opened = null;
                return row;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touched = child instanceof Row ? (Row) child : null;
                // While a menu is open, a touch anywhere but on that menu closes it and goes no further.
                swallow = opened != null && (touched != opened || downX < opened.getRight() - opened.menuWidth);
                if (swallow) {
                    opened.swipe(0);
                    opened = null;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev))
                    return true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swallow)
            return true;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && !dragging && startDrag(ev)) {
            // The list had this gesture as a press or tap on the row: end that.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!dragging)
            return super.onTouchEvent(ev);
        touched.swipe(downX - ev.getX());
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // Only the distance dragged by release decides here; the library's swipe layout also
            // opens or closes a menu on a fast fling.
            if (touched.offset > touched.menuWidth / 2) {
                touched.swipe(touched.menuWidth);
                opened = touched;
            } else
                touched.swipe(0);
        }
        return true;
    }

    /** Starts a drag once the touch has moved left past the slop, more across than down. */
    private boolean startDrag(MotionEvent ev) {
        float dx = downX - ev.getX();
        dragging = touched != null && touched != opened && dx > slop && dx > Math.abs(ev.getY() - downY);
        return dragging;
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** A row: the adapter's view, and to its right the menu strip, one TextView per item. */
    private class Row extends FrameLayout {
        final LinearLayout strip;
        final SwipeMenu menu = new SwipeMenu();
        View content;
        int position, menuWidth;
        float offset;

        Row(View content) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            addView(content);
            creator.create(menu);
            strip = new LinearLayout(getContext());
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView view = new TextView(getContext());
                view.setText(item.title);
                view.setTextSize(item.titleSize);
                view.setTextColor(item.titleColor);
                view.setBackground(item.background);
                view.setGravity(Gravity.CENTER);
                final int index = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null || !listener.onMenuItemClick(position, menu, index)) {
                            swipe(0);
                            if (opened == Row.this)
                                opened = null;
                        }
                    }
                });
                strip.addView(view, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                menuWidth += item.width;
            }
            addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }

        /** Shows the right-hand {@code offset} pixels of the menu, sliding the content left. */
        void swipe(float offset) {
            // Offsets change at once, with no animation; the library slides menus open and shut
            // with a scroller and its settable open and close interpolators.
            this.offset = Math.max(0, Math.min(offset, menuWidth));
            content.setTranslationX(-this.offset);
            strip.setTranslationX(menuWidth - this.offset);
        }
    }
}
