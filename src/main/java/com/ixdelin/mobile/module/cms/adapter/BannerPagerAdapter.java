/*
 * Feeds a ViewPager an endlessly repeating run of banner images, creating one ImageView per page
 * and loading its picture with Picasso. Page positions wrap around the banner list, so swiping
 * keeps cycling through the same banners.
 */
package com.ixdelin.mobile.module.cms.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ixdelin.mobile.module.cms.models.CmsBanner;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private List<CmsBanner> banners;

    public BannerPagerAdapter(Context context, List<CmsBanner> banners) {
        this.context = context;
        this.banners = banners;

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild its pages on notifyDataSetChanged, so
        // a changed banner list is shown.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A huge count lets the pager scroll practically without end; the real index comes from
        // the modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps a virtual position to a banner, so position 7 with 3 banners shows banner 1. The
        // list must be non-empty, because a modulo by zero throws.
        position = position % banners.size();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String imageUrl = banners.get(position).getBannerImageUrl();
        Picasso.with(context)
                .load(ImageUrlUtils.getScaledImageUrl(context, imageUrl, -1, 160))
                .into(imageView);
        container.addView(imageView);
        // The ImageView itself serves as the page key, which isViewFromObject and destroyItem rely
        // on.
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
