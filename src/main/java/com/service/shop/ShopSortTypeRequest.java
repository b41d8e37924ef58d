/*
 * Fetches the list of shop sort types. The response body is read from its "Items" array into
 * ShopSortTypeRecord entries, and each entry is wrapped in a ShopSortType. The record index
 * presumably feeds the sort value that ShopRequest takes, though that link is not made here.
 */
package com.service.shop;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.service.api.base.ApiRequest;
import com.service.data.ShopSortType;
import com.service.model.ShopSortTypeRecord;

import java.util.ArrayList;

public class ShopSortTypeRequest extends ApiRequest {

    @Override
    protected Object parseResponse(String response) {
        return parseSortTypes(response);
    }

    public class ShopSortTypeResponse {

        @SerializedName("Items")
        public ArrayList<ShopSortTypeRecord> sortTypes;
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "GetShopSortType";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    protected ArrayList<ShopSortType> parseSortTypes(String responseBody){
        Gson gson = new Gson();
        // An empty body makes Gson return null, and the field access below then throws
        // NullPointerException.
        ShopSortTypeResponse response = gson.fromJson(responseBody, ShopSortTypeResponse.class);

        ArrayList<ShopSortType> results = new ArrayList<>();
        // A missing "Items" key leaves sortTypes null and throws. An empty array yields an empty
        // list.
        for(ShopSortTypeRecord record : response.sortTypes) {
            ShopSortType shopSortTypeItem = new ShopSortType(record);
            results.add(shopSortTypeItem);
        }
        return results;
    }

}
