/*
 * Copies a lobby ad for display; the ad's info becomes content and shopNum identifies its shop.
 */
package com.service.data;

import com.service.model.LobbyAd;

public class LobbyAdItem {
    public String imageUrl;
    public String title;
    public String content;
    public int shopNum;

    public LobbyAdItem(LobbyAd ad) {
        imageUrl = ad.image;
        title = ad.title;
        content = ad.info;
        shopNum = ad.shopNum;
    }
}
