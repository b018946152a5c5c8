/*
 * Root object that Gson fills from the theme JSON in ThemeLoader. Plain fields match JSON keys of
 * the same name, and the annotated fields map snake_case keys to per-screen objects. Any key
 * missing from the JSON leaves its field null.
 */
package com.obdelia.forphone.theme.json;

import com.obdelia.forphone.theme.json.content.ContentScreen;
import com.obdelia.forphone.theme.json.home.HomeScreen;
import com.obdelia.forphone.theme.json.info.UserScreen;
import com.obdelia.forphone.theme.json.newmessage.NewMessageScreen;
import com.obdelia.forphone.theme.json.setting.SettingScreen;
import com.google.gson.annotations.SerializedName;

public class AppMessageTheme {

    public String bg_all;
    public String rote_gradien;
    public String color_center;
    public String color_noti;
    public String color_start;
    public String color_end;
    public String font_normal;
    public String font_bold;
    public String img_bg_header;

    @SerializedName("home_screen")
    public HomeScreen homeScreen;

    /**
     * The key must match the JSON spelling exactly, new_messager_screen, or Gson leaves this field
     * null.
     */
    @SerializedName("new_messager_screen")
    public NewMessageScreen newMessageScreen;

    @SerializedName("detail_screen")
    public ContentScreen detailScreen;

    @SerializedName("user_screen")
    public UserScreen userScreen;

    @SerializedName("setting_screen")
    public SettingScreen settingScreen;

}
