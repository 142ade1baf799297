/*
 * Robolectric tests of ReserveAdapter, which creates and binds row holders but leaves item order
 * and view types to a list adapter. listAdapter supplies that list adapter and sends tagged items
 * to view type 11 so they get the tag holder. The tests check the texts, marks and tags a row
 * shows and the detail screen a tap opens. They also check the icon width chosen by the alternate
 * flag, and that rebinding a holder clears what the previous item set.
 */
package com.ixdelin.mobile.module.reverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdelin.mobile.Host;
import com.ixdelin.mobile.module.common.utils.FontHelper;
import com.ixdelin.mobile.module.reverse.activities.ReserveDetailActivity;
import com.ixdelin.mobile.module.reverse.model.ReserveItem;
import com.ixdelin.mobile.module.reverse.reservelist.ReserveAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReserveAdapterTest {

    /**
     * Calling with no tag arguments gives null tags rather than an empty list, which listAdapter
     * maps to view type 0.
     */
    private static ReserveItem item(long id, String mallId, int openUp, boolean voucher, String... tags) {
        ReserveItem item = new ReserveItem();
        item.setId(id);
        item.setMallId(mallId);
        item.setName("包间" + id);
        item.setSubTitle("可坐十人");
        item.setDeposit(1250);
        item.setTotalReserveNum(7);
        item.setOpenUp(openUp);
        item.setExistsUsableVoucher(voucher);
        item.setTags(tags.length == 0 ? null : Arrays.asList(tags));
        return item;
    }

    /** A list screen's adapter over ReserveAdapter: items with tags get view type 11. */
    private static RecyclerView.Adapter<ReserveAdapter.ReserveViewHolder> listAdapter(
            final ReserveAdapter reserveAdapter, final List<ReserveItem> items) {
        return new RecyclerView.Adapter<ReserveAdapter.ReserveViewHolder>() {
            @Override
            public ReserveAdapter.ReserveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return reserveAdapter.createViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(ReserveAdapter.ReserveViewHolder holder, int position) {
                reserveAdapter.bindViewHolder(holder, items.get(position));
            }

            @Override
            public int getItemViewType(int position) {
                // Only view type 11 is created as a ReserveTagViewHolder, as the layout test
                // checks, so tagged items must report it.
                return items.get(position).getTags() == null ? 0 : 11;
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowItemsAndTapOpensDetail() {
        AppCompatActivity activity = Host.activity();
        List<ReserveItem> items = Arrays.asList(item(3, "m1", 1, true), item(4, null, 0, false, "安静", "靠窗"));
        RecyclerView list = Host.recycler(activity, listAdapter(new ReserveAdapter(activity, false), items));

        View plain = list.getChildAt(0);
        assertEquals("包间3", text(plain, R.id.title));
        assertEquals("可坐十人", text(plain, R.id.subtitle));
        // The deposit of 1250 is expected as ¥12.50, so it is shown in hundredths with two
        // decimals.
        assertEquals("¥12.50", text(plain, R.id.money));
        assertEquals("已预订7", text(plain, R.id.reserved_no));
        // Item 3 has a usable voucher and openUp 1, and both its voucher mark and close mark are
        // expected visible.
        assertEquals(View.VISIBLE, plain.findViewById(R.id.tv_voucher).getVisibility());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.rl_reserve_shop_close_tag).getVisibility());
        ViewGroup tags = (ViewGroup) list.getChildAt(1).findViewById(R.id.reserve_tag);
        // Each tag becomes one child view of the tag container, in list order.
        assertEquals(2, tags.getChildCount());
        assertEquals("靠窗", ((TextView) tags.getChildAt(1)).getText().toString());

        plain.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReserveDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The tap opens ReserveDetailActivity with the item's id, its mall id and the whole item
        // as Gson JSON.
        assertEquals(3L, intent.getLongExtra("id", 0));
        assertEquals("m1", intent.getStringExtra("mallId"));
        assertEquals("包间3", new Gson().fromJson(intent.getStringExtra("reserveItem"), ReserveItem.class).getName());

        list.getChildAt(1).performClick();
        // Item 4 has a null mall id, and its intent is expected to carry no mallId extra at all.
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("mallId"));
    }

    @Test
    public void layoutFollowsAlternateAndTypeElevenOnly() {
        AppCompatActivity activity = Host.activity();
        ViewGroup parent = new LinearLayout(activity);
        for (boolean alternate : new boolean[]{false, true}) {
            ReserveAdapter adapter = new ReserveAdapter(activity, alternate);
            // The alternate layout stretches the icon to the parent's width; the other fixes it at
            // 86dp, for both holder kinds.
            int iconWidth = alternate ? ViewGroup.LayoutParams.MATCH_PARENT : FontHelper.dpToPx(activity, 86);
            ReserveAdapter.ReserveViewHolder tagHolder = adapter.createViewHolder(parent, 11);
            assertTrue(tagHolder instanceof ReserveAdapter.ReserveTagViewHolder);
            assertEquals(iconWidth, tagHolder.itemView.findViewById(R.id.icon).getLayoutParams().width);
            ReserveAdapter.ReserveViewHolder plainHolder = adapter.createViewHolder(parent, 0);
            // Type 0 is expected to give exactly the base holder class, not a subclass.
            assertSame(ReserveAdapter.ReserveViewHolder.class, plainHolder.getClass());
            assertEquals(iconWidth, plainHolder.itemView.findViewById(R.id.icon).getLayoutParams().width);
        }
    }

    @Test
    public void rebindResetsMarksAndTags() {
        AppCompatActivity activity = Host.activity();
        ReserveAdapter adapter = new ReserveAdapter(activity, false);
        ReserveAdapter.ReserveViewHolder holder = adapter.createViewHolder(new LinearLayout(activity), 11);
        adapter.bindViewHolder(holder, item(1, null, 1, true, "安静", "靠窗"));
        // The second item has no voucher, openUp 0 and one tag. Its bind must hide the marks the
        // first bind showed and drop the first item's two tags.
        adapter.bindViewHolder(holder, item(2, null, 0, false, "露台"));

        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_voucher).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.rl_reserve_shop_close_tag).getVisibility());
        ViewGroup tags = (ViewGroup) holder.itemView.findViewById(R.id.reserve_tag);
        assertEquals(1, tags.getChildCount());
        assertEquals("露台", ((TextView) tags.getChildAt(0)).getText().toString());
    }
}
