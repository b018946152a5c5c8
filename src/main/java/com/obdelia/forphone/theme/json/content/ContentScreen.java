/*
 * Groups the three parts of detail_screen; each annotation names the JSON key that Gson reads.
 */
package com.obdelia.forphone.theme.json.content;

import com.google.gson.annotations.SerializedName;

public class ContentScreen {
    @SerializedName("title_detail_screen")
    public TitleDetailScreen titleDetailScreen;

    @SerializedName("content_messeer")
    public ContentMesseer contentMesseer;

    @SerializedName("box_send")
    public BoxSend boxSend;

}
