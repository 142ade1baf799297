/*
 * Builds and fills the row views of a reservation list without extending RecyclerView.Adapter
 * itself. createViewHolder picks one of four row layouts from the view type and the layout flag,
 * and bindViewHolder hands the item to the holder. Each holder binds its views, loads the picture,
 * formats the deposit and wires a click that opens the detail screen with a shared-element
 * transition. The tag holder extends the plain holder and adds a row of tag labels after the
 * common binding.
 */
package com.ixdelin.mobile.module.reverse.reservelist;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.google.gson.Gson;
import com.ixdelin.mobile.module.common.utils.FontHelper;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.common.widget.AutoNextLineLayout;
import com.ixdelin.mobile.module.reverse.R;
import com.ixdelin.mobile.module.reverse.activities.ReserveDetailActivity;
import com.ixdelin.mobile.module.reverse.model.ReserveItem;

public class ReserveAdapter {

    private Activity activity;
    /**
     * Set once in the constructor. When true, both row kinds use the layouts whose names end in 2.
     */
    private boolean alternateLayout;

    public ReserveAdapter(Activity activity, boolean alternateLayout) {
        this.activity = activity;
        this.alternateLayout = alternateLayout;
    }

    /**
     * viewType 11 gives a ReserveTagViewHolder and any other value gives a plain
     * ReserveViewHolder. For example, alternateLayout true with viewType 3 yields a plain holder
     * on mreserve_item_reserve2. Inflating with attachToRoot false leaves adding the row to the
     * parent to RecyclerView.
     */
    public ReserveViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (alternateLayout) {
            if (viewType == 11) {
                return new ReserveTagViewHolder(
                        LayoutInflater.from(activity).inflate(R.layout.mreserve_item_reserve_tag2, parent, false)
                );
            } else {
                return new ReserveViewHolder(
                        LayoutInflater.from(activity).inflate(R.layout.mreserve_item_reserve2, parent, false)
                );
            }
        } else {
            if (viewType == 11) {
                return new ReserveTagViewHolder(
                        LayoutInflater.from(activity).inflate(R.layout.mreserve_item_reserve_tag, parent, false)
                );
            } else {
                return new ReserveViewHolder(
                        LayoutInflater.from(activity).inflate(R.layout.mreserve_item_reserve, parent, false)
                );
            }
        }
    }

    /**
     * bind is overridden, so a ReserveTagViewHolder passed here also rebuilds its tags.
     */
    public void bindViewHolder(ReserveViewHolder holder, final ReserveItem item) {
        holder.bind(item, activity);
    }

    public static class ReserveViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;
        private TextView subtitle;
        private TextView money;
        private TextView voucherText;
        private TextView reservedNo;
        private View closeTag;

        /**
         * Every view is looked up once here. Each layout used by createViewHolder has to contain
         * all these ids, because bind calls methods on them without null checks.
         */
        public ReserveViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
            money = (TextView) itemView.findViewById(R.id.money);
            voucherText = (TextView) itemView.findViewById(R.id.tv_voucher);
            reservedNo = (TextView) itemView.findViewById(R.id.reserved_no);
            closeTag = itemView.findViewById(R.id.rl_reserve_shop_close_tag);
        }

        public void bind(final ReserveItem item, final Activity activity) {

            // Both branches are needed because holders are reused: a row that showed the close tag
            // for an openUp of 1 must hide it again for the next item.
            if (item.getOpenUp() == 1)
                closeTag.setVisibility(View.VISIBLE);
            else
                closeTag.setVisibility(View.GONE);

            //Item Click
            itemView.setOnClickListener(new View.OnClickListener() {
                // A new listener replaces the previous one on each bind, so a click always acts on
                // the item bound last.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ReserveDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    // TextUtils.isEmpty is true for both null and "", so mallId goes into the
                    // intent only when it has text.
                    if (!TextUtils.isEmpty(item.getMallId())) {
                        intent.putExtra("mallId", item.getMallId());
                    }
                    // The whole item also travels as Gson JSON under reserveItem, next to its id.
                    intent.putExtra("reserveItem", new Gson().toJson(item));
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(activity, icon, activity.getString(R.string.reserve_transition_name));
                    ActivityCompat.startActivity(activity, intent, options.toBundle());
                }
            });

            Picasso.with(activity).load(ImageUrlUtils.getResizedUrl(activity, item.getPic(), 86, 86))
                    .placeholder(R.mipmap.def_item).error(R.mipmap.def_item)
                    .into(icon);
            title.setText(item.getName());
            subtitle.setText(item.getSubTitle());
            // The deposit is divided by 100.0 before formatting, so a deposit of 1250 is passed to
            // the unit string as 12.5.
            String moneyStr = FontHelper.formatMoney(activity,
                    String.format(activity.getString(R.string.re_fragment_reserve_money_unit), item.getDeposit() / 100.0));
            money.setText(moneyStr);
            FontHelper.applyMoneyFont(money);
            reservedNo.setText(String.format(activity.getString(R.string.activity_reserve_reserved_no), item.getTotalReserveNum()));

            if (item.isExistsUsableVoucher()) {
                voucherText.setVisibility(View.VISIBLE);
            } else {
                voucherText.setVisibility(View.GONE);
            }

        }
    }

    public static class ReserveTagViewHolder extends ReserveViewHolder {

        private AutoNextLineLayout tagLayout;

        public ReserveTagViewHolder(View itemView) {
            super(itemView);
            tagLayout = (AutoNextLineLayout) itemView.findViewById(R.id.reserve_tag);
        }

        @Override
        public void bind(final ReserveItem item, final Activity activity) {
            super.bind(item, activity);
            // Old tag views are removed first so that a reused holder shows only this item's tags.
            // getTags must not return null, since the loop iterates it directly.
            tagLayout.removeAllViews();
            for (String tag : item.getTags()) {
                TextView tagView = new TextView(activity);
                tagView.setText(tag);
                // setTextSize with one argument uses sp units, so each label is 10sp.
                tagView.setTextSize(10);
                tagView.setBackgroundResource(R.drawable.bg_reserve_tag);
                tagView.setTextColor(activity.getResources().getColor(R.color.text_color_high_light));
                tagLayout.addView(tagView);
            }
        }
    }

}
