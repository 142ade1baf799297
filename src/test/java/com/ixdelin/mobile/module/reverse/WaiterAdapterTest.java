/*
 * Robolectric test of WaiterAdapter. Three waiters with ids 5 to 7 are shown with id 6 selected,
 * and the test checks each row's name and check mark. A tap on the last row must reach the item
 * click listener with that row's position.
 */
package com.ixdelin.mobile.module.reverse;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixdelin.mobile.Host;
import com.ixdelin.mobile.module.common.listener.OnItemClickListener;
import com.ixdelin.mobile.module.reverse.adapter.WaiterAdapter;
import com.ixdelin.mobile.module.reverse.model.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaiterAdapterTest {

    @Test
    public void onlySelectedWaiterIsCheckedAndTapReportsPosition() {
        AppCompatActivity activity = Host.activity();
        List<Waiter> waiters = new ArrayList<>();
        for (int id = 5; id < 8; id++) {
            Waiter waiter = new Waiter();
            waiter.setId(id);
            waiter.setUsername("服务员" + id);
            waiter.setPhone("1380000000" + id);
            waiters.add(waiter);
        }
        // The last argument is matched against waiter ids, not positions: id 6 is the second
        // waiter, so only row 1 shows the check mark.
        WaiterAdapter adapter = new WaiterAdapter(activity, waiters, 6);
        final List<Integer> clicked = new ArrayList<>();
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clicked.add(position);
            }
        });
        RecyclerView list = Host.recycler(activity, adapter);

        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals("服务员" + (5 + i), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_choose).getVisibility());
        }
        // The listener receives the adapter position, which is 2 for the third row.
        list.getChildAt(2).performClick();
        assertEquals(2, (int) clicked.get(0));
    }
}
