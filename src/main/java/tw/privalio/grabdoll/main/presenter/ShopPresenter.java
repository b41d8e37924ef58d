/*
 * Loads shop screen data from two repositories and hands each result to one LoadCallback. Banners,
 * sort types and items come from ShopDataRepository, and lobby entries come from TypeRepository.
 * Each load method registers an anonymous callback that forwards success to the matching
 * LoadCallback method and forwards failure to showError with the repository's code and message.
 * Each load is independent of the others, and results arrive whenever the repositories call back.
 */
package tw.privalio.grabdoll.main.presenter;

import com.service.data.BannerItem;
import com.service.data.LobbyAnnouncementItem;
import com.service.data.Shop;
import com.service.data.ShopSortType;
import com.service.repository.ShopDataRepository;
import com.service.repository.TypeRepository;

import java.util.ArrayList;

import tw.privalio.grabdoll.main.view.LoadCallback;

public class ShopPresenter {

    private ShopDataRepository dataRepository;
    private TypeRepository typeRepository;
    /**
     * Shared by every load, so all failures, whichever repository they come from, reach the same
     * showError.
     */
    private LoadCallback callback;

    public ShopPresenter(ShopDataRepository dataRepository, TypeRepository typeRepository, LoadCallback callback) {
        this.dataRepository = dataRepository;
        this.typeRepository = typeRepository;
        this.callback = callback;
    }

    public void loadBanners() {
        dataRepository.getBanners(new ShopDataRepository.BannerCallback() {
            @Override
            public void onSuccess(ArrayList<BannerItem> bannerItems) {
                callback.onBannersLoaded(bannerItems);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                callback.showError(errorCode, errorMessage);
            }
        });
    }

    public void loadTypes() {
        dataRepository.getShopTypes(new ShopDataRepository.TypeCallback() {
            @Override
            public void onSuccess(ArrayList<ShopSortType> shopSortTypes) {
                callback.onTypesLoaded(shopSortTypes);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                callback.showError(errorCode, errorMessage);
            }
        });
    }

    /**
     * sortId is passed unchanged to the repository along with the callback.
     */
    public void loadItems(int sortId) {
        dataRepository.getShopItems(sortId, new ShopDataRepository.ItemCallback() {
            @Override
            public void onSuccess(ArrayList<Shop> shops) {
                callback.onItemsLoaded(shops);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                callback.showError(errorCode, errorMessage);
            }
        });
    }

    public void loadEntries() {
        typeRepository.getEntries(new TypeRepository.EntryCallback() {
            @Override
            public void onEntriesLoaded(ArrayList<LobbyAnnouncementItem> list) {
                callback.onEntriesLoaded(list);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                callback.showError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Only dataRepository is cancelled; loadEntries goes through typeRepository, which this call
     * does not touch.
     */
    public void cancel() {
        dataRepository.cancel();
    }
}
