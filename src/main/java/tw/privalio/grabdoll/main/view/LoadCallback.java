/*
 * Receives the shop screen's load results from ShopPresenter through one method per kind of data,
 * plus showError, which each failed load calls with the repository's error code and message.
 */
package tw.privalio.grabdoll.main.view;

import com.service.data.BannerItem;
import com.service.data.LobbyAnnouncementItem;
import com.service.data.Shop;
import com.service.data.ShopSortType;

import java.util.ArrayList;

public interface LoadCallback {
    void showError(int errorCode, String errorMessage);

    void onTypesLoaded(ArrayList<ShopSortType> shopSortTypes);

    void onItemsLoaded(ArrayList<Shop> shops);

    void onBannersLoaded(ArrayList<BannerItem> bannerItems);

    void onEntriesLoaded(ArrayList<LobbyAnnouncementItem> lobbyAnnouncementItems);
}
