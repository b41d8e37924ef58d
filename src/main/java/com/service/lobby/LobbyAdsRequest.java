/*
 * Fetches the lobby ads. getUrl and getMethod describe the call, and parseResponse hands the body
 * to parseLobbyAds. That method reads the "LobbyAdsData" array with Gson and wraps each LobbyAd
 * record in a LobbyAdItem.
 */
package com.service.lobby;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.service.api.base.ApiRequest;
import com.service.data.LobbyAdItem;
import com.service.model.LobbyAd;

import java.util.ArrayList;

public class LobbyAdsRequest extends ApiRequest {

    @Override
    protected Object parseResponse(String response) {
        return parseLobbyAds(response);
    }

    public class LobbyAdsResponse {

        @SerializedName("LobbyAdsData")
        public ArrayList<LobbyAd> lobbyAds;
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "GetLobbyAds";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    protected ArrayList<LobbyAdItem> parseLobbyAds(String responseBody){
        Gson gson = new Gson();
        LobbyAdsResponse response = gson.fromJson(responseBody, LobbyAdsResponse.class);

        ArrayList<LobbyAdItem> results = new ArrayList<>();
        // Items keep the server's order, one wrapper per element. A missing "LobbyAdsData" key
        // leaves lobbyAds null, so this loop would throw.
        for(LobbyAd adsData : response.lobbyAds) {
            LobbyAdItem adsItem = new LobbyAdItem(adsData);
            results.add(adsItem);
        }
        return results;
    }


}
