/*
 * Lists waiters in a RecyclerView, each with an avatar, name and phone, and shows a check icon on
 * the waiter whose id equals the selectedId given to the constructor. Clicks go to an optional
 * OnItemClickListener as an adapter position. The adapter keeps no selection of its own beyond
 * that constructor value, so what a click selects is up to the listener.
 */
package com.ixdelin.mobile.module.reverse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixdelin.mobile.module.common.listener.OnItemClickListener;
import com.ixdelin.mobile.module.common.utils.CircleTransform;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.reverse.R;
import com.ixdelin.mobile.module.reverse.model.Waiter;

import java.util.List;

public class WaiterAdapter extends RecyclerView.Adapter<WaiterAdapter.WaiterViewHolder>{

    private Context context;
    private List<Waiter> waiters;
    /**
     * Compared with each waiter's getId() in bindHolder; a value that matches no waiter, such as
     * -1, shows no check icon.
     */
    private int selectedId = -1;//已经选中的ID
    private OnItemClickListener itemClickListener;

    public WaiterAdapter(Context context, List<Waiter>waiters,int selectedId){
        this.waiters = waiters;
        this.context = context;
        this.selectedId = selectedId;
    }

    @Override
    public int getItemCount() {
        return waiters.size();
    }

    @Override
    public WaiterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mreserve_item_waiter, parent, false);
        return new WaiterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WaiterViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up its views once, so bindHolder only sets their content.
     */
    public class WaiterViewHolder extends RecyclerView.ViewHolder{

        private ImageView avatarView;
        private ImageView chooseIcon;
        private TextView nameText;
        private TextView phoneText;

        public WaiterViewHolder(View v) {
            super(v);
            avatarView = (ImageView) v.findViewById(R.id.iv);
            chooseIcon = (ImageView) v.findViewById(R.id.iv_choose);
            nameText = (TextView) v.findViewById(R.id.tv_name);
            phoneText = (TextView) v.findViewById(R.id.tv_phone);

            // Set once per holder rather than per bind, so the position is read when the click
            // happens and stays right after items move.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null){
                        // getAdapterPosition() is passed as the clicked position.
                        itemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void bindHolder(WaiterViewHolder holder, int position){
        Waiter item = waiters.get(position);

        // The avatar comes from a 60 by 60 scaled URL, passes through CircleTransform, and shows
        // the default head image while loading and on failure.
        Picasso.with(context)
                .load(ImageUrlUtils.getScaledUrl(context, item.getAccountImage(), 60, 60))
                .error(R.mipmap.ic_timeline_head)
                .placeholder(R.mipmap.ic_timeline_head)
                .transform(new CircleTransform())
                .into(holder.avatarView);

        holder.phoneText.setText(item.getPhone());
        holder.nameText.setText(item.getUsername());

        // Both visibilities are set because holders are recycled; setting only VISIBLE would leave
        // the icon on a reused row for another waiter.
        if(item.getId() == selectedId){
            holder.chooseIcon.setVisibility(View.VISIBLE);
        }
        else{
            holder.chooseIcon.setVisibility(View.GONE);
        }
    }

}
