package com.obdelia.forphone.theme.json.newmessage;

/**
 * New message screen values. Field names must match the JSON keys as spelled.
 */
public class NewMessageScreen {
    /**
     * Each field is filled from the JSON key of the same name; a renamed field is left null.
     */
    public String color_bg_header;
    public String color_bg_header_small;
    public String color_line;
    public String color_tv_title;
    public String color_tv_cancel;
    public String color_tv_to;
    public String color_text_input;
    public String color_text_name;
    public String color_text_number;
    public String img_add_contact;
}
