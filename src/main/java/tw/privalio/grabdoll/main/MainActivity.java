/*
 * Lobby screen listing shops by type. onCreate binds views, creates a ShopPresenter that reports
 * back through the LoadCallback methods, builds the type menu and shop grid, and loads data when
 * the session has an API token. Loaded types trigger loading the first type's shops, and banners
 * feed a paging header at the top of the grid that auto-advances on a timer while the screen is
 * resumed. A missing token on resume sends the user to HomeActivity, and a network error before
 * any types have loaded reveals a reload label.
 */
package tw.privalio.grabdoll.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.service.ServiceApp;
import com.service.client.ErrorCodes;
import com.service.repository.ShopDataRepository;
import com.service.repository.TypeRepository;
import com.service.data.BannerItem;
import com.service.data.LobbyAnnouncementItem;
import com.service.data.Shop;
import com.service.data.ShopSortType;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import tw.privalio.grabdoll.HomeActivity;
import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.base.ActivityBase;
import tw.privalio.grabdoll.dialog.NewsDialog;
import tw.privalio.grabdoll.doll.DollActivity;
import tw.privalio.grabdoll.main.adapter.BannerAdapter;
import tw.privalio.grabdoll.main.adapter.ShopDataAdapter;
import tw.privalio.grabdoll.main.adapter.ShopTypeAdapter;
import tw.privalio.grabdoll.main.presenter.ShopPresenter;
import tw.privalio.grabdoll.main.view.LoadCallback;
import tw.privalio.grabdoll.utils.ViewPagerLockScroll;

public class MainActivity extends ActivityBase implements LoadCallback {
    @BindView(R.id.horizontal_recycler_view)
    RecyclerView horizontalRecyclerView;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.label_reload)
    TextView labelReload;

    private ShopTypeAdapter shopTypeAdapter;
    private ShopDataAdapter shopDataAdapter;
    private ShopPresenter shopPresenter;

    // runway
    private BannerAdapter runwayAdapter;
    private ViewPagerLockScroll runwayPager;
    private Timer runwayTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        initPresenter();
        initAdapters();
        loadData();
    }

    private void initPresenter() {
        // Guarded so repeated calls keep the same presenter.
        if (shopPresenter == null) {
            shopPresenter = new ShopPresenter(new ShopDataRepository(), new TypeRepository(), this);
        }
    }

    private void initAdapters() {
        // shop type menu
        shopTypeAdapter = new ShopTypeAdapter(
                (ShopSortType data) -> selectType(data));
        horizontalRecyclerView.setHasFixedSize(true);
        horizontalRecyclerView.setLayoutManager(
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        horizontalRecyclerView.setAdapter(shopTypeAdapter);

        // shop list
        shopDataAdapter = new ShopDataAdapter(
                (Shop data) -> openDoll(data));
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // Rows that are not shop data, such as the banner header, span both columns; each shop
        // item takes one of the two.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (shopDataAdapter.getItemViewType(position) != ShopDataAdapter.VIEW_TYPE_DATA) {
                    return 2;
                }
                return 1;
            }
        });
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(shopDataAdapter);

        initRunway();
    }

    private void selectType(ShopSortType data) {
        shopPresenter.loadItems(data.id);
    }

    private void openDoll(Shop data) {
        Intent intent = new Intent(this, DollActivity.class);
        Bundle bundle = new Bundle();
        // The whole shop object is passed under the key "shop_data".
        bundle.putSerializable("shop_data", data);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // runway

    private void initRunway() {
        // The pager is inflated with the list as parent but not attached, then handed to the
        // adapter as its header.
        runwayPager = (ViewPagerLockScroll) LayoutInflater.from(this).inflate(
                R.layout.item_shop_runway, recycleView, false);
        shopDataAdapter.setHeaderView(runwayPager);
        runwayAdapter = new BannerAdapter();
        runwayPager.setAdapter(runwayAdapter);
    }

    private void loadData() {
        // Without a token nothing is requested; onResume handles the redirect in that case.
        if (!TextUtils.isEmpty(ServiceApp.session.user.apiToken)) {
            shopPresenter.loadTypes();
            shopPresenter.loadBanners();
            shopPresenter.loadEntries();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so a session that has lost its token is sent to
        // HomeActivity.
        if (TextUtils.isEmpty(ServiceApp.session.user.apiToken)) {
            startActivity(new Intent(this, HomeActivity.class));
            finishAll();
        } else {
            startRunwayTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops auto-advance while paused; onResume starts a new timer.
        if (runwayTimer != null) {
            runwayTimer.cancel();
        }
    }

    private void startRunwayTimer() {
        // With zero or one banner there is nothing to rotate, so no timer is started.
        if (runwayAdapter.getCount() > 1) {
            TimerTask timerTask = new TimerTask() {
                private void advance() {
                    runwayPager.setCurrentItem(
                            runwayPager.getCurrentItem() + 1);
                }

                @Override
                public void run() {
                    // Timer tasks run on a background thread, so the page change is posted to the
                    // pager's UI thread.
                    runwayPager.post(this::advance);
                }
            };
            // This runs from both onResume and onBannersLoaded; cancelling the earlier timer keeps
            // two timers from advancing pages together.
            if (runwayTimer != null) {
                runwayTimer.cancel();
            }
            runwayTimer = new Timer();
            // First advance after 10 seconds, then every 10 seconds.
            runwayTimer.schedule(timerTask, 10000L, 10000L);
        }
    }

    @Override
    public void onTypesLoaded(ArrayList<ShopSortType> items) {
        shopTypeAdapter.setItems(items);

        // Selecting the first type by default fills the grid without user action.
        if (items.size() > 0) {
            shopPresenter.loadItems(items.get(0).id);
        }
    }

    @Override
    public void onItemsLoaded(ArrayList<Shop> items) {
        shopDataAdapter.setItems(items);
    }

    @Override
    public void onBannersLoaded(ArrayList<BannerItem> items) {
        runwayAdapter.setItems(items);
        startRunwayTimer();
    }

    @Override
    public void onEntriesLoaded(ArrayList<LobbyAnnouncementItem> items) {
        LobbyAnnouncementItem item = items.get(0);
        NewsDialog.newInstance(item.title + "\n" + item.content).show(getFragmentManager(), null);
    }

    @Override
    public void showError(int error_id, String message) {
        super.showError(error_id, message);
        // The label appears only while the type menu is still empty, meaning the initial load
        // failed.
        if (error_id == ErrorCodes.NETWORK_ERROR && shopTypeAdapter.getItemCount() == 0) {
            labelReload.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.label_reload)
    public void onLabelReloadClicked() {
        loadData();
        // Hidden again so a later failure can show it.
        labelReload.setVisibility(View.GONE);
    }
}
