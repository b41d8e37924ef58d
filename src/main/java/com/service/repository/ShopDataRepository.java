/*
 * Loads the lobby banners, the shop sort types and the shops of one sort. Each load goes through
 * Repository.send, so cancel() drops any results still pending. Each callback is the generic
 * request callback typed to the list its request's parser must return.
 */
package com.service.repository;

import com.service.api.base.ApiRequest;
import com.service.data.BannerItem;
import com.service.data.Shop;
import com.service.data.ShopSortType;
import com.service.lobby.BannerListRequest;
import com.service.shop.ShopRequest;
import com.service.shop.ShopSortTypeRequest;

import java.util.ArrayList;

public class ShopDataRepository extends Repository {

    public interface BannerCallback extends ApiRequest.Callback<ArrayList<BannerItem>> {
    }

    public interface TypeCallback extends ApiRequest.Callback<ArrayList<ShopSortType>> {
    }

    public interface ItemCallback extends ApiRequest.Callback<ArrayList<Shop>> {
    }

    public void getBanners(BannerCallback callback) {
        send(new BannerListRequest(), callback);
    }

    public void getShopTypes(TypeCallback callback) {
        send(new ShopSortTypeRequest(), callback);
    }

    /**
     * The sort value goes straight into the ShopRequest; a ShopSortType's id is one such value.
     */
    public void getShopItems(int sort, ItemCallback callback) {
        send(new ShopRequest(sort), callback);
    }

    public void cancel() {
        release();
    }
}
