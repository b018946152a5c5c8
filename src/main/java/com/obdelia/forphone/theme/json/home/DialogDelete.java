/*
 * String settings under dialog_delete in home_screen; Gson matches each field by its name.
 */
package com.obdelia.forphone.theme.json.home;

public class DialogDelete {
    public String color_line;
    public String img_bg;
    public String color_title;
    public String color_bg;
    public String color_tv_choose;
    public String color_stroke;
    public String color_content;
}
