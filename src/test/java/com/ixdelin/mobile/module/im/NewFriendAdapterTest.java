/*
 * Binds NewFriendAdapter to a RecyclerView and checks the accept button on each friend request
 * row. State 1 rows read 接受 and pass their position to the ItemClickListener when tapped, while
 * state 2 rows read 已添加 and ignore taps. In the second test the listener itself marks a row as
 * state 2. The list is then rebound to check that the button follows the changed state.
 */
package com.ixdelin.mobile.module.im;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixdelin.mobile.Host;
import com.ixdelin.mobile.module.common.listener.ItemClickListener;
import com.ixdelin.mobile.module.im.adapter.NewFriendAdapter;
import com.ixdelin.mobile.module.im.models.Relation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewFriendAdapterTest {

    /**
     * Each request's message is 我是 followed by the nickname.
     */
    private static Relation relation(int state, String nickname) {
        Relation relation = new Relation();
        relation.setState(state);
        relation.setNickname(nickname);
        relation.setMessage("我是" + nickname);
        return relation;
    }

    @Test
    public void pendingRequestsAcceptAndOthersShowAdded() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<Integer> accepted = new ArrayList<>();
        RecyclerView list = Host.recycler(activity, new NewFriendAdapter(activity, Arrays.asList(relation(2, "张三"), relation(1, "李四")),
                new ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        accepted.add(position);
                    }
                }));

        // Rows keep their input order, so the state 2 relation is at position 0.
        View added = list.findViewHolderForAdapterPosition(0).itemView;
        View pending = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("李四", ((TextView) pending.findViewById(R.id.username)).getText().toString());
        assertEquals("我是李四", ((TextView) pending.findViewById(R.id.request_info)).getText().toString());
        assertEquals("接受", ((Button) pending.findViewById(R.id.accept)).getText().toString());
        assertEquals("已添加", ((Button) added.findViewById(R.id.accept)).getText().toString());

        added.findViewById(R.id.accept).performClick();
        pending.findViewById(R.id.accept).performClick();
        // Only the pending row reported its tap.
        assertEquals(Arrays.asList(1), accepted);
    }

    @Test
    public void rowsNoLongerPendingAfterARefreshDoNotAccept() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The state 1 relations at positions 0 and 2 are the pending rows tapped below. The state
        // 0 and 3 rows are present but never tapped.
        final List<Relation> relations = Arrays.asList(relation(1, "a"), relation(2, "b"), relation(1, "c"),
                relation(0, "d"), relation(3, "e"));
        final List<Integer> accepted = new ArrayList<>();
        RecyclerView list = Host.recycler(activity, new NewFriendAdapter(activity, relations, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                accepted.add(position);
                // Changes the relation the adapter itself reads, so a rebind shows it as added.
                relations.get(position).setState(2);
            }
        }));
        for (int position : new int[]{0, 2}) {
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.accept).performClick();
        }
        // Rebinds every row from the changed states before the second round of taps.
        list.getAdapter().notifyDataSetChanged();
        Host.show(activity, list);

        for (int position : new int[]{0, 2}) {
            Button button = (Button) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.accept);
            assertEquals("已添加", button.getText().toString());
            button.performClick();
        }
        // The second round reported nothing, so each request was accepted once.
        assertEquals(Arrays.asList(0, 2), accepted);
    }
}
