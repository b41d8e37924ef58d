package tw.privalio.grabdoll.main.view;

import com.service.model.BannerItem;
import com.service.model.LobbyAnnouncementItem;
import com.service.model.Shop;
import com.service.model.ShopSortType;

import java.util.ArrayList;

public interface LoadCallback {
    void showError(int errorCode, String errorMessage);

    void onTypesLoaded(ArrayList<ShopSortType> shopSortTypes);

    void onItemsLoaded(ArrayList<Shop> shops);

    void onBannersLoaded(ArrayList<BannerItem> bannerItems);

    void onEntriesLoaded(ArrayList<LobbyAnnouncementItem> lobbyAnnouncementItems);
}
