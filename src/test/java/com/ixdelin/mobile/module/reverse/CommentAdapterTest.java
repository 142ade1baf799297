/*
 * Robolectric tests of CommentAdapter, which shows one rating row per ReserveOrder and turns the
 * rows into Comment objects. Helpers build orders, an adapter with its account preferences and
 * shared bitmap cache in place, and a real PNG on disk to attach as a picture. The tests check the
 * time line shown for full, partial and missing order dates. They check that buildComments returns
 * null until every row has a nonzero rating, and that rating, text and pictures stay with their
 * position when rows are recycled or bound out of order.
 */
package com.ixdelin.mobile.module.reverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixdelin.mobile.Host;
import com.ixdelin.mobile.module.common.models.Comment;
import com.ixdelin.mobile.module.reverse.adapter.CommentAdapter;
import com.ixdelin.mobile.module.reverse.model.ReserveOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentAdapterTest {

    /**
     * Every order gets the same expire date, which a row shows as the order time when no duration
     * date is set.
     */
    private static ReserveOrder order(long reserveId, String mallId, String date, String time) {
        ReserveOrder order = new ReserveOrder();
        order.setReserveId(reserveId);
        order.setMallId(mallId);
        order.setReserveName("包间" + reserveId);
        order.setDurationDate(date);
        order.setDurationTime(time);
        order.setExpireDate(1500000000000L);
        return order;
    }

    /**
     * One cache of at most ten entries is shared by every test in the class, so bitmaps decoded in
     * one test remain for the next.
     */
    private static LruCache<String, Bitmap> cache = new LruCache<>(10);

    /**
     * The member id and user name are committed before the adapter is made; the first test expects
     * the id "42" back as the number 42 on each comment.
     */
    private static CommentAdapter adapter(AppCompatActivity activity, List<ReserveOrder> orders) {
        activity.getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("memberId", "42").putString("userName", "小明").commit();
        return new CommentAdapter(activity, orders, "B001", cache);
    }

    /**
     * Writes a 400x300 PNG into the cache directory and returns its path, which serves as the
     * picture and as its cache key.
     */
    private static String picture(AppCompatActivity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "pic.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    @Test
    public void ordersAreRatedAndBuiltIntoComments() throws Exception {
        AppCompatActivity activity = Host.activity();
        List<ReserveOrder> orders = Arrays.asList(order(7, "m1", "2017-05-01", "18:00"),
                order(8, "", "2017-05-02", null), order(9, null, null, null));
        CommentAdapter adapter = adapter(activity, orders);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        Host.show(activity, list);

        // A date with a time shows both, a date alone shows only the date, and with no date the
        // row falls back to the expire date as the order time.
        assertEquals("预订时间：2017-05-01 18:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_time)).getText().toString());
        assertEquals("预订时间：2017-05-02", ((TextView) list.getChildAt(1).findViewById(R.id.tv_order_time)).getText().toString());
        assertEquals("下单时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1500000000000L)),
                ((TextView) list.getChildAt(2).findViewById(R.id.tv_order_time)).getText().toString());
        // Nothing is rated yet, so no comments are built.
        assertNull(adapter.buildComments());

        EditText edit = (EditText) list.getChildAt(0).findViewById(R.id.item_comment_edit);
        edit.requestFocus();
        edit.setText("菜很好");
        // The counter shows characters typed against a limit of 140: 菜很好 is three characters, so
        // 3/140.
        assertEquals("3/140", ((TextView) list.getChildAt(0).findViewById(R.id.item_comment_edit_count)).getText().toString());
        String pic = picture(activity);
        adapter.setPics(0, new ArrayList<>(Arrays.asList(pic)));
        for (int i = 0; i < 3; i++) {
            ((RatingBar) list.getChildAt(i).findViewById(R.id.item_comment_rate)).setRating(i < 2 ? 5 : 0);
        }
        // Two rows at 5 and one at 0 still give null, so one unrated row blocks the whole list.
        assertNull(adapter.buildComments());
        // The bar steps by whole stars, so what it shows is what is submitted.
        RatingBar third = (RatingBar) list.getChildAt(2).findViewById(R.id.item_comment_rate);
        third.setRating(3.5f);
        assertEquals(4f, third.getRating(), 0f);
        // Shown again so the first row's grid binds the picture set after the first layout.
        Host.show(activity, list);

        GridView grid = (GridView) list.getChildAt(0).findViewById(R.id.item_comment_pics);
        assertEquals(1, grid.getChildCount());
        // The 400-pixel-wide picture is cached under its path at a width of 100.
        assertEquals(100, cache.get(pic).getWidth());
        List<Comment> comments = adapter.buildComments();
        assertEquals(3, comments.size());
        Comment first = comments.get(0);
        assertEquals("B001", first.getBillNum());
        assertEquals(7, first.getReserveId());
        assertEquals(5, first.getScore());
        assertEquals("菜很好", first.getContent());
        assertEquals(42, first.getMemId());
        assertEquals("小明", first.getUserName());
        assertEquals(Arrays.asList(pic), first.getPics());
        assertEquals("m1", first.getMallId());
        // An empty mall id on the order comes back as null on the comment.
        assertNull(comments.get(1).getMallId());
        assertEquals(4, comments.get(2).getScore());
    }

    @Test
    public void recycledRowKeepsEachPositionsRatingAndText() {
        AppCompatActivity activity = Host.activity();
        CommentAdapter adapter = adapter(activity, Arrays.asList(order(1, null, null, null), order(2, null, null, null)));
        ListView list = new ListView(activity);
        View row = adapter.getView(0, null, list);
        ((RatingBar) row.findViewById(R.id.item_comment_rate)).setRating(4);
        EditText edit = (EditText) row.findViewById(R.id.item_comment_edit);
        edit.requestFocus();
        edit.setText("好吃");
        // The row is recycled while its field keeps the focus.
        row = adapter.getView(1, row, list);
        // Binding position 1 into the reused row resets the bar to that position's own rating of
        // 0. The later text edit lands on position 1, while position 0 keeps 好吃.
        assertEquals(0f, ((RatingBar) row.findViewById(R.id.item_comment_rate)).getRating(), 0f);
        ((RatingBar) row.findViewById(R.id.item_comment_rate)).setRating(2);
        edit.setText("一般");

        List<Comment> comments = adapter.buildComments();
        assertNotNull(comments);
        assertEquals(4, comments.get(0).getScore());
        assertEquals(2, comments.get(1).getScore());
        assertEquals("好吃", comments.get(0).getContent());
        assertEquals("一般", comments.get(1).getContent());
    }

    @Test
    public void rowsFirstBoundFromALaterPositionKeepTheirOwnPictures() throws Exception {
        AppCompatActivity activity = Host.activity();
        CommentAdapter adapter = adapter(activity, Arrays.asList(order(1, null, null, null), order(2, null, null, null)));
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        // A list restored to its second row binds that row first.
        list.setSelection(1);
        Host.show(activity, list);
        String pic = picture(activity);
        adapter.setPics(1, new ArrayList<>(Arrays.asList(pic)));
        for (int i = 0; i < 2; i++) {
            ((RatingBar) list.getChildAt(i).findViewById(R.id.item_comment_rate)).setRating(5);
        }

        List<Comment> comments = adapter.buildComments();
        // Position 0 was never given pictures, so it builds an empty list rather than picking up
        // position 1's picture.
        assertEquals(0, comments.get(0).getPics().size());
        assertEquals(Arrays.asList(pic), comments.get(1).getPics());
    }
}
