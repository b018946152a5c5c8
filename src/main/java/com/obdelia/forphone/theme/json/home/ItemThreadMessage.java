/*
 * String settings under item_thread_message in home_screen; Gson binds each one by field name, so
 * the names must keep the JSON's spelling.
 */
package com.obdelia.forphone.theme.json.home;

public class ItemThreadMessage {
    public String color_text_date;
    public String img_no_contact;
    public String img_ticked;
    public String color_text_del;
    public String img_icon_attach;
    public String color_bg_message;
    public String color_text_content;
    public String color_name_user;
    public String img_next;
    public String color_bg_del;
    public String img_not_tick;
    public String img_bg_message;
    public String color_new_messeger;
    public String color_divider;
}
