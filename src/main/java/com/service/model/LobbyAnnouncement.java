/*
 * Gson record for a lobby announcement, with capitalized "Image", "Title" and "Info" JSON keys.
 */
package com.service.model;

import com.google.gson.annotations.SerializedName;

public class LobbyAnnouncement {

    @SerializedName("Image")
    public String image;

    @SerializedName("Title")
    public String title;

    @SerializedName("Info")
    public String info;
}
