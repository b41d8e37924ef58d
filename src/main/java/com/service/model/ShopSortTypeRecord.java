/*
 * Gson record for one shop sort option: its sort index, display name and icon image.
 */
package com.service.model;

import com.google.gson.annotations.SerializedName;

public class ShopSortTypeRecord {

    @SerializedName("SortIndex")
    public int index;

    @SerializedName("SortName")
    public String name;

    @SerializedName("ImageIcon")
    public String imageIcon;
}
