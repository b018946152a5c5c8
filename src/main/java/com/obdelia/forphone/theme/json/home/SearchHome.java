/*
 * String settings under search_home in home_screen; each field name must match its JSON key for
 * Gson to fill it.
 */
package com.obdelia.forphone.theme.json.home;

public class SearchHome {
    public String color_cusor;
    public String color_bg_search;
    public String img_bg_search_box;
    public String color_bg_search_box;
    public String color_text_hint;
    public String color_bg_search_box_stroke;
    public String color_text_input;
    public String img_bg_search;
}
