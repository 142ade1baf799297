/*
 * Backs a RecyclerView list of friend requests, one row per Relation. Each row shows the
 * requester's nickname, request message and round avatar. The holder styles the button from the
 * relation's state: state 1 is a pending request showing a highlighted accept button. Any other
 * state shows a gray "already added" label. Taps on a pending row's button are passed to the
 * ItemClickListener by row position.
 */
package com.ixdelin.mobile.module.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdelin.mobile.module.common.listener.ItemClickListener;
import com.ixdelin.mobile.module.common.utils.CircleTransform;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.im.R;
import com.ixdelin.mobile.module.im.models.Relation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewFriendAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Relation> relations;
    private ItemClickListener listener;

    public NewFriendAdapter(Context context, List<Relation> relations, ItemClickListener listener) {
        this.context = context;
        this.relations = relations;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return relations.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFriendViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NewFriendViewHolder) holder, position);
    }

    public NewFriendViewHolder createFriendViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mim_item_new_friend, parent, false);
        NewFriendViewHolder viewHolder = new NewFriendViewHolder(itemView);
        // Stores the holder on the row view so code holding only the view can get its holder back.
        itemView.setTag(viewHolder);
        return viewHolder;
    }

    /**
     * The accept listener is attached only for pending rows when a listener exists, and cleared
     * on every other row.
     */
    public void bindItem(NewFriendViewHolder holder, final int position) {
        final Relation relation = relations.get(position);
        holder.bind(context, relation);
        if (relation.getState() == 1 && listener != null) {
            holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time, so the list must be re-bound after
                    // items are inserted or removed, or the listener receives a stale index.
                    listener.onItemClick(position);
                }
            });
        } else {
            holder.acceptButton.setOnClickListener(null);
        }
    }

    public class NewFriendViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView usernameText;
        private TextView requestInfoText;
        private Button acceptButton;

        public NewFriendViewHolder(View v) {
            super(v);
            avatarView = (ImageView) v.findViewById(R.id.avatar);
            usernameText = (TextView) v.findViewById(R.id.username);
            requestInfoText = (TextView) v.findViewById(R.id.request_info);
            acceptButton = (Button) v.findViewById(R.id.accept);
        }

        /**
         * Only state 1 counts as pending; both branches leave the button enabled, and the listener
         * in bindItem decides whether a tap does anything.
         */
        public void bind(Context context, Relation relation) {
            usernameText.setText(relation.getNickname());
            requestInfoText.setText(relation.getMessage());
            if (relation.getState() == 1) {
                acceptButton.setText(context.getString(R.string.activity_new_friend_accept));
                acceptButton.setTextColor(Color.WHITE);
                acceptButton.setBackgroundResource(R.drawable.btn_bg);
                acceptButton.setEnabled(true);
            } else {
                acceptButton.setText(context.getString(R.string.activity_new_friend_already_add));
                // Reads the color through the outer adapter's context rather than the parameter.
                acceptButton.setTextColor(NewFriendAdapter.this.context.getResources().getColor(R.color.text_color_gray));
                acceptButton.setBackgroundDrawable(null);
                acceptButton.setEnabled(true);
            }

            // Avatars are requested at 45×45, fitted and center-cropped into a circle; the user
            // icon shows while loading and on error.
            Picasso.with(context).load(ImageUrlUtils.getAvatarUrl(context, relation.getIcon(), 45, 45))
                    .transform(new CircleTransform()).placeholder(R.mipmap.ic_user).error(R.mipmap.ic_user).fit().centerCrop().into(avatarView);
        }
    }
}
