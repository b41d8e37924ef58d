/*
 * Feeds a ViewPager with banner images and reports a near-unbounded page count, so swiping never
 * reaches an end. Each page position is folded back onto the real list with a modulo. setItems
 * replaces the list and refreshes the pager. instantiateItem inflates an ImageView per page, loads
 * its image through Picasso and attaches it, and destroyItem detaches it again.
 */
package tw.privalio.grabdoll.main.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.service.data.BannerItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tw.privalio.grabdoll.R;

public class BannerAdapter extends PagerAdapter {

    /**
     * The adapter's own copy of the banners; setItems clears and refills it instead of keeping the
     * caller's list.
     */
    private final List<BannerItem> items = new ArrayList<>();

    @Override
    public int getCount() {
        // A very large count lets the banner pager scroll endlessly
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    public void setItems(ArrayList<BannerItem> banners) {
        items.clear();
        items.addAll(banners);
        notifyDataSetChanged();
    }

    private int getRealCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = (ImageView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_shop_banner, container, false);
        BannerItem item = getItem(position);

        Picasso.get().load(item.imageUrl).into(view);
        container.addView(view, 0);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private BannerItem getItem(int position) {
        // With 3 banners, page 7 maps to 7 % 3 = 1, the second banner; getCount reports no pages
        // for an empty list, which keeps this modulo from seeing zero.
        position = position % getRealCount();
        return items.get(position);
    }
}
