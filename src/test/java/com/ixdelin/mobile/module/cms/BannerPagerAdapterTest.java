/*
 * Checks that BannerPagerAdapter shows, at any pager position, the banner that position folds
 * onto, and that it follows changes made to its list in place. Images load through Picasso, whose
 * singleton is swapped by reflection for one whose memory cache serves prepared bitmaps, so each
 * page is filled at once. The original singleton is restored afterwards.
 */
package com.ixdelin.mobile.module.cms;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.ixdelin.mobile.module.cms.adapter.BannerPagerAdapter;
import com.ixdelin.mobile.module.cms.models.CmsBanner;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BannerPagerAdapterTest {

    private AppCompatActivity activity;
    /** Bitmaps by scaled banner URL, served from Picasso's memory cache so loads finish at once. */
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    /**
     * Needs activity to be set first, since the scaled URL is computed with it; also registers a
     * 1×1 bitmap under each banner's scaled URL.
     */
    private List<CmsBanner> banners(String... names) {
        List<CmsBanner> banners = new ArrayList<>();
        for (String name : names) {
            CmsBanner banner = new CmsBanner();
            banner.setBannerImageUrl(name);
            bitmaps.put(ImageUrlUtils.getScaledImageUrl(activity, name, -1, 160),
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            banners.add(banner);
        }
        return banners;
    }

    /** The bitmap of the page the pager shows, the child lying at its scroll position. */
    private Bitmap shown(ViewPager pager) {
        // Measuring and laying out at 1080×400 gives the pages positions; the current page is the
        // child whose left edge equals the pager's scroll offset.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 400);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                // Pages are expected to be ImageViews holding a BitmapDrawable.
                return ((BitmapDrawable) ((ImageView) page).getDrawable()).getBitmap();
            }
        }
        return null;
    }

    @Test
    public void foldsEndlessPagesOntoBannersAndShowsAReplacedList() throws Exception {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        Object previous = singleton.get(null);
        // The part of each cache key before its first newline is taken as the URL and looked up in
        // bitmaps.
        singleton.set(null, new Picasso.Builder(activity).memoryCache(new LruCache(activity) {
            @Override
            public Bitmap get(String key) {
                return bitmaps.get(key.substring(0, key.indexOf('\n')));
            }
        }).build());

        try {
            List<CmsBanner> banners = banners("b0.png", "b1.png", "b2.png");
            ViewPager pager = new ViewPager(activity);
            BannerPagerAdapter adapter = new BannerPagerAdapter(activity, banners);
            pager.setAdapter(adapter);
            // With three banners, position 7 gives 7 % 3 = 1, so b1 is expected.
            pager.setCurrentItem(7, false);
            activity.setContentView(pager);
            assertSame(bitmaps.get(ImageUrlUtils.getScaledImageUrl(activity, "b1.png", -1, 160)), shown(pager));

            // The adapter's own list is cleared and refilled rather than replaced; with two
            // banners, position 7 gives 7 % 2 = 1, so n1 is expected.
            List<CmsBanner> replaced = banners("n0.png", "n1.png");
            banners.clear();
            banners.addAll(replaced);
            adapter.notifyDataSetChanged();
            assertSame(bitmaps.get(ImageUrlUtils.getScaledImageUrl(activity, "n1.png", -1, 160)), shown(pager));
        } finally {
            // Restoring the singleton keeps the stub cache out of later tests.
            singleton.set(null, previous);
        }
    }
}
