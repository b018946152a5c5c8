/*
 * String settings from title_detail_screen, which Gson matches by field name.
 */
package com.obdelia.forphone.theme.json.content;

public class TitleDetailScreen {
    public String color_line;
    public String color_tv_back;
    public String color_bg_header;
    public String img_no_contact;
    public String img_back;
    public String img_info;
    public String color_tv_name_user;
}
