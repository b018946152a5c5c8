package com.obdelia.forphone.theme.json.info;

/**
 * Contact info screen values. Field names must match the JSON keys as spelled.
 */
public class UserScreen {
    /**
     * The values are filled by field name. A key with no matching field is ignored and the field
     * stays null.
     */
    public String color_bg_header;
    public String color_bg_detail;
    public String color_tv_title;
    public String color_tv_back;
    public String color_tv_name;
    public String color_tv_number;
    public String color_silent;
    public String img_call;
    public String img_infor;
    public String img_no_contact;
}
