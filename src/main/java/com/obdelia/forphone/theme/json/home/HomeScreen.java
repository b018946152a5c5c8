/*
 * Groups the five parts of home_screen in the theme JSON; each annotation gives the exact key Gson
 * reads, and a missing key leaves that part null.
 */
package com.obdelia.forphone.theme.json.home;

import com.google.gson.annotations.SerializedName;

public class HomeScreen {

    @SerializedName("title_home")
    public TitleHome titleHome;

    @SerializedName("search_home")
    public SearchHome searchHome;

    @SerializedName("item_thread_message")
    public ItemThreadMessage itemThreadMessage;

    @SerializedName("bottom_bar")
    public BottomBar bottomBar;

    @SerializedName("dialog_delete")
    public DialogDelete dialogDelete;
}
