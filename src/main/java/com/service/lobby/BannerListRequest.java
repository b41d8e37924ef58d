/*
 * Fetches the lobby banner list. The base class sends the request using getUrl and getMethod, then
 * passes the raw body to parseResponse. Gson maps that body through BannerListResponse into
 * BannerImage records, and each record is wrapped as a BannerItem.
 */
package com.service.lobby;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.service.api.base.ApiRequest;
import com.service.data.BannerItem;
import com.service.model.BannerImage;

import java.util.ArrayList;

public class BannerListRequest extends ApiRequest {

    @Override
    protected Object parseResponse(String response) {
        return parseBanners(response);
    }

    /**
     * The wrapper for the top-level JSON object; only its "BannerData" array is read.
     */
    public class BannerListResponse {

        @SerializedName("BannerData")
        public ArrayList<BannerImage> banners;
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "GetBannerData";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    protected ArrayList<BannerItem> parseBanners(String responseBody){
        Gson gson = new Gson();
        BannerListResponse response = gson.fromJson(responseBody, BannerListResponse.class);

        ArrayList<BannerItem> results = new ArrayList<>();
        // If the "BannerData" key is missing, banners stays null and this loop throws
        // NullPointerException. An empty array gives an empty list.
        for(BannerImage bannerImage:response.banners){
            BannerItem item = new BannerItem(bannerImage);
            results.add(item);
        }
        return results;
    }


}
