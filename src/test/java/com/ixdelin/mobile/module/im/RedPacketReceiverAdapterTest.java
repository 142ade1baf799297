/*
 * Robolectric test of RedPacketReceiverAdapter. One RedPacketReceive is shown through a ListView,
 * and the test checks its row's name, formatted receive time and integral text. The same list then
 * gets an adapter built over a null list, which must produce no rows.
 */
package com.ixdelin.mobile.module.im;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdelin.mobile.Host;
import com.ixdelin.mobile.module.im.adapter.RedPacketReceiverAdapter;
import com.ixdelin.mobile.module.im.models.RedPacketReceive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RedPacketReceiverAdapterTest {

    @Test
    public void receiversShowNameTimeAndAmount() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RedPacketReceive receive = new RedPacketReceive();
        receive.setReceiverName("张三");
        // GregorianCalendar months start at 0, so month 4 is May, and the row is expected to read
        // 2017-05-04 12:30:05.
        receive.setCreatedAt(new GregorianCalendar(2017, 4, 4, 12, 30, 5).getTimeInMillis());
        receive.setReceiveIntegral(88);
        receive.setReceiverIcon("u/1.png");
        ListView list = Host.list(activity, new RedPacketReceiverAdapter(activity, Arrays.asList(receive)));

        View row = list.getChildAt(0);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2017-05-04 12:30:05", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        // The integral is shown as the bare number followed by 积分.
        assertEquals("88积分", ((TextView) row.findViewById(R.id.tv_integral)).getText().toString());

        list.setAdapter(new RedPacketReceiverAdapter(activity, null));
        // Setting a new adapter only asks for a layout, so the list is laid out at 1080x1920
        // before its child count is read.
        list.layout(0, 0, 1080, 1920);
        assertEquals(0, list.getChildCount());
    }
}
