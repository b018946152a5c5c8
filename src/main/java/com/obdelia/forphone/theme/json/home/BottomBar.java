/*
 * Strings under bottom_bar in home_screen, bound by field name.
 */
package com.obdelia.forphone.theme.json.home;

public class BottomBar {
    public String img_bg_bottom_bar;
    public String color_text;
    public String color_bottom_bar;
}
