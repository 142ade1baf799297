/*
 * Backs a list with one row per reservation order, in which the user gives a star rating, writes
 * text and attaches pictures, and turns that input into Comment objects. Rows hold no state of
 * their own: ratings and contents store the rating and text by position, and picAdapters holds one
 * CommentPicAdapter per position, so recycled views can be rebound with the right values. getView
 * binds a row and installs listeners that write back into those stores. setPics replaces one
 * position's pictures, and buildComments reads all of it together with the current account from
 * AccountManager.
 */
package com.ixdelin.mobile.module.reverse.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixdelin.mobile.module.common.utils.AccountManager;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.common.utils.ToastUtils;
import com.ixdelin.mobile.module.common.models.Comment;
import com.ixdelin.mobile.module.common.widget.NoScrollGridView;
import com.ixdelin.mobile.module.reverse.R;
import com.ixdelin.mobile.module.reverse.model.ReserveOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    private List<ReserveOrder> orders;
    /**
     * One rating per order, sized when the adapter is built; 0 means not yet rated.
     */
    private int[] ratings;
    /**
     * Text per order, null until that row's field is edited while it has focus.
     */
    private String[] contents;
    private LruCache<String, Bitmap> imageCache;
    private String billNum;
    /**
     * Index i holds order i's picture adapter; getView adds them lazily.
     */
    private List<CommentPicAdapter> picAdapters;
    /**
     * Reused by every buildComments call, so a list returned earlier is cleared and refilled by
     * the next call.
     */
    private List<Comment> comments;

    public CommentAdapter(Context context, List<ReserveOrder> orders, String billNum, LruCache<String, Bitmap> imageCache) {
        this.context = context;
        this.orders = orders;
        ratings = new int[orders.size()];
        contents = new String[orders.size()];
        this.billNum = billNum;
        this.imageCache = imageCache;
        picAdapters = new ArrayList<>();
    }

    /**
     * Returns null as soon as any order has rating 0, so a partial list is never returned: it is
     * all orders or none. Each Comment gets the bill number, the order's reserve id cast to int,
     * the current account name, and the member id parsed with Integer.parseInt, which throws
     * NumberFormatException for a non-numeric id.
     */
    public List<Comment> buildComments(){
        if(comments == null){
            comments = new ArrayList<>();
        }
        comments.clear();
        for (int i = 0; i < orders.size(); i++) {
            if(ratings[i] == 0){
                return null;
            }
            Comment item = new Comment();
            item.setBillNum(billNum);
            item.setScore(ratings[i]);
            item.setReserveId((int) orders.get(i).getReserveId());
            String accountId = AccountManager.getInstance().getMemberId(context);
            String accountName = AccountManager.getInstance().getUserName(context);
            item.setUserName(accountName);
            item.setContent(contents[i]);
            int memId = Integer.parseInt(accountId);
            item.setMemId(memId);
            // picAdapters fills in as rows are bound in getView; a rated order's row has been bound,
            // so its adapter exists.
            item.addPics(picAdapters.get(i).getPics());
            // The mall id is copied only when it is non-empty, leaving the Comment's own value
            // otherwise.
            if(!TextUtils.isEmpty(orders.get(i).getMallId())){
                item.setMallId(orders.get(i).getMallId());
            }
            comments.add(item);
        }
        return comments;
    }

    /**
     * Replaces one position's pictures in place and redraws its grid. That position's row must
     * already have been bound, or get throws IndexOutOfBoundsException.
     */
    public void setPics(int position, ArrayList<String> pics){
        picAdapters.get(position).getPics().clear();
        picAdapters.get(position).getPics().addAll(pics);
        picAdapters.get(position).notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ToastUtils.log("getView position : " + position);
        CommentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mreserve_item_comment, parent, false);
            holder = new CommentViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_order_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_order_title);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_order_address);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.item_comment_rate);
            holder.contentEdit = (EditText) convertView.findViewById(R.id.item_comment_edit);
            holder.countText = (TextView) convertView.findViewById(R.id.item_comment_edit_count);
            holder.picGrid = (NoScrollGridView) convertView.findViewById(R.id.item_comment_pics);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // The icon comes from an 86 by 86 scaled URL, with the default image shown while loading
        // and on error.
        ReserveOrder order = orders.get(position);
        Picasso.with(context)
                .load(ImageUrlUtils.getScaledUrl(context, order.getReservePic(), 86, 86))
                .placeholder(R.mipmap.def_item)
                .error(R.mipmap.def_item)
                .into(holder.iconView);

        holder.titleText.setText(order.getReserveName());
        holder.addressText.setText(order.getReserveSubTitle());
        // With no duration date, the label plus the expire time as yyyy-MM-dd HH:mm is shown. With
        // a date but no time, the order formats the date itself. With both, the date, a space and
        // the time fill the format string.
        if(TextUtils.isEmpty(order.getDurationDate())){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            holder.timeText.setText(context.getString(R.string.activity_reserve_order_time) + sdf.format(new Date(order.getExpireDate())));
        }
        else{
            if(TextUtils.isEmpty(order.getDurationTime())){
                holder.timeText.setText(order.getFormattedDurationDate(context));
            }
            else{
                holder.timeText.setText(String.format(
                        context.getString(R.string.re_fragment_reserve_order_time),
                        order.getDurationDate().concat(" ").concat(order.getDurationTime())));
            }
        }

        // The rating is restored from the array after the listener is replaced. A recycled view
        // must not write into another position's slot.
        holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ToastUtils.log("position / rating : " + position + " / " + rating);
                ratings[position] = (int)rating;
            }
        });
        holder.ratingBar.setRating(ratings[position]);

        // A recycled row may keep its focus, and with it the previous position's watcher, which is
        // removed before setText so it cannot write into that position's slot.
        holder.contentEdit.removeTextChangedListener(holder.watcher);
        holder.contentEdit.setText(contents[position]);
        final CommentViewHolder viewHolder = holder;
        // A new watcher bound to this position is built on each bind. It is attached only while
        // the field has focus, so the setText calls made while binding never reach contents.
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ToastUtils.log("position / s : " + position + "  / " + s);
                contents[position] = s.toString();
                // The counter shows the current length over 140, for example 12/140.
                viewHolder.countText.setText(s.toString().length() + "/140");
            }
        };
        holder.contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    viewHolder.contentEdit.addTextChangedListener(watcher);
                }
                else{
                    viewHolder.contentEdit.removeTextChangedListener(watcher);
                }
            }
        });
        // Kept on the holder so the next bind of this view can detach it before setting text.
        holder.watcher = watcher;
        // A field that already has focus gets no focus-change event, so the watcher is attached
        // here instead.
        if (holder.contentEdit.hasFocus()) {
            holder.contentEdit.addTextChangedListener(watcher);
        }

        CommentPicAdapter adapter;
        // A picture adapter is created for a new position, and for each position before it that no
        // row has bound yet, so the list index matches the position even when a later row is
        // bound first.
        if (picAdapters.size() <= position) {
            adapter = new CommentPicAdapter(context, imageCache, position);
            // Example: with adapters for 0 and 1 and position 4 bound first, fillers for 2 and 3
            // are added, then the new adapter lands at index 4.
            while (picAdapters.size() < position) {
                picAdapters.add(new CommentPicAdapter(context, imageCache, picAdapters.size()));
            }
            picAdapters.add(adapter);
        } else {
            adapter = picAdapters.get(position);
        }
        holder.picGrid.setAdapter(adapter);

        return convertView;
    }

    /**
     * Views of one row, plus the watcher attached at its last bind, which getView removes before
     * rebinding.
     */
    static class CommentViewHolder {
        ImageView iconView;
        TextView titleText;
        TextView addressText;
        TextView timeText;
        RatingBar ratingBar;
        EditText contentEdit;
        TextView countText;
        NoScrollGridView picGrid;
        TextWatcher watcher;
    }
}
