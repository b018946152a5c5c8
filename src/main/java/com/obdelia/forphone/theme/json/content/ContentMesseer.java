/*
 * String settings for content_messeer under detail_screen, read by Gson; field names are the JSON
 * keys, so renaming one breaks the mapping.
 */
package com.obdelia.forphone.theme.json.content;

public class ContentMesseer {
    public String color_tv_inbox;
    public String color_line_center;
    public String color_tv_time;
    public String color_tv_sending;
    public String img_sound;
    public String img_error;
    public String color_text_box;
    public String color_box_copy_del;
    public String color_buble_inbox;
    public String color_date;
    public String color_tv_send;
    public String color_buble_send;
    public String img_bubble_sent;
    public String img_bubble_inbox;
}
