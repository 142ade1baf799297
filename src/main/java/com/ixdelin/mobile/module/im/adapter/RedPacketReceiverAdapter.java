/*
 * Fills a ListView-style list with the people who received a red packet. Each row shows the
 * receiver's round avatar, name, receive time and the integral amount followed by a unit text from
 * resources. Rows are reused through convertView, with a ReceiverViewHolder stored in the view's
 * tag.
 */
package com.ixdelin.mobile.module.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdelin.mobile.module.common.utils.DateUtils;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.im.R;
import com.ixdelin.mobile.module.im.models.RedPacketReceive;
import com.ixdelin.mobile.module.im.widget.AvatarTransform;

import java.util.List;

public class RedPacketReceiverAdapter extends BaseAdapter {

    private Context context;
    private List<RedPacketReceive> receivers;

    public RedPacketReceiverAdapter(Context context, List<RedPacketReceive> receivers) {
        this.context = context;
        this.receivers = receivers;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return receivers == null ? 0 : receivers.size();
    }

    @Override
    public Object getItem(int position) {
        // Neither item nor id lookups are supported; callers that need the record must read it
        // from their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReceiverViewHolder viewHolder;
        // A new row is inflated and its views looked up only once; a recycled row gets the same
        // holder back from its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.min_view_red_packet_reciver_item, null);
            viewHolder = new ReceiverViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.integralText = (TextView) convertView.findViewById(R.id.tv_integral);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReceiverViewHolder) convertView.getTag();
        }

        RedPacketReceive receive = receivers.get(position);

        viewHolder.nameText.setText(receive.getReceiverName());
        // The time is shown as full date and seconds, for example 2-digit month and day with a
        // 24-hour clock.
        viewHolder.timeText.setText(DateUtils.format(receive.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
        viewHolder.integralText.setText(receive.getReceiveIntegral() + context.getString(R.string.mim_red_packet_integral_text));
        // Loaded with Glide using the full URL of the stored icon path; the red-packet user icon
        // covers both loading and errors.
        Glide.with(context)
                .load(ImageUrlUtils.getFullUrl(receive.getReceiverIcon()))
                .transform(new AvatarTransform(context))
                .error(R.mipmap.ic_user_red_packet)
                .placeholder(R.mipmap.ic_user_red_packet)
                .into(viewHolder.iconView);
        return convertView;
    }

    /**
     * Caches the four row views so getView avoids repeated findViewById calls on recycled rows.
     */
    static class ReceiverViewHolder {
        public ImageView iconView;
        public TextView nameText;
        public TextView timeText;
        public TextView integralText;
    }
}
