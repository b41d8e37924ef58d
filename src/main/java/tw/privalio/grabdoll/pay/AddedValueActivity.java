/*
 * Shows the top-up amounts as a two-column grid and opens the payment screen for the one tapped.
 * onCreate binds the views, then loadItems builds one AddedValueItem per entry of the parallel
 * resource arrays, and initList hands that list to the adapter. A tap passes the item's value
 * string to openPay, which starts PayActivity with it under the "money" extra.
 */
package tw.privalio.grabdoll.pay;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.service.model.AddedValueItem;

import java.util.ArrayList;

import tw.privalio.grabdoll.R;
import tw.privalio.grabdoll.base.ActivityBase;
import tw.privalio.grabdoll.pay.adapter.AddedValueAdapter;

/**
 * Activity: 加值金额列表。
 */

public class AddedValueActivity extends ActivityBase {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    private ArrayList<AddedValueItem> items = new ArrayList<>();
    private AddedValueAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_added_value);
        ButterKnife.bind(this);

        // Order matters: the adapter keeps this same list and nothing notifies it of later
        // additions.
        loadItems();
        initList();
    }

    private void loadItems() {
        Resources resources = getResources();
        TypedArray arr = resources.obtainTypedArray(R.array.background);
        String[] coin = resources.getStringArray(R.array.coin);
        String[] money = resources.getStringArray(R.array.money);
        String[] moneyValue = resources.getStringArray(R.array.money_value);

        // Indexes all four arrays by money's length, so coin and money_value need at least as many
        // entries or the loop throws; with three money entries, i runs 0 to 2.
        for (int i = 0; i < money.length; i++) {
            AddedValueItem item = new AddedValueItem();
            item.money = money[i];
            item.moneyValue = moneyValue[i];
            item.coin = coin[i];
            // Falls back to bg_100 when background has no resource at index i.
            item.imageResId = arr.getResourceId(i, R.mipmap.bg_100);
            items.add(item);
        }
        arr.recycle();
    }

    private void initList() {
        // The listener's argument is the item's moneyValue, not its displayed money text.
        adapter = new AddedValueAdapter(items, money -> openPay(money));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(adapter);
    }

    /**
     * 打开支付界面。
     *
     * @param money 金额
     */
    private void openPay(String money) {
        Intent intent = new Intent(this, PayActivity.class);
        Bundle b = new Bundle();
        // PayActivity reads this exact key to build its presenter.
        b.putString("money", money);
        intent.putExtras(b);
        startActivity(intent);
    }
}
