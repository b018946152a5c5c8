/*
 * Gson-filled group of string settings for box_send inside detail_screen in the theme JSON; each
 * field name is its JSON key, and keys missing from the JSON stay null.
 */
package com.obdelia.forphone.theme.json.content;

public class BoxSend {
    public String img_sent;
    public String img_sent_void;
    public String img_bg_tab;
    public String color_cursor;
    public String color_text_hint;
    public String color_icon_choose;
    public String color_bg_wrap_box_small;
    public String color_box_editext;
    public String color_text_count;
    public String color_line;
    public String img_bg_tab_text;
    public String img_add;
    public String img_take_photo;
    public String img_paint;
    public String img_emoji;
    public String color_text_input;
    public String color_stroke;
}
