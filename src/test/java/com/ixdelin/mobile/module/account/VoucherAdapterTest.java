/*
 * Robolectric tests of VoucherAdapter. Each test builds MemberVoucher objects, shows them through
 * Host.recycler in a new activity, and checks each bound row's text, visibility and background
 * tint. The first test also checks the screen that a row click starts. The second test turns on
 * the shared AccountSession's multi-store flag.
 */
package com.ixdelin.mobile.module.account;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixdelin.mobile.Host;
import com.ixdelin.mobile.module.account.activities.VoucherDetailActivity;
import com.ixdelin.mobile.module.account.adapters.VoucherAdapter;
import com.ixdelin.mobile.module.account.api.AccountSession;
import com.ixdelin.mobile.module.account.models.MemberVoucher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoucherAdapterTest {

    private AppCompatActivity activity;
    private RecyclerView list;

    @After
    public void signOut() {
        // AccountSession is a singleton whose flag outlives a test, so resetting it here keeps the
        // result independent of test order.
        AccountSession.getInstance().setMultiStore(false);
    }

    /**
     * The name comes from the status, so status 2 gives "券2". By the asserts below, value is in
     * cents: 1000 shows as ¥10 and 1050 as ¥10.50.
     */
    private static MemberVoucher voucher(int status, long value, int useType, int giveItemType) {
        MemberVoucher voucher = new MemberVoucher();
        voucher.setVoucherName("券" + status);
        voucher.setStatus(status);
        voucher.setVoucherFaceValue(value);
        voucher.setVoucherUseType(useType);
        voucher.setGiveItemType(giveItemType);
        return voucher;
    }

    /**
     * GregorianCalendar months are zero-based, so range(0) lies in the first month and range(2) in
     * the third, the 01 and 03 in the expected expiry text.
     */
    private static MemberVoucher.VoucherEffectiveTime range(int month) {
        MemberVoucher.VoucherEffectiveTime time = new MemberVoucher.VoucherEffectiveTime();
        time.setBegin(new GregorianCalendar(2017, month, 1).getTimeInMillis());
        time.setEnd(new GregorianCalendar(2017, month, 20).getTimeInMillis());
        return time;
    }

    private void show(MemberVoucher... vouchers) {
        // A new activity for each show call; the field keeps it for colors and for reading started
        // intents.
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        list = Host.recycler(activity, new VoucherAdapter(Arrays.asList(vouchers)));
    }

    private View row(int position) {
        // Depends on show having laid the list out, because a position without a bound holder
        // gives null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView text(int position, int id) {
        return (TextView) row(position).findViewById(id);
    }

    private void assertTint(int position, int color) {
        // assertEquals compares the whole filter, so both the color and the SRC_ATOP mode must
        // match.
        assertEquals(new PorterDuffColorFilter(activity.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP),
                row(position).findViewById(R.id.voucher_left_layout).getBackground().getColorFilter());
    }

    @Test
    public void showsValueStatusTintRangeAndValidityAndOpensDetail() {
        // Row 0 has status 2, use type 1, item type 1, a threshold of 5000 and two date ranges. It
        // should show ¥10, a threshold note of 50, the yellow tint, the all-goods text and both
        // ranges joined by a comma.
        MemberVoucher limited = voucher(2, 1000, 1, 1);
        limited.setManJian(true);
        limited.setManJianMoney(5000);
        limited.setVoucherEffectiveTimes(Arrays.asList(range(0), range(2)));
        // Rows 1 to 3 each change one thing. Status 1 with use type 2 gives used and gray, status
        // 3 gives expired and gray, and status 2 with item type 2 gives a hidden status and the
        // red tint.
        show(limited, voucher(1, 1050, 2, 1), voucher(3, 1000, 1, 1), voucher(2, 1050, 2, 2));

        assertEquals("¥10", text(0, R.id.voucher_value).getText().toString());
        assertEquals("满50元可用", text(0, R.id.voucher_status).getText().toString());
        assertTint(0, R.color.voucher_color_yellow);
        assertEquals("全部商品可用", text(0, R.id.voucher_desc).getText().toString());
        assertEquals("有效期  17/01/01 - 17/01/20,17/03/01 - 17/03/20",
                text(0, R.id.voucher_expire).getText().toString());
        assertEquals(View.GONE, text(0, R.id.voucher_label).getVisibility());

        assertEquals("¥10.50", text(1, R.id.voucher_value).getText().toString());
        assertEquals("已使用", text(1, R.id.voucher_status).getText().toString());
        assertTint(1, R.color.voucher_color_gray);
        assertEquals("部分商品可用", text(1, R.id.voucher_desc).getText().toString());
        // With no effective times the expiry line is just its label and one trailing space.
        assertEquals("有效期 ", text(1, R.id.voucher_expire).getText().toString());

        assertEquals("已过期", text(2, R.id.voucher_status).getText().toString());
        assertTint(2, R.color.voucher_color_gray);

        assertEquals(View.GONE, text(3, R.id.voucher_status).getVisibility());
        assertTint(3, R.color.voucher_color_red);
        assertEquals("部分预约项目可用", text(3, R.id.voucher_desc).getText().toString());

        // assertSame checks that the started intent carries the very voucher object of row 0, not
        // just an equal one.
        row(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoucherDetailActivity.class.getName(), started.getComponent().getClassName());
        assertSame(limited, started.getSerializableExtra("voucher"));
    }

    @Test
    public void multiStoreModeLabelsPlatformAndStoreVouchers() {
        // In multi-store mode giveSource 2 with mallType 1 gives the platform label and all-stores
        // text. giveSource 2 with item type 2 gives the named-stores text. giveSource 1 with use
        // type 2 gives the store label and the same some-goods text as in single-store mode.
        AccountSession.getInstance().setMultiStore(true);
        MemberVoucher allStores = voucher(2, 1000, 1, 1);
        allStores.setGiveSource(2);
        allStores.setMallType(1);
        MemberVoucher someStores = voucher(2, 1000, 1, 2);
        someStores.setGiveSource(2);
        MemberVoucher store = voucher(2, 1000, 2, 1);
        store.setGiveSource(1);
        show(allStores, someStores, store);

        assertEquals(View.VISIBLE, text(0, R.id.voucher_label).getVisibility());
        assertEquals("平台券", text(0, R.id.voucher_label).getText().toString());
        assertEquals("全平台店铺可用", text(0, R.id.voucher_desc).getText().toString());
        assertEquals("指定店铺可用", text(1, R.id.voucher_desc).getText().toString());
        assertEquals("店铺券", text(2, R.id.voucher_label).getText().toString());
        assertEquals("部分商品可用", text(2, R.id.voucher_desc).getText().toString());
    }
}
