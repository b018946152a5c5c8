package com.obdelia.forphone.theme.json.setting;

/**
 * Settings screen values. Field names must match the JSON keys as spelled.
 */
public class SettingScreen {
    /**
     * Filled by name from the JSON keys; any field not found stays null.
     */
    public String color_tv_face;
    public String color_tv_item;
}
