/*
 * Supplies ViewPager pages from a list of image URLs. Each page is a new ImageView that fills the
 * container and that Picasso loads from the full URL, showing a default image while loading and on
 * error. The view is its own page key: instantiateItem returns it, destroyItem removes that same
 * view, and isViewFromObject compares by identity.
 */
package com.ixdelin.mobile.module.im.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.im.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages through the chat's images, one ImageView per image URL.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * The list is kept by reference, so the page count follows later changes to it, which need
     * notifyDataSetChanged.
     */
    private ArrayList<String> urls;

    public ImagePagerAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Picasso.with(context).load(ImageUrlUtils.getFullUrl(urls.get(position)))
                .placeholder(R.mipmap.def_item).error(R.mipmap.def_item).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
