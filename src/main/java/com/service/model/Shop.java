/*
 * Gson record for one shop entry. It holds the shop number, two camera URLs, name, info, focus
 * type, prices, points, image URLs and history strings.
 */
package com.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Shop {

    @SerializedName("ShopNum")
    public String shopNum;

    @SerializedName("_CamURL_1")
    public String camUrl1;

    @SerializedName("_CamURL_2")
    public String camUrl2;

    @SerializedName("_ShopName")
    public String name;

    @SerializedName("_ShopInfo")
    public String info;

    @SerializedName("_ShopFocusType")
    public int focusType;

    @SerializedName("_ShopPrice")
    public int price;

    @SerializedName("_ShopLockPrice")
    public int lockPrice;

    /**
     * Gson reads either "GotchaPoint" or "CotchaPoint" into this field. When serializing it writes
     * only "GotchaPoint".
     */
    @SerializedName(value = "GotchaPoint", alternate = "CotchaPoint")
    public int gotchaPoint;

    @SerializedName("_ShopImagesUrl")
    public List<String> imagesUrl;

    @SerializedName("GotchaHistory")
    public List<String> gotchaHistory;
}
