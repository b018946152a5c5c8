/*
 * String settings under title_home in home_screen, bound by Gson on field name; keys missing from
 * the JSON remain null.
 */
package com.obdelia.forphone.theme.json.home;

public class TitleHome {
    public String color_line;
    public String img_edit;
    public String img_setting;
    public String img_new_messger;
    public String color_progessbar;
    public String color_tv_title;
    public String color_tv_edit_cancel;
    public String color_bg_header;
}
