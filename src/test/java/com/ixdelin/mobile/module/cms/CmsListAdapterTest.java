/*
 * Drives CmsListAdapter through a real ListView inside a Robolectric activity and checks what each
 * row shows. Each test builds Cms items with the cms helper and passes them to show, which wraps
 * them in the adapter and stores the hosting ListView in the list field. text then reads a row's
 * child view by position and id. The kind of row is checked by which tag id its view carries.
 */
package com.ixdelin.mobile.module.cms;

import android.graphics.Paint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdelin.mobile.Host;
import com.ixdelin.mobile.module.cms.adapter.CmsListAdapter;
import com.ixdelin.mobile.module.cms.models.Cms;
import com.ixdelin.mobile.module.cms.models.CmsSecondary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CmsListAdapterTest {

    /**
     * One minute in milliseconds, the unit for every relative start time set here.
     */
    private static final long MINUTE = 60 * 1000L;

    /**
     * Set by show and read by text, so show must run before any text call.
     */
    private ListView list;

    /**
     * The start time is two hours back, which the third row expects to render as 2小时前. images sets
     * how many paths the item gets, named cms/0.png onward.
     */
    private static Cms cms(int type, int images) {
        Cms cms = new Cms();
        cms.setType(type);
        cms.setTitle("标题" + type);
        cms.setBegin(System.currentTimeMillis() - 2 * 60 * MINUTE);
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < images; i++) {
            urls.add("cms/" + i + ".png");
        }
        cms.setImages(urls);
        return cms;
    }

    private CmsListAdapter show(Cms... items) {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The items are copied into an ArrayList rather than passed as the fixed-size
        // Arrays.asList view.
        CmsListAdapter adapter = new CmsListAdapter(activity, new ArrayList<>(Arrays.asList(items)));
        list = Host.list(activity, adapter);
        return adapter;
    }

    /**
     * Uses the child index in the laid-out list, which equals the adapter position only while the
     * list is unscrolled and starts at row 0.
     */
    private TextView text(int position, int id) {
        return (TextView) list.getChildAt(position).findViewById(id);
    }

    @Test
    public void rowsUseTheirLayoutsWithCountsTimeTopAndPrice() {
        Cms plain = cms(1, 1);
        plain.setClickNumber(12);
        plain.setSupportComment(true);
        plain.setReplyEnableCount(3);
        plain.setTop(true);
        // Overrides the helper's two-hour start so the time text reads 5分钟前.
        plain.setBegin(System.currentTimeMillis() - 5 * MINUTE);
        plain.setIsPay(true);
        plain.setXIntegral(10);
        plain.setYIntegral(20);
        Cms secondary = cms(1, 0);
        secondary.setCmsSecondary(new CmsSecondary());
        secondary.getCmsSecondary().setName("推荐栏目");
        // Covers a one-image type 1 item, a type 1 item with a secondary section, three images,
        // type 2 and type 3. The assertions expect these to come out as the plain, secondary,
        // more-picture, picture and video rows.
        show(plain, secondary, cms(1, 3), cms(2, 1), cms(3, 1));

        assertNotNull(list.getChildAt(0).getTag(R.id.cms_item));
        assertEquals("12", text(0, R.id.cms_like).getText().toString());
        assertEquals("3", text(0, R.id.cms_comment).getText().toString());
        assertEquals("5分钟前", text(0, R.id.cms_time).getText().toString());
        assertEquals(View.VISIBLE, text(0, R.id.cms_top).getVisibility());
        assertEquals("付费", text(0, R.id.cms_pay_befor).getText().toString());
        assertEquals("10积分", text(0, R.id.cms_real_integral).getText().toString());
        TextView original = text(0, R.id.cms_original_integral);
        assertEquals("20积分", original.getText().toString());
        // The original price is drawn struck through next to the 10积分 price that is charged.
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        assertEquals("推荐栏目", text(1, R.id.tv_secondary_title).getText().toString());
        assertNotNull(list.getChildAt(2).getTag(R.id.cms_item_more_pic));
        assertNotNull(list.getChildAt(2).findViewById(R.id.cms_image2));
        assertEquals("2小时前", text(2, R.id.cms_time).getText().toString());
        assertEquals(View.GONE, text(2, R.id.cms_top).getVisibility());
        assertNotNull(list.getChildAt(3).getTag(R.id.cms_item_pic_type));
        assertNotNull(list.getChildAt(4).getTag(R.id.cms_item_video_type));
    }

    @Test
    public void purchasedFreeAndCommentBranchesAndRecycledRows() {
        Cms purchased = cms(2, 1);
        purchased.setIsPay(true);
        purchased.setPay(true);
        purchased.setReplyEnableCount(4);
        Cms free = cms(3, 0);
        free.setIsPay(true);
        Cms unpaid = cms(1, 0);
        CmsListAdapter adapter = show(purchased, free, unpaid);

        assertEquals(View.GONE, text(0, R.id.cms_pay_befor).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cms_integral_layout).getVisibility());
        assertEquals("4", text(0, R.id.cms_comment).getText().toString());
        assertEquals("免费", text(1, R.id.cms_pay_befor).getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.cms_integral_layout).getVisibility());
        assertEquals(View.GONE, text(1, R.id.cms_comment).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.cms_image).getVisibility());
        assertEquals(View.GONE, text(2, R.id.cms_pay_befor).getVisibility());

        // The first row is reused as convertView after its model changes, to check that binding
        // overwrites the earlier state.
        View pictureRow = list.getChildAt(0);
        purchased.setPay(false);
        purchased.setXIntegral(8);
        // getView must return the view it was given, rebound. With the purchase undone, 8积分 shows
        // again, while the original-price view stays hidden for this item, which never set a
        // YIntegral.
        assertSame(pictureRow, adapter.getView(0, pictureRow, list));
        assertEquals("8积分", text(0, R.id.cms_real_integral).getText().toString());
        assertEquals(View.GONE, text(0, R.id.cms_original_integral).getVisibility());
    }

    @Test
    public void anEmptyImagePathShowsThePlaceholder() {
        Cms cms = cms(1, 0);
        // getImages returns the helper's ArrayList, so a path can still be added after
        // construction.
        cms.getImages().add("");
        show(cms);
        // A non-null drawable shows a placeholder was set for the empty path.
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.cms_image)).getDrawable());
    }
}
