/*
 * Fills the theme grid with two built-in asset themes and applies a chosen theme by saving its
 * name and path, clearing the wallpaper URI and recreating the activity. A tap on the theme whose
 * name is already saved does nothing. A confirm dialog is also built that applies the theme at
 * selectedIndex when its choice is not a cancel.
 */
package com.obdelia.forphone.screen;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obdelia.forphone.MainActivity;
import com.obdelia.forphone.R;
import com.obdelia.forphone.adapter.ThemeGridAdapter;
import com.obdelia.forphone.custom.dialog.ConfirmDialog;
import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.theme2.ThemeInfo;
import com.obdelia.forphone.util.AppUtils;

import java.util.ArrayList;

public class ThemePicker {

    private MainActivity activity;
    private PreferenceStore prefs;
    private Context context;
    private ArrayList<ThemeInfo> themes;
    private GridView themeGrid;
    private ThemeGridAdapter adapter;
    private int selectedIndex;
    private ConfirmDialog confirmDialog;

    public ThemePicker(Context context) {
        this.context = context;
        activity = (MainActivity) context;
        prefs = PreferenceStore.getInstance(activity);
        themeGrid = (GridView) activity.findViewById(R.id.gvTheme);
        loadThemes();
        setupItemClick();

        // The dialog's handler writes the same three preferences as the tap handler, but it uses
        // selectedIndex rather than a tapped position, and it does nothing when the choice is a
        // cancel.
        confirmDialog = new ConfirmDialog(activity, R.style.Theme_Dialog,
                activity.getResources().getString(R.string.confirm_theme),
                activity.getResources().getString(R.string.confirm_theme_content),
                new ConfirmDialog.OnChoiceListener() {
                    @Override
                    public void onChoice(boolean isCancel) {
                        if (!isCancel) {
                            prefs.setNameTheme(themes.get(selectedIndex).name);
                            prefs.setPathTheme(themes.get(selectedIndex).path);
                            prefs.setUriWallpaper("");
                            activity.recreate();
                            confirmDialog.cancel();
                        }
                    }
                });
    }

    private void setupItemClick() {
        themeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Comparing by name stops a tap on the current theme from recreating the activity;
                // if getNameTheme returns null, this line throws.
                if (!prefs.getNameTheme().equals(themes.get(i).name)) {
                    prefs.setNameTheme(themes.get(i).name);
                    prefs.setPathTheme(themes.get(i).path);
                    prefs.setUriWallpaper("");
                    // recreate restarts the activity, and the new theme values are read from
                    // preferences after that.
                    activity.recreate();
                }
            }
        });
    }

    private void loadThemes() {
        themes = new ArrayList<>();
        themes.clear();
        ThemeInfo theme1 = new ThemeInfo();
        theme1.name = "Theme While";
        // Thumbnails come from bundled assets, so ThemeGridAdapter shows them as bitmaps and never
        // loads imageThumb for these two themes.
        theme1.thumbnail = AppUtils.loadAssetBitmap(context, "theme_while/thumb.jpg");
        theme1.path = "theme_while";
        themes.add(theme1);

        ThemeInfo theme2 = new ThemeInfo();
        theme2.name = "Theme Black";
        theme2.thumbnail = AppUtils.loadAssetBitmap(context, "theme_black/thumb.jpg");
        theme2.path = "theme_black";
        themes.add(theme2);

        // The adapter is created once and bound to the grid with this themes list, so the order of
        // themes here is the grid order and the index the tap handler uses.
        if (adapter == null) {
            adapter = new ThemeGridAdapter(context, R.layout.item_gv_theme_buy, themes);
            themeGrid.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
