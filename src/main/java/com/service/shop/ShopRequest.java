/*
 * Fetches the shop list in a given sort order. The constructor stores the sort value, addParams
 * sends it as the "Sort" parameter, and parseShops turns the "ShopData" array into data-layer Shop
 * objects. The model Shop and the data Shop share a simple name, so the data type is written fully
 * qualified.
 */
package com.service.shop;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.service.api.base.ApiRequest;
import com.service.model.Shop;

import java.util.ArrayList;
import java.util.Map;

public class ShopRequest extends ApiRequest {

    private int sort;

    @Override
    protected Object parseResponse(String response) {
        return parseShops(response);
    }

    public ShopRequest(int sort){
        this.sort = sort;
    }

    public class ShopResponse {

        @SerializedName("ShopData")
        public ArrayList<Shop> shops;
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "GetShopData";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * The value is added as a string (sort 3 becomes "Sort" = "3") before the base class adds its
     * own parameters.
     */
    @Override
    public void addParams(Map params) {
        params.put("Sort", String.valueOf(sort));
        super.addParams(params);
    }

    protected ArrayList<com.service.data.Shop> parseShops(String responseBody){
        Gson gson = new Gson();
        ShopResponse response = gson.fromJson(responseBody, ShopResponse.class);

        ArrayList<com.service.data.Shop> results = new ArrayList<>();
        // One data Shop per record, in server order. A missing "ShopData" key leaves shops null,
        // and this loop throws.
        for(Shop shopData : response.shops) {
            com.service.data.Shop shopItem = new com.service.data.Shop(shopData);
            results.add(shopItem);
        }
        return results;
    }

}
