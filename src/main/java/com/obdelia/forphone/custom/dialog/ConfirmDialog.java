/*
 * Shows a modal two-button confirmation dialog and reports the choice to a listener. The
 * three-argument constructor fixes a built-in title and message and uses the layout's own styling.
 * The five-argument constructor takes a caller's title and message and colors every view from the
 * shared theme's dialogDelete section. onCreate inflates the layout, then runs exactly one of the
 * two binding paths, and onClick turns the button id into a boolean for the callback.
 */
package com.obdelia.forphone.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdelia.forphone.R;
import com.obdelia.forphone.theme.ThemeManager;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * isCancel is true when the cancel button was pressed and false when the other button was
     * pressed.
     */
    public interface OnChoiceListener {
        public void onChoice(boolean isCancel);
    }

    /**
     * True only when the three-argument constructor was used; onCreate reads it to choose
     * bindDefaultViews over applyTheme.
     */
    private boolean plainStyle;
    private String title, message;
    private OnChoiceListener callback;

    public ConfirmDialog(Context context, int themeResId, OnChoiceListener callback) {
        super(context, themeResId);
        this.callback = callback;
        title = "Confirm Number";
        message = "You want to use this phone number?";
        plainStyle = true;
    }

    public ConfirmDialog(Context context, int themeResId, String title, String message, OnChoiceListener callback) {
        super(context, themeResId);
        this.callback = callback;
        this.title = title;
        this.message = message;
        plainStyle = false;
    }

    /**
     * Runs after setContentView because each lookup needs the inflated layout. Color.parseColor
     * throws IllegalArgumentException for any theme color string it cannot parse, which would fail
     * onCreate.
     */
    private void applyTheme() {
        LinearLayout llBackground = (LinearLayout) findViewById(R.id.ll_dialog_background);
        // A non-empty background image name wins; it is loaded from themePath plus that name.
        // Otherwise a rounded rectangle is built from the theme colors.
        if (!ThemeManager.theme.homeScreen.dialogDelete.img_bg.isEmpty()) {
            llBackground.setBackground(BitmapDrawable.createFromPath(ThemeManager.themePath + ThemeManager.theme.homeScreen.dialogDelete.img_bg));
        } else {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor(ThemeManager.theme.homeScreen.dialogDelete.color_bg));
            // The radius of 10 and the stroke width of 2 are raw pixels, not dp.
            shape.setCornerRadius(10);
            if (!ThemeManager.theme.homeScreen.dialogDelete.color_stroke.isEmpty()) {
                shape.setStroke(2, Color.parseColor(ThemeManager.theme.homeScreen.dialogDelete.color_stroke));
            }
            shape.setShape(GradientDrawable.RECTANGLE);
            llBackground.setBackground(shape);
        }

        TextView btnCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        btnCancel.setOnClickListener(this);
        btnCancel.setTextColor(Color.parseColor(ThemeManager.theme.homeScreen.dialogDelete.color_tv_choose));

        TextView btnOk = (TextView) findViewById(R.id.tv_dialog_delete);
        btnOk.setOnClickListener(this);
        btnOk.setTextColor(Color.parseColor(ThemeManager.theme.homeScreen.dialogDelete.color_tv_choose));

        TextView tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvTitle.setTextColor(Color.parseColor(ThemeManager.theme.homeScreen.dialogDelete.color_title));
        TextView tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        tvContent.setTextColor(Color.parseColor(ThemeManager.theme.homeScreen.dialogDelete.color_content));

        tvContent.setText(message);
        tvTitle.setText(title);

        findViewById(R.id.view_horizontal).setBackgroundColor(Color.parseColor(ThemeManager.theme.homeScreen.dialogDelete.color_line));
        findViewById(R.id.view_vertical).setBackgroundColor(Color.parseColor(ThemeManager.theme.homeScreen.dialogDelete.color_line));
    }

    /**
     * Wires the same two buttons and texts as applyTheme, but keeps the colors and background from
     * the layout.
     */
    private void bindDefaultViews() {
        TextView btnCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        btnCancel.setOnClickListener(this);

        TextView btnOk = (TextView) findViewById(R.id.tv_dialog_delete);
        btnOk.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        tvContent.setText(message);
        tvTitle.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With this off, the back key and outside touches do not close the dialog, so the cancel
        // button and the caller are the only ways out.
        setCancelable(false);
        setContentView(R.layout.dialog_del_message);

        if (!plainStyle) {
            applyTheme();
        } else {
            bindDefaultViews();
        }
    }

    @Override
    public void onClick(View view) {
        // The cancel branch reports to the listener before closing. The other branch only reports
        // false and leaves the dialog open, so the listener must dismiss it.
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                callback.onChoice(true);
                cancel();
                break;

            case R.id.tv_dialog_delete:
                callback.onChoice(false);
                break;
        }
    }
}
