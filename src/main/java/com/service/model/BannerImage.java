/*
 * Gson record for one banner entry: its image URL and its integer type.
 */
package com.service.model;

import com.google.gson.annotations.SerializedName;

public class BannerImage {

    @SerializedName("_BannerImagesUrl")
    public String imagesUrl;

    @SerializedName("_Type")
    public int type;
}
